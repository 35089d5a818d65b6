/*
 * Describes the extract of attribute importance results, giving each attribute name with its rank
 * and importance value from the given table. The base class checks the inputs and assembles the
 * SQL, and this class supplies the column specification and the template.
 */
package oracle.dmt.dataminer.core.dal.sql.queries.cd;

import java.util.List;

import oracle.dmt.dataminer.workflow.xmlschema.AttributeType;
import oracle.dmt.dataminer.workflow.xmlschema.FilterDetailType;
import oracle.javatools.util.Version;

public class AttributeImportanceQuery extends ColumnDetailsQuery {   	
	static final String RANK 				= "RANK";
    static final String IMPORTANCE_VALUE    = "IMPORTANCE_VALUE";
    
    private static final String[][] ATTRIBUTE_IMPORTANCE_COLUMNS = new String[][]
    {
    	{"ATTRIBUTE_NAME", "VARCHAR2"},
    	{RANK, "NUMBER"},
    	{IMPORTANCE_VALUE, "NUMBER"}
    };
    
    /**
     * Unlike the dependencies template, {$TABLE_NAME} is wrapped in parentheses here and no LAYER
     * filter is applied.
     */
    private static final String ATTRIBUTE_IMPORTANCE_QUERY =
    	"SELECT attribute_name as \"{$ATTRIBUTE_NAME}\", \n" +
    	"  rank as \"{$" + RANK + "}\"," + "\n" +
    	"  importance_value as \"{$" + IMPORTANCE_VALUE + "}\" \n" +
    	"from ({$TABLE_NAME})";
  
    public AttributeImportanceQuery(FilterDetailType outputType, List<AttributeType> columns, String tableName, Version dbVersion)
    {
    	super(outputType, columns, tableName, dbVersion);
    }
    
    @Override
    protected void initializeColumns()
    {
        outputColumns = ATTRIBUTE_IMPORTANCE_COLUMNS;
    }   
    
    @Override
	protected String getSQLTemplate()
	{
    	return ATTRIBUTE_IMPORTANCE_QUERY;
	}
}
