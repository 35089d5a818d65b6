/*
 * Lists the schemas that own R scripts visible to the current user by selecting the distinct OWNER
 * values from ALL_RQ_SCRIPTS, mapping each row to a single String.
 */
package oracle.dmt.dataminer.core.dal.sql.queries.extensible.r;

import oracle.dmt.dataminer.core.dal.sql.builder.Distinct;
import oracle.dmt.dataminer.core.dal.sql.builder.SqlBuilder;
import oracle.dmt.dataminer.core.dal.sql.mapping.common.SqlStringMapper;
import oracle.dmt.dataminer.core.dal.sql.queries.ParameterlessQuery;
import oracle.javatools.util.Version;
import oracle.jdbc.internal.OraclePreparedStatement;

public class GetRFunctionOwnersQuery extends ParameterlessQuery<String, OraclePreparedStatement> {
    private static final String ALL_RQ_SCRIPTS = "ALL_RQ_SCRIPTS";

    public GetRFunctionOwnersQuery(Version dbVersion) {
        super(dbVersion, new SqlStringMapper());
    }

    @Override
    protected String getSQLCommand() {
        SqlBuilder sqlBuilder = new SqlBuilder();
        // DISTINCT keeps an owner that has several scripts from appearing more than once.
        sqlBuilder.select(Distinct.columns("OWNER")).from(ALL_RQ_SCRIPTS);

        return sqlBuilder.toString();
    }
}
