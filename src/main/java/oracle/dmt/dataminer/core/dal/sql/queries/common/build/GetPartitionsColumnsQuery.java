/*
 * Returns the distinct partitioning columns and their data types for a list of mining models.
 * getSQLCommand places the IN condition for the model list after the 'mp.' alias, and
 * setParameters binds that list under the same MODEL_NAME name.
 */
package oracle.dmt.dataminer.core.dal.sql.queries.common.build;

import java.sql.SQLException;
import java.util.List;

import oracle.dmt.dataminer.core.dal.sql.SqlQuery;
import oracle.dmt.dataminer.core.dal.sql.builder.Conditional;
import oracle.dmt.dataminer.core.dal.sql.mapping.common.SqlDefaultMapper;
import oracle.dmt.dataminer.core.dal.sql.utils.SqlUtils;
import oracle.dmt.dataminer.core.model.common.build.partition.PartitionColumn;
import oracle.javatools.util.Version;
import oracle.jdbc.OraclePreparedStatement;

public class GetPartitionsColumnsQuery extends SqlQuery<PartitionColumn, OraclePreparedStatement> {
  private static final String MODEL_PARAM = "MODEL_NAME";
  private List<String> models;

  public GetPartitionsColumnsQuery(Version dbVers, List<String> names) {
    super(dbVers, new SqlDefaultMapper<PartitionColumn>(PartitionColumn.class));

    // Stores the caller's list itself. Both getSQLCommand and setParameters read it, so any change
    // to the list before execution affects both.
    this.models = names;
  }

  @Override
  public String getSQLCommand() {
    String sql = "SELECT DISTINCT mp.column_name as COLUMN_NAME, ma.data_type as DATA_TYPE \n" +
                 "FROM all_mining_model_partitions mp, all_mining_model_attributes ma\n" +
                 "WHERE mp.{$MODEL}\n" +
                 "AND   mp.model_name  = ma.model_name\n" +
                 "AND   mp.column_name = ma.attribute_name";

    return sql.replace("{$MODEL}", Conditional.in(MODEL_PARAM, models));
  }
  
  @Override
  public void setParameters(OraclePreparedStatement os) throws SQLException {
    SqlUtils.setStringParameterList(os, MODEL_PARAM, models);
  }
}
