/*
 * Reads mining model settings rows into MiningModelSettings objects, filtered by owner, model
 * names and setting names. Chained setters fill the filter fields. getSQLCommand writes the
 * conditions, and setParameters binds values under the names OWNER, MODEL_NAME and SETTING_NAME,
 * so the two methods must agree on those names.
 */
package oracle.dmt.dataminer.core.dal.sql.queries.common.build;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.dmt.dataminer.core.dal.sql.SqlQuery;
import oracle.dmt.dataminer.core.dal.sql.builder.Conditional;
import oracle.dmt.dataminer.core.dal.sql.builder.SqlBuilder;
import oracle.dmt.dataminer.core.dal.sql.mapping.common.SqlDefaultMapper;
import oracle.dmt.dataminer.core.dal.sql.utils.SqlUtils;
import oracle.dmt.dataminer.core.model.common.build.MiningModelSettings;
import oracle.javatools.util.Version;
import oracle.jdbc.OraclePreparedStatement;

public class GetModelSettingsQuery extends SqlQuery<MiningModelSettings, OraclePreparedStatement> {
  private static final String OWNER = "OWNER";
  private static final String MODEL_NAME = "MODEL_NAME";
  private static final String SETTING_NAME = "SETTING_NAME";
  
  // Bind params which can be initialized
  private boolean qualifiedModels;
  private String  owner;
  /**
   * Both lists start empty and immutable. setModel and the varargs setSettingsFilter replace them
   * with new lists, while the list setters keep the caller's list itself.
   */
  private List<String> models          = Collections.emptyList();
  private List<String> settingNames    = Collections.emptyList();
  
  public GetModelSettingsQuery(Version dbVers) {
    super(dbVers, new SqlDefaultMapper<MiningModelSettings>(MiningModelSettings.class));
    qualifiedModels = false;
  }

  @Override
  public String getSQLCommand() {
    return new SqlBuilder()
      .select ()
      .from ("ALL_MINING_MODEL_SETTINGS")
      .where (
        Conditional.equals (OWNER, owner),
        Conditional.in (
          (qualifiedModels ? "'\"' || " + OWNER + " || '\".\"' || " + MODEL_NAME + " || '\"'" :
                             MODEL_NAME),
          MODEL_NAME, models),
        Conditional.in (SETTING_NAME,  settingNames))
      .toString();      
  }

  public GetModelSettingsQuery setOwner (String owner) {
    this.owner = owner;
    return this;
  }

  /**
   * Set e list of model names to filter the query 
   * @param names
   */
  public GetModelSettingsQuery setModels (List<String> names) {
    assert names != null : "Model name list cannot be null";
    this.models = names;
    return this;
  }
  
  /**
   * Set a single model name to filter the query 
   * @param name
   */
  public GetModelSettingsQuery setModel (String name) {
    // Discards any list given earlier through setModels; whichever model setter is called last
    // wins.
    assert name != null : "Model name cannot be null";
    models = new ArrayList<String>(1);
    models.add (name);
    return this;
  }
    
  /**
   * Set a filter list of setting names
   * @param settings the master settings name, e.g. ODMS_ALGO_NAME
   * @return query
   */
  public GetModelSettingsQuery setSettingsFilter (List<String> settings) {
    assert settings != null : "Filter list cannot be null";
    this.settingNames = settings;
    return this;
  }

  /**
   * Set a filter list of setting names
   * @param settings the master settings name, e.g. ODMS_ALGO_NAME
   * @return query
   */
  public GetModelSettingsQuery setSettingsFilter (String setting, String ... settings) {
    // The first setting is always included, followed by the varargs in order, so ("A", "B", "C")
    // gives [A, B, C].
    settingNames = new ArrayList<String>(1 + settings.length);
    settingNames.add (setting);
    for (String s: settings) {
      settingNames.add (s);
    }
    return this;
  }
  
  public GetModelSettingsQuery setQualifiedModels (boolean qualified) {
    qualifiedModels = qualified;
    return this;
  }
  
  @Override
  public void setParameters (OraclePreparedStatement os) throws SQLException {
    SqlUtils.setStringAtName (os, OWNER,        owner);
    // The list is bound under MODEL_NAME even when qualified names are compared, matching the
    // second argument to Conditional.in in getSQLCommand.
    SqlUtils.setStringParameterList (os, MODEL_NAME, models);
    SqlUtils.setStringParameterList (os, SETTING_NAME, settingNames);
  }
}
