/*
 * Shared base for the filter-detail extracts, which holds the source table and the columns the
 * caller asked for and builds the final SQL from a subclass template. The constructor stores its
 * inputs and then calls initializeColumns so the subclass can set its fixed column specification.
 * getSQLCommand validates the output column list against the supplied columns and aborts on a
 * mismatch. It then applies column aliases to the template and finally substitutes the table name.
 */
package oracle.dmt.dataminer.core.dal.sql.queries.cd;

import java.util.List;

import oracle.dmt.dataminer.core.dal.sql.queries.md.ExtractQuery;
import oracle.dmt.dataminer.core.model.common.xmlschema.OutputAttributeType;
import oracle.dmt.dataminer.core.utils.StringUtils;
import oracle.dmt.dataminer.core.utils.db.DbVersions;
import oracle.dmt.dataminer.workflow.xmlschema.AttributeType;
import oracle.dmt.dataminer.workflow.xmlschema.FilterDetailType;
import oracle.javatools.util.Version;

public abstract class ColumnDetailsQuery extends ExtractQuery   
{   
	private List<AttributeType> _columns;
	private String _tableName;
		
  	public ColumnDetailsQuery(FilterDetailType outputType, List<AttributeType> columns, String tableName, Version dbVersion)
  	{
  		// A null version falls back to the 12.2 version constant.
  		super(dbVersion == null ? DbVersions.V12_2_0_0.get() : dbVersion);
  		
  		assert columns != null;
  		assert tableName != null;
  		// Only the attribute dependencies and attribute importance output types pass. Like the two
  		// checks above, this runs only when assertions are enabled.
  		assert outputType != null && 
  		       (FilterDetailType.ATTRIBUTE_DEPENDENCIES.equals(outputType) || FilterDetailType.ATTRIBUTE_IMPORTANCE.equals(outputType)) : 
  		       "Invalid Output Type value.";
  		
  		this.outputType = outputType;
  		_columns = columns;
  		_tableName = tableName;
  		// Runs after every field is set, as the last step of construction.
  		initializeColumns();
  	}    
  	
  	/**
     * Returns the SQL command using the original columns supplied.
     * @return The SQL command string
     */
    @Override
	public String getSQLCommand()
    {
    	StringBuilder buf = new StringBuilder();
    	
    	List<OutputAttributeType> outputColumns = getOutputColumnList();
    	// A mismatch throws IllegalStateException before any of the template is used.
    	if (!validateOutputColumns(outputColumns, _columns))
    	{
    		throw new IllegalStateException("Output columns specified for filter details extract do not match the query specifications.");
    	}    	
    	
    	buf.append( getSQLTemplate() );
    	
    	StringBuilder query = new StringBuilder(addColumnAlias(buf.toString(), outputColumns));
    	StringBuilder fullQuery = new StringBuilder(StringUtils.getReplacedString(query.toString(), StringUtils.formatReplacement("TABLE_NAME"), _tableName));
      	
      	return fullQuery.toString();
    }    
}
