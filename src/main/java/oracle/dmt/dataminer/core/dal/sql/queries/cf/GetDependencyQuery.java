/*
 * Fetches the top dependency pairs with a positive DEPENDENCY_VALUE at LAYER = 2, sorted in the
 * requested direction and capped at a row count. The results can optionally be limited to pairs
 * that include one attribute. getSQLCommand fills the table, sort keyword, row limit and optional
 * filter into a template. setParameters binds the attribute name under the same null test that
 * adds the filter. Each row is mapped to an AttributeDependency by a mapper given the attribute
 * and the string-type flag.
 */
package oracle.dmt.dataminer.core.dal.sql.queries.cf;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import oracle.dmt.dataminer.core.dal.sql.SqlQuery;
import oracle.dmt.dataminer.core.dal.sql.mapping.cf.GetDependencyMapper;
import oracle.dmt.dataminer.core.dal.sql.utils.SqlUtils;
import oracle.dmt.dataminer.core.model.cf.AttributeDependency;
import oracle.dmt.dataminer.core.model.filter.SortDirection;
import oracle.dmt.dataminer.core.utils.StringUtils;
import oracle.dmt.dataminer.core.utils.db.DbVersionHelper;
import oracle.javatools.util.Version;
import oracle.jdbc.OraclePreparedStatement;

public class GetDependencyQuery extends SqlQuery<AttributeDependency, OraclePreparedStatement>
{
    /**
     * Upper bound for ROWNUM; for example, rows = 10 renders WHERE ROWNUM <= 10 around the sorted
     * subquery.
     */
    private int rows;
    private String table;
    private String attribute;
    /**
     * Must be non-null, since getSQLCommand reads its SQL keyword.
     */
    private SortDirection order;

    public GetDependencyQuery(Version dbVersion, String table, String attribute, int rows,
                              SortDirection order, boolean isStringMasterType)
    {
        super(dbVersion, new GetDependencyMapper(attribute, isStringMasterType));
        this.table = table;
        this.attribute = attribute;
        this.rows = rows;
        this.order = order;
        assert DbVersionHelper.isDB122Up(dbVersion) : "DB not supported";
    }

    @Override
    protected String getSQLCommand()
    {
    	// Rows are sorted in the subquery so that ROWNUM keeps the first rows of the sorted result.
        final String GET_DEPENDENCY_QUERY_WITH_ATT_FILTER = "SELECT * FROM (\n" +
                                                            "               SELECT ATTRIBUTE_NAME_1,\n" +
                                                            "                      ATTRIBUTE_NAME_2, \n" +
                                                            "                      DEPENDENCY_VALUE \n" +
                                                            "               FROM {$TABLE}\n" +
                                                            "               WHERE LAYER = 2 \n" +
                                                            "               AND DEPENDENCY_VALUE > 0 \n" +
                                                            "               {$FILTER_BY_ATTRIBUTE_NAME}" +
                                                            "               ORDER BY DEPENDENCY_VALUE {$ORDER} \n" +
                                                            "               ) \n" +
                                                            "WHERE ROWNUM <= {$ROW_NUM} \n";

        String filterByAttribute = "";
        
    	// The fragment ends with a newline so that ORDER BY, which follows the placeholder
    	// directly in the template, stays a separate clause. Without an attribute the placeholder
    	// becomes empty.
    	if (attribute!=null)
            filterByAttribute = "               AND (ATTRIBUTE_NAME_1 = :attribute_name \n"+ 
                                "                    OR ATTRIBUTE_NAME_2 = :attribute_name)\n";

        Map<String, String> args = new HashMap<String, String>();
    	args.put("TABLE", table);
    	args.put("ORDER", order.getSqlKeyword());
    	// The row count is inserted as literal text rather than bound, so it becomes part of the
    	// SQL string itself.
    	args.put("ROW_NUM", Integer.toString(rows));
        args.put("FILTER_BY_ATTRIBUTE_NAME", filterByAttribute);
        
    	return StringUtils.getReplacedString(GET_DEPENDENCY_QUERY_WITH_ATT_FILTER, args);
    }
    
    @Override
    protected void setParameters(OraclePreparedStatement statement) throws SQLException
    {
        // Binds only when the filter was added; :attribute_name appears twice in the filter and
        // both uses take this one value.
        if (attribute != null)
        {
            SqlUtils.setStringAtName(statement, "attribute_name", attribute);
        }
    }    
}
