/*
 * Reads the TEST_ROWS metric from a performance table as a Double, from the row with no partition
 * name, and binds no parameters.
 */
package oracle.dmt.dataminer.core.dal.sql.queries.clas.common;

import oracle.dmt.dataminer.core.dal.sql.mapping.common.SqlDoubleMapper;
import oracle.dmt.dataminer.core.dal.sql.queries.ParameterlessQuery;
import oracle.javatools.util.Version;
import oracle.jdbc.OraclePreparedStatement;

public class GetTestRowsCountQuery extends ParameterlessQuery<Double, OraclePreparedStatement> {

    private String performanceTable;

    public GetTestRowsCountQuery(Version dbVersion, String performanceTable) {
        super(dbVersion, new SqlDoubleMapper());

        this.performanceTable = performanceTable;
    }

    @Override
    public String getSQLCommand() {
        // Requiring partition_name IS NULL picks the whole-model row and skips any per-partition
        // rows.
        return "SELECT metric_num_value \n" + "FROM " + this.performanceTable
                + "\n" + "WHERE metric_name = 'TEST_ROWS' AND partition_name IS NULL";
    }

}
