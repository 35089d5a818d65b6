/*
 * Fetches a single number, the highest rule lift of an association model, read by a
 * SqlDoubleMapper. The constructor picks the SQL by database version. From 12.2 on, it takes
 * MAX(RULE_LIFT) from the model's DM$VR view for the current partition. Before that, it asks
 * DBMS_DATA_MINING.GET_ASSOCIATION_RULES for the top rule by lift. The outer getSQLCommand and
 * setParameters only delegate to the chosen generator.
 */
package oracle.dmt.dataminer.core.dal.sql.queries.ar.ap;

import java.sql.SQLException;

import oracle.dmt.dataminer.core.dal.sql.ISqlQuery;
import oracle.dmt.dataminer.core.dal.sql.builder.Conditional;
import oracle.dmt.dataminer.core.dal.sql.builder.SqlBuilder;
import oracle.dmt.dataminer.core.dal.sql.mapping.common.SqlDoubleMapper;
import oracle.dmt.dataminer.core.dal.sql.queries.SqlBaseModelQuery;
import oracle.dmt.dataminer.core.dal.sql.utils.SqlUtils;
import oracle.dmt.dataminer.core.model.common.build.ModelDescriptor;
import oracle.dmt.dataminer.core.utils.db.DbVersionHelper;
import oracle.javatools.util.Version;
import oracle.jdbc.OraclePreparedStatement;

public class GetMaxLiftQuery extends SqlBaseModelQuery<Double, OraclePreparedStatement> {

  private ISqlQuery<OraclePreparedStatement> queryGenerator;

  public GetMaxLiftQuery(Version version, ModelDescriptor desc) {
    super(version, new SqlDoubleMapper(), desc);
    queryGenerator = DbVersionHelper.isDB122Up(version) ? new DB122Query() : new DBOriginalQuery();
  }

  @Override
  public String getSQLCommand() {
    return queryGenerator.getSQLCommand();
  }

  @Override
  public void setParameters(OraclePreparedStatement stmt) throws SQLException {
    queryGenerator.setParameters(stmt);
  }

  private class DBOriginalQuery implements ISqlQuery<OraclePreparedStatement> {

    /**
     * The second argument 1 limits the function to one rule, and the RULE_LIFT DESC sort spec
     * makes it the one with the highest lift, returned as MAX_LIFT_VALUE; :model is bound in
     * setParameters.
     */
    @Override
    public String getSQLCommand() {
      // we rely on the sorting order in the data mining, so the first one always has the highest lift
      String sql = "SELECT t.rule_lift as MAX_LIFT_VALUE \n" + "FROM TABLE( \n" + "  dbms_data_mining.get_association_rules(:model, 1, NULL, NULL, NULL, NULL, NULL,"
          + "   ORA_MINING_VARCHAR2_NT('RULE_LIFT DESC'), NULL, NULL, NULL)) t";
      return sql;
    }

    @Override
    public void setParameters(OraclePreparedStatement stmt) throws SQLException {
      stmt.setStringAtName("model", getQualifiedName());
    }

  }

  private class DB122Query implements ISqlQuery<OraclePreparedStatement> {

    @Override
    public String getSQLCommand() {
      SqlBuilder sb = new SqlBuilder();
      // Filters the rule view by partition, so a partitioned model yields the maximum within the
      // current partition; the name is bound below.
      sb.select(" MAX(RULE_LIFT)").from(getViewName("DM$VR")).where(Conditional.equals("PARTITION_NAME", getPartitionId()));
      return sb.toString();
    }

    @Override
    public void setParameters(OraclePreparedStatement stmt) throws SQLException {
      SqlUtils.setStringAtName(stmt, "PARTITION_NAME", getPartitionId());
    }
  }
}
