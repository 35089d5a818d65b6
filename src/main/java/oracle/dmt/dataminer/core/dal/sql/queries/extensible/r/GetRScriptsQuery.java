/*
 * Fetches the NAME and SCRIPT columns of every row in SYS.RQ_SCRIPTS and maps each row onto an
 * RFunction. It needs no owner filter and binds no parameters.
 */
package oracle.dmt.dataminer.core.dal.sql.queries.extensible.r;

import oracle.dmt.dataminer.core.dal.sql.builder.SqlBuilder;
import oracle.dmt.dataminer.core.dal.sql.mapping.common.SqlDefaultMapper;
import oracle.dmt.dataminer.core.dal.sql.queries.ParameterlessQuery;
import oracle.dmt.dataminer.core.model.extensible.r.RFunction;
import oracle.javatools.util.Version;
import oracle.jdbc.internal.OraclePreparedStatement;

public class GetRScriptsQuery extends ParameterlessQuery<RFunction, OraclePreparedStatement> {
    public GetRScriptsQuery(Version dbVersion) {
        super(dbVersion, new SqlDefaultMapper(RFunction.class));
    }

    @Override
    protected String getSQLCommand() {
        SqlBuilder sqlBuilder = new SqlBuilder();
        sqlBuilder.select("NAME", "SCRIPT").from("SYS.RQ_SCRIPTS");

        return sqlBuilder.toString();
    }
}
