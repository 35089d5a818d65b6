/*
 * Loads the R functions of one schema as RFunction objects, combining the user-defined scripts
 * visible in ALL_RQ_SCRIPTS with a fixed set of utility scripts from SYS.RQ_SCRIPTS. getSQLCommand
 * joins the two selects with UNION ALL, wraps the union as a subquery and filters it on OWNER.
 * setParameters then binds the schema by the name OWNER. setSchema has to be called before the
 * query runs, because both building and binding read the schema field.
 */
package oracle.dmt.dataminer.core.dal.sql.queries.extensible.r;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.stream.Collectors;

import oracle.dmt.dataminer.core.dal.sql.SqlQuery;
import oracle.dmt.dataminer.core.dal.sql.builder.Conditional;
import oracle.dmt.dataminer.core.dal.sql.builder.SqlBuilder;
import oracle.dmt.dataminer.core.dal.sql.mapping.common.SqlDefaultMapper;
import oracle.dmt.dataminer.core.dal.sql.utils.SqlUtils;
import oracle.dmt.dataminer.core.model.extensible.r.RFunction;
import oracle.dmt.dataminer.core.utils.StringUtils;
import oracle.javatools.util.Version;
import oracle.jdbc.internal.OraclePreparedStatement;

public class GetRFunctionsQuery extends SqlQuery<RFunction, OraclePreparedStatement> {
    private static final String ALL_RQ_SCRIPTS = "ALL_RQ_SCRIPTS";
    private static final String SYS_RQ_SCRIPTS = "SYS.RQ_SCRIPTS";
    /**
     * Only these names are taken from SYS.RQ_SCRIPTS. Each name is single-quoted and comma-joined
     * into the IN list, giving for example NAME IN ('RQG$plot1d','RQG$plot2d',...).
     */
    private static final String[] R_UTILITY_SCRIPTS = new String[]{"RQG$plot1d", "RQG$plot2d", "RQG$hist", "RQG$boxplot",
            "RQG$smoothScatter", "RQG$cdplot", "RQG$pairs", "RQG$matplot", "RQ$R.Version", "RQ$getRversion",
            "RQ$packageVersion", "RQ$installed.packages"};
    private String schema;

    public GetRFunctionsQuery(Version dbVersion) {
        super(dbVersion, new SqlDefaultMapper(RFunction.class));
    }

    @Override
    protected String getSQLCommand() {
        // all the user-defined R Functions
        SqlBuilder sqlBuilder = new SqlBuilder();
        sqlBuilder.select().from(ALL_RQ_SCRIPTS);
        String userScriptsQuery = sqlBuilder.toString();

        // One builder produces all three statements. It is cleared after each statement's text has
        // been captured, so the next select starts fresh.
        sqlBuilder.clear();

        // utility R Functions
        sqlBuilder.select().from(SYS_RQ_SCRIPTS).where(String.format("NAME IN (%s)",
                Arrays.stream(R_UTILITY_SCRIPTS).map(StringUtils::addSingleQuotes).collect(Collectors.joining(","))));
        String systemScriptsQuery = sqlBuilder.toString();

        // UNION ALL does not remove rows found in both sources. The OWNER filter applied
        // afterwards is what restricts the combined rows to one schema.
        String query = String.format("%s UNION ALL %s", userScriptsQuery, systemScriptsQuery);

        sqlBuilder.clear();
        sqlBuilder.select().from(StringUtils.addParentheses(query)).where(Conditional.equals("OWNER", schema));

        return sqlBuilder.toString();
    }

    @Override
    protected void setParameters(OraclePreparedStatement ps) throws SQLException {
        // Binds the value stored by setSchema under the parameter name OWNER, which matches the
        // column used in the outer WHERE clause.
        SqlUtils.setStringAtName(ps, "OWNER", schema);
    }

    /**
     * Returns this so the call can be chained onto the constructor before the query is executed.
     */
    public GetRFunctionsQuery setSchema(String schema) {
        this.schema = schema;

        return this;
    }
}
