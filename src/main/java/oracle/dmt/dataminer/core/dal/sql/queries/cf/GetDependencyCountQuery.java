/*
 * Counts the positive dependencies at LAYER = 2 in a results table, optionally only those that
 * involve one attribute on either side of the pair. getSQLCommand fills the table name and an
 * optional filter into a template. setParameters binds the attribute name only when that filter
 * was added, so both methods depend on the same null check. The result is read as a single
 * Integer.
 */
package oracle.dmt.dataminer.core.dal.sql.queries.cf;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import oracle.dmt.dataminer.core.dal.sql.SqlQuery;
import oracle.dmt.dataminer.core.dal.sql.mapping.common.SqlIntegerMapper;
import oracle.dmt.dataminer.core.dal.sql.utils.SqlUtils;
import oracle.dmt.dataminer.core.utils.StringUtils;
import oracle.dmt.dataminer.core.utils.db.DbVersionHelper;
import oracle.javatools.util.Version;
import oracle.jdbc.OraclePreparedStatement;

public class GetDependencyCountQuery extends SqlQuery<Integer, OraclePreparedStatement>
{
    private String table;
    private String attribute;

    public GetDependencyCountQuery(Version dbVersion, String table, String attribute)
    {
        super(dbVersion, new SqlIntegerMapper());
        this.table = table;
        this.attribute = attribute;
        // Checked only when assertions are enabled, and only after the fields are set.
        assert DbVersionHelper.isDB122Up(dbVersion) : "DB not supported";        
    }
    
    @Override
    protected String getSQLCommand()
	{
    	final String COUNT_QUERY = " SELECT COUNT(*) FROM {$TABLE} " +
                                   "WHERE LAYER = 2 " +
                                   "AND DEPENDENCY_VALUE > 0 " +
                                   "{$FILTER_BY_ATTRIBUTE_NAME}";

        // Stays empty when no attribute is given, so the count covers every attribute.
        String filterByAttribute = "";
        Map<String, String> args = new HashMap<String, String>();
    	args.put("TABLE", table);
    	
    	// A pair counts when the attribute is either its first or its second name, and one named
    	// parameter serves both comparisons.
    	if (attribute != null)
    		filterByAttribute = "AND (ATTRIBUTE_NAME_1 = :attribute_name " +
                                 "OR ATTRIBUTE_NAME_2 = :attribute_name)";

        args.put("FILTER_BY_ATTRIBUTE_NAME", filterByAttribute);
    	return StringUtils.getReplacedString(COUNT_QUERY, args);
	}
    
    @Override
    protected void setParameters(OraclePreparedStatement statement) throws SQLException
    {
        if (attribute != null)
        {
            SqlUtils.setStringAtName(statement, "attribute_name", attribute);
        }
    } 
}
