/*
 * Describes the extract of pairwise attribute dependencies from a results table. Only rows with
 * LAYER = 2 are taken, and each returns the two attribute names and their dependency value. The
 * base class checks the constructor inputs and assembles the SQL, while this class supplies the
 * expected output columns and the template.
 */
package oracle.dmt.dataminer.core.dal.sql.queries.cd;

import java.util.List;

import oracle.dmt.dataminer.workflow.xmlschema.AttributeType;
import oracle.dmt.dataminer.workflow.xmlschema.FilterDetailType;
import oracle.javatools.util.Version;

public class AttributeDependenciesQuery extends ColumnDetailsQuery {   	
	static final String DEPENDENCY_VALUE 		= "DEPENDENCY_VALUE";
    static final String ATTRIBUTE_NAME_1        = "ATTRIBUTE_NAME_1";
    static final String ATTRIBUTE_NAME_2        = "ATTRIBUTE_NAME_2";
    
    private static final String[][] ATTRIBUTE_DEPENDENCIES_COLUMNS = new String[][]
    {
    		{ATTRIBUTE_NAME_1, "VARCHAR2"},
    		{ATTRIBUTE_NAME_2, "VARCHAR2"},
    		{DEPENDENCY_VALUE, "NUMBER"}
    };
    
    /**
     * Each {$NAME} alias is passed to addColumnAlias along with the output columns, and
     * {$TABLE_NAME} is then replaced with the table name.
     */
    private static final String ATTRIBUTE_DEPENDENCIES_QUERY =
        "SELECT " + ATTRIBUTE_NAME_1 + " as \"{$" + ATTRIBUTE_NAME_1 + "}\", \n" +
        "       " + ATTRIBUTE_NAME_2 + " as \"{$" + ATTRIBUTE_NAME_2 + "}\"," + "\n" +
        "       " + DEPENDENCY_VALUE + " as \"{$" + DEPENDENCY_VALUE + "}\" \n" + 
        "FROM {$TABLE_NAME} \n" +
        "WHERE LAYER = 2";
  
    public AttributeDependenciesQuery(FilterDetailType outputType, List<AttributeType> columns, String tableName, Version dbVersion)
    {
    	super(outputType, columns, tableName, dbVersion);
    }
    
    @Override
    protected void initializeColumns()
    {
        // Runs from the base constructor before this class's own constructor body, so it relies
        // only on a static constant.
        outputColumns = ATTRIBUTE_DEPENDENCIES_COLUMNS;
    }   
    
    @Override
	protected String getSQLTemplate()
	{
    	return ATTRIBUTE_DEPENDENCIES_QUERY;
	}
}
