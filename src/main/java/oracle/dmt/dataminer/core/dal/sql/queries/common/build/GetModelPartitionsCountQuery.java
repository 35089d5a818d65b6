/*
 * Counts the distinct partition names across the given mining models. StringUtils.toSqlList turns
 * the names into a SQL list once, in the constructor, and that list is written straight into the
 * statement text, so the query has no bind parameters.
 */
package oracle.dmt.dataminer.core.dal.sql.queries.common.build;

import oracle.dmt.dataminer.core.dal.sql.mapping.common.SqlIntegerMapper;
import oracle.dmt.dataminer.core.dal.sql.queries.ParameterlessQuery;
import oracle.dmt.dataminer.core.utils.StringUtils;
import oracle.javatools.util.Version;
import oracle.jdbc.OraclePreparedStatement;

public class GetModelPartitionsCountQuery extends ParameterlessQuery<Integer, OraclePreparedStatement> {
  private String modelsQuery;

  public GetModelPartitionsCountQuery(Version dbVers, String[] names) {
    super(dbVers, new SqlIntegerMapper());

    modelsQuery = StringUtils.toSqlList(names);
  }

  @Override
  public String getSQLCommand() {
    String sql = "SELECT COUNT(DISTINCT partition_name) FROM all_mining_model_partitions WHERE model_name IN ({MODEL})";
    sql = sql.replace("{MODEL}", modelsQuery);
    return sql;
  }
}
