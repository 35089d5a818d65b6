/*
 * Builds a query over the database's mining-model catalog that returns one ModelGeneralDescription
 * per row, filtered by algorithm, mining function, owner and a list of model names. Callers set
 * filters through chained setters, each returning this. getSQLCommand reads those fields to write
 * the statement text, and setParameters reads them again to bind values under the same names, so
 * all setters must run before the query is executed.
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
import oracle.dmt.dataminer.core.model.common.build.ModelGeneralDescription;
import oracle.javatools.util.Version;
import oracle.jdbc.OraclePreparedStatement;

public class GetModelGeneralDescriptionsQuery extends SqlQuery<ModelGeneralDescription, OraclePreparedStatement> {
  private static final String OWNER = "OWNER";
  private static final String ALGORITHM = "ALGORITHM";
  private static final String MODEL_NAME = "MODEL_NAME";
  private static final String MINING_FUNCTION = "MINING_FUNCTION";
  // Bind params which can be initialized
  private String _owner;
  private String _algorithm;
  private String _miningFunction;

  /**
   * When true the query reads USER_MINING_MODELS instead of ALL_MINING_MODELS; false by default.
   */
  private boolean _ownerAccountOnly;
  /**
   * Starts as an empty immutable list, so setParameters always receives a list even when no model
   * name was set.
   */
  private List<String> _modelNames = Collections.emptyList();

  public GetModelGeneralDescriptionsQuery(Version dbVers) {
    super(dbVers, new SqlDefaultMapper<ModelGeneralDescription>(ModelGeneralDescription.class));
  }

  @Override
  public String getSQLCommand() {
    return new SqlBuilder().select ()
      .from (_ownerAccountOnly ? "USER_MINING_MODELS" : "ALL_MINING_MODELS")
      .where (
        Conditional.equals (ALGORITHM, _algorithm),
        Conditional.equals (MINING_FUNCTION, _miningFunction),
        Conditional.equals (OWNER, _owner),
        Conditional.in (MODEL_NAME, _modelNames))
        .toString ();
  }

  public GetModelGeneralDescriptionsQuery setOwner (String owner) {
    _owner = owner;
    return this;
  }

  /**
   * Sets one of the filters ALGORITHM, MINING_FUNCTION, OWNER, MODEL (NAME)
   *
   * @param algorithm
   */
  public GetModelGeneralDescriptionsQuery setAlgorithm (String algorithm) {
    _algorithm = algorithm;
    return this;
  }

  /**
   * Sets one of the filters ALGORITHM, MINING_FUNCTION, OWNER, MODEL (NAME)
   *
   * @param function
   */
  public GetModelGeneralDescriptionsQuery setMiningFunction (String function) {
    _miningFunction = function;
    return this;
  }

  public GetModelGeneralDescriptionsQuery setOwnerAccountOnly (boolean flag) {
    _ownerAccountOnly = flag;
    return this;
  }

  /**
   * Sets one of the filters ALGORITHM, MINING_FUNCTION, OWNER, MODEL (NAME)
   *
   * @param name
   */
  public GetModelGeneralDescriptionsQuery setModelName (String name) {
    assert name != null : "Model name cannot be null";
    // Replaces any list given to setModelNames with a fresh one-element list, so whichever of the
    // two setters runs last decides the name filter. The assert only runs with assertions enabled;
    // otherwise a null name is stored as is.
    _modelNames = new ArrayList<>(1);
    _modelNames.add (name);
    return this;
  }

  /**
   * Set e list of model names to filter the query
   *
   * @param names
   */
  public GetModelGeneralDescriptionsQuery setModelNames (List<String> names) {
    assert names != null : "Model name list cannot be null";
    // Keeps the caller's list itself, not a copy, so later changes to that list show up in the
    // next statement built.
    _modelNames = names;
    return this;
  }

  @Override
  public void setParameters (OraclePreparedStatement st)
    throws SQLException {

    // Each bind name is the same constant passed to Conditional in getSQLCommand, so renaming a
    // constant changes both sides together.
    SqlUtils.setStringAtName (st, ALGORITHM, _algorithm);
    SqlUtils.setStringAtName (st, MINING_FUNCTION, _miningFunction);
    SqlUtils.setStringAtName (st, OWNER, _owner);
    SqlUtils.setStringParameterList (st, MODEL_NAME, _modelNames);
  }
}
