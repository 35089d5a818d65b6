/*
 * Reads the TARGET_VALUE and PRIOR_PROBABILITY columns from the table named by owner and model,
 * using a plain SELECT with no bind variables. The rows go to a PriorProbabilitiesMapper, created
 * with the target name, to build the PriorsInfo result.
 */
package oracle.dmt.dataminer.core.dal.sql.queries.clas.nb;

import java.sql.SQLException;

import oracle.dmt.dataminer.core.dal.sql.SqlQuery;
import oracle.dmt.dataminer.core.dal.sql.builder.SqlBuilder;
import oracle.dmt.dataminer.core.dal.sql.mapping.clas.nb.PriorProbabilitiesMapper;
import oracle.dmt.dataminer.core.model.clas.common.PriorsInfo;
import oracle.dmt.dataminer.core.utils.StringUtils;
import oracle.javatools.util.Version;
import oracle.jdbc.OraclePreparedStatement;

public class PriorProbabilitiesQuery extends SqlQuery<PriorsInfo, OraclePreparedStatement> {

  private static final String[] COLUMNS =
    new String[] { "TARGET_VALUE",
                   "PRIOR_PROBABILITY" };

  private String qualifiedName;

  public PriorProbabilitiesQuery(Version dbVersion,
                                 String ownerName,
                                 String modelName,
                                 String targetName) {
    super(dbVersion, new PriorProbabilitiesMapper(targetName));
    // The qualified name is computed once here, and getSQLCommand reuses it as the FROM target on
    // every call.
    qualifiedName = StringUtils.getQualifiedName(ownerName, modelName, false);
  }

  @Override
  public String getSQLCommand() {
    return new SqlBuilder().select(COLUMNS)
                           .from(qualifiedName)
                           .toString();
  }

  /**
   * Left empty because the generated SELECT has no placeholders to bind.
   */
  @Override
  public void setParameters(OraclePreparedStatement stmt) throws SQLException {}

}
