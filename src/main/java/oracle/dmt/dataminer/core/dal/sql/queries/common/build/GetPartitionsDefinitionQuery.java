/*
 * Describes the partition columns of a single mining model, named by the ModelDescriptor: each
 * column's name, attribute data type and transformation expression. Rows go through
 * GetPartitionsDefinitionMapper, and setParameters binds the owner and model name by name.
 */
package oracle.dmt.dataminer.core.dal.sql.queries.common.build;

import java.sql.SQLException;

import oracle.dmt.dataminer.core.dal.sql.mapping.common.build.GetPartitionsDefinitionMapper;
import oracle.dmt.dataminer.core.dal.sql.queries.SqlBaseModelQuery;
import oracle.dmt.dataminer.core.dal.sql.utils.SqlUtils;
import oracle.dmt.dataminer.core.model.common.build.ModelDescriptor;
import oracle.dmt.dataminer.core.model.common.build.partition.PartitionColumn;
import oracle.javatools.util.Version;
import oracle.jdbc.OraclePreparedStatement;

public class GetPartitionsDefinitionQuery extends SqlBaseModelQuery<PartitionColumn, OraclePreparedStatement> {
  

  public GetPartitionsDefinitionQuery(Version dbVers, ModelDescriptor modelDescriptor) {
    super(dbVers, new GetPartitionsDefinitionMapper(), modelDescriptor);
  }

  @Override
  protected String getSQLCommand() {
    // The partitions CTE keeps one row per owner, model and column, because the partitions view
    // repeats each column for every partition. The expression comes from a scalar subquery, which
    // yields no value when the column has no transformation and raises an error if it finds more
    // than one row.
    String sql =
      "WITH partitions as \n" +
      "(select distinct owner, model_name,column_name from ALL_MINING_MODEL_PARTITIONS ) \n" +
      "SELECT t1.column_name,t2.data_type, \n" +
      "       NVL( (SELECT x.expression" +
      "              FROM all_mining_model_xforms x" +
      "              WHERE x.OWNER = t1.owner and" +
      "                    x.MODEL_NAME = t1.model_name and" +
      "                    x.ATTRIBUTE_NAME = t1.column_name), '') as expression" +
      " FROM partitions t1, ALL_MINING_MODEL_ATTRIBUTES t2 \n" +
      "WHERE t1.OWNER = :OWNER and \n" +
      "      t1.MODEL_NAME = :MODEL_NAME and \n" +
      "      t1.owner = t2.owner and \n" +
      "      t1.model_name = t2.model_name and \n" +
      "      t1.column_name = t2.attribute_name";
    return sql;
  }
  
  @Override
  protected void setParameters(OraclePreparedStatement os) throws SQLException {
    SqlUtils.setStringAtName(os, "OWNER", getSchema());
    SqlUtils.setStringAtName(os, "MODEL_NAME", getModelName());
  }
}
