/*
 * Reads the class weight of each target value from a weights table into a PerformanceInfo through
 * GetWeightsMapper, which is also given the target data type. The SQL depends on the database
 * version held by the base class. From 12.2 on it reads TARGET_VALUE and TARGET_WEIGHT filtered on
 * PARTITION_NAME; earlier versions read TARGET_VALUE and CLASS_WEIGHT with no filter.
 * setParameters binds the partition id through SqlUtils under the name PARTITION_NAME.
 */
package oracle.dmt.dataminer.core.dal.sql.queries.clas.common;

import java.sql.SQLException;

import oracle.dmt.dataminer.core.dal.sql.SqlQuery;
import oracle.dmt.dataminer.core.dal.sql.builder.Conditional;
import oracle.dmt.dataminer.core.dal.sql.builder.SqlBuilder;
import oracle.dmt.dataminer.core.dal.sql.mapping.clas.common.GetWeightsMapper;
import oracle.dmt.dataminer.core.dal.sql.utils.SqlUtils;
import oracle.dmt.dataminer.core.model.clas.common.PerformanceInfo;
import oracle.dmt.dataminer.core.utils.StringUtils;
import oracle.dmt.dataminer.core.utils.db.DbVersionHelper;
import oracle.javatools.util.Version;
import oracle.jdbc.OraclePreparedStatement;

public class GetWeightsQuery extends SqlQuery<PerformanceInfo, OraclePreparedStatement> {

    /**
     * These column names are used only before 12.2; the 12.2 branch names its weight column
     * TARGET_WEIGHT instead.
     */
    private static final String[] COLUMNS = new String[] { "TARGET_VALUE", "CLASS_WEIGHT" };

    private String qualifiedName;
    private String partitionId;

    public GetWeightsQuery(Version dbVersion, String schema, String table, String partitionId,
        String targetDataType) {
        super(dbVersion, new GetWeightsMapper(dbVersion, targetDataType));

        // Both assertions run only when assertions are enabled; a null schema or partition id is
        // not checked here.
        assert table != null : "Source table cannot be null";
        assert targetDataType != null : "Target Column Data Type cannot be null";

        // The qualified name is built once here, and both SQL variants use it as their FROM
        // target.
        this.qualifiedName = StringUtils.getQualifiedName(schema, table, false);
        this.partitionId = partitionId;
    }

    @Override
    public String getSQLCommand() {
        SqlBuilder builder = new SqlBuilder();

        // The row filter on partition exists only in this branch, so older databases get every row
        // of the table.
        if (DbVersionHelper.isDB122Up(this.dbVersion)) {
            // DB version 12.2 and greater: weights filtered by partition
            builder.select("TARGET_VALUE", "TARGET_WEIGHT").from(this.qualifiedName)
                   .where(Conditional.equals("PARTITION_NAME", this.partitionId));
        } else {
            // DB version 12.1 and lesser
            builder.select(GetWeightsQuery.COLUMNS).from(this.qualifiedName);
        }

        return builder.toString();
    }

    /**
     * The bind name PARTITION_NAME must match the name used by the equality condition in the 12.2
     * SQL.
     */
    @Override
    public void setParameters(OraclePreparedStatement statement) throws SQLException {
        // Set the partition
        SqlUtils.setStringAtName(statement, "PARTITION_NAME", this.partitionId);
    }

}
