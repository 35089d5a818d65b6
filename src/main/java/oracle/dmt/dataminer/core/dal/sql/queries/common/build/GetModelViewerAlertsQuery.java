/*
 * Lists the alerts recorded for one model from that model's alert view and adds a readable
 * partition name to each. getSQLCommand writes the view name into the text, while setParameters
 * binds owner and model name by name. Both values come from the ModelDescriptor passed to the
 * constructor.
 */
package oracle.dmt.dataminer.core.dal.sql.queries.common.build;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import oracle.dmt.dataminer.core.dal.sql.mapping.common.SqlDefaultMapper;
import oracle.dmt.dataminer.core.dal.sql.queries.SqlBaseModelQuery;
import oracle.dmt.dataminer.core.model.common.build.AlertEntry;
import oracle.dmt.dataminer.core.model.common.build.ModelDescriptor;
import oracle.dmt.dataminer.core.utils.StringUtils;
import oracle.javatools.util.Version;
import oracle.jdbc.OraclePreparedStatement;

public class GetModelViewerAlertsQuery extends SqlBaseModelQuery<AlertEntry, OraclePreparedStatement> {

  public GetModelViewerAlertsQuery(Version dbVers, ModelDescriptor modelDescriptor) {
    super(dbVers, new SqlDefaultMapper<AlertEntry>(AlertEntry.class), modelDescriptor);
  }

  @Override
  public String getSQLCommand() {
    // LISTAGG joins a partition's column values with '_' in position order, so a partition keyed
    // on values EAST and 2 is named EAST_2. The left outer join keeps alerts with no matching
    // partition and gives them a null name.
    String sql = 
      "SELECT T1.PARTITION_NAME PARTITION_ID, NAME PARTITION_NAME, ERROR_TEXT MESSAGE FROM \n" +
      "(SELECT * FROM {$ALERT_VIEW}) T1 LEFT OUTER JOIN \n" +
      "(SELECT PARTITION_NAME, LISTAGG(COLUMN_VALUE, '_') WITHIN GROUP(ORDER BY PARTITION_NAME, POSITION) \n" +
      "AS NAME FROM SYS.ALL_MINING_MODEL_PARTITIONS WHERE OWNER= :owner AND MODEL_NAME= :model \n" +
      "GROUP BY PARTITION_NAME) T2 ON T1.PARTITION_NAME = T2.PARTITION_NAME\n";
    
    // Only the model part is upper-cased: schema DMUSER and model mymodel give
    // "DMUSER"."DM$VWMYMODEL".
    String alertView =
      StringUtils.escapeSingleQuotesForSQL("\"" + getSchema() + "\".\"" + ("DM$VW" + getModelName()).toUpperCase() + "\"");
    
    Map<String, String> replacements = new HashMap<String, String>();
    replacements.put("ALERT_VIEW", alertView);  
    sql = StringUtils.getReplacedString(sql, replacements);
    
    return sql;
  }

  @Override
  public void setParameters (OraclePreparedStatement os) throws SQLException {
    os.setStringAtName ("owner", getSchema());
    os.setStringAtName ("model", getModelName());
  }

}
