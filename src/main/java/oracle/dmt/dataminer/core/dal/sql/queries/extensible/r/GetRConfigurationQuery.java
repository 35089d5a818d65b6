/*
 * Reads the R runtime configuration from SYS.RQ_CONFIG and maps each result row into a Map keyed
 * by the public column-name constants. The constructor hands the static entry table to a
 * SqlMapMapper. getSQLCommand supplies a plain SELECT with no column list and no WHERE clause, so
 * nothing is bound before execution.
 */
package oracle.dmt.dataminer.core.dal.sql.queries.extensible.r;

import java.util.Map;

import oracle.dmt.dataminer.core.dal.sql.builder.SqlBuilder;
import oracle.dmt.dataminer.core.dal.sql.mapping.common.SqlMapMapper;
import oracle.dmt.dataminer.core.dal.sql.mapping.common.SqlMapMapperEntry;
import oracle.dmt.dataminer.core.dal.sql.queries.ParameterlessQuery;
import oracle.javatools.util.Version;
import oracle.jdbc.internal.OraclePreparedStatement;

public class GetRConfigurationQuery extends ParameterlessQuery<Map<String, Object>, OraclePreparedStatement> {
    public static final String R_HOME = "R_HOME";
    public static final String VERSION = "VERSION";
    public static final String MIN_VSIZE = "MIN_VSIZE";
    public static final String MAX_VSIZE = "MAX_VSIZE";
    public static final String MIN_NSIZE = "MIN_NSIZE";
    public static final String MAX_NSIZE = "MAX_NSIZE";
    public static final String R_LIBS_USER = "R_LIBS_USER";

    /**
     * Every column, including VERSION and the VSIZE and NSIZE limits, is mapped as String, so
     * callers must parse numeric values themselves. The array is static and is shared by every
     * instance of the query.
     */
    private static SqlMapMapperEntry[] entries = {
            new SqlMapMapperEntry(R_HOME, String.class),
            new SqlMapMapperEntry(R_LIBS_USER, String.class),
            new SqlMapMapperEntry(VERSION, String.class),
            new SqlMapMapperEntry(MIN_VSIZE, String.class),
            new SqlMapMapperEntry(MAX_VSIZE, String.class),
            new SqlMapMapperEntry(MIN_NSIZE, String.class),
            new SqlMapMapperEntry(MAX_NSIZE, String.class)
    };

    public GetRConfigurationQuery(Version dbVersion) {
        super(dbVersion, new SqlMapMapper(entries));
    }

    @Override
    protected String getSQLCommand() {
        SqlBuilder sqlBuilder = new SqlBuilder();
        sqlBuilder.select().from("SYS.RQ_CONFIG");
        return sqlBuilder.toString();
    }
}
