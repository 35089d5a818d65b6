/*
 * Builds the SQL template and output column list for a query that reads per-attribute cluster
 * centroid values from the model's DM$VC view. The subclass supplies only the template text and
 * the column list; the ModelDetailsQuery superclass receives the version and model settings
 * through the constructors. Unlike the other cluster detail queries, it has no pre-12.2 form, and
 * both constructors assert a 12.2 or later database.
 */
package oracle.dmt.dataminer.core.dal.sql.queries.md;

import java.util.List;
import java.util.Map;

import oracle.dmt.dataminer.core.model.common.build.RowDiagnosticTableDetails;
import oracle.dmt.dataminer.core.utils.db.DbVersionHelper;
import oracle.dmt.dataminer.workflow.xmlschema.ModelDetailType;
import oracle.dmt.dataminer.workflow.xmlschema.RefModelType;
import oracle.javatools.util.Version;

public class ClusterCentroidScoringQuery extends ModelDetailsQuery{

  public ClusterCentroidScoringQuery(Version version, ModelDetailType modelDetailType,
                            List<RefModelType> modelNamesWithConfig,
                            Map<String, RowDiagnosticTableDetails> rdt, boolean skipSchemaCheck) {
    super(version, modelDetailType, modelNamesWithConfig, rdt, skipSchemaCheck);    
    // Java asserts run only when assertions are enabled, so with them off an older version is
    // accepted and the template below is used anyway.
    assert DbVersionHelper.isDB122Up(version) : "Incompatible data base version, 12.2 or up is required.";
  }
  
  public ClusterCentroidScoringQuery(Version version, ModelDetailType modelDetailType) {
    super(version, modelDetailType);
    assert DbVersionHelper.isDB122Up(version) : "Incompatible data base version, 12.2 or up is required.";
  }

  /**
   * Returns SQL template used for generation of query with specific model details for particular
   * model type.
   * @return Query template to be used for the detail form of given model type.
   * @see oracle.dmt.dataminer.core.dal.sql.queries.md.ModelDetailsQuery#getSQLTemplate()
   */
  @Override
  protected String getSQLTemplate() {
    // One fixed template for every supported version: schema and model name are literal values
    // cast to VARCHAR2(128), and the rows come from the view named DM$VC followed by the model
    // name.
    String result =  //SELECT
      "\n  SELECT CAST('{$MODEL_SCHEMA_VALUE}' AS VARCHAR2(128)) as \"{$MODEL_SCHEMA}\",\n" +
            "  CAST('{$MODEL_NAME_VALUE}' AS VARCHAR2(128)) as \"{$MODEL_NAME}\",\n" +
            "  PARTITION_NAME as \"{$PARTITION_NAME}\",\n";
            result = result +
            "  CLUSTER_ID as \"{$ID}\", \n" +
            "  CAST(CLUSTER_NAME AS VARCHAR2(4000)) as \"{$CLUSTER_ID}\", \n" +
            "  ATTRIBUTE_NAME as \"{$ATTRIBUTE_NAME}\" ,\n" +
            "  ATTRIBUTE_SUBNAME as \"{$ATTRIBUTE_SUBNAME}\",\n" +
            "  VALUE as \"{$VALUE}\"\n" +
            "  FROM {$MODEL_SCHEMA_VALUE}.DM$VC{$MODEL_NAME_VALUE}\n";

    return result;
  }
  
  @Override
  protected void initializeColumns() {
      // Each entry pairs a column key with its SQL type, in the same order as the SELECT aliases;
      // VALUE is declared BINARY_DOUBLE, so centroid values stay numeric here.
      outputColumns = new String[][] { 
            {"MODEL_SCHEMA",  "VARCHAR2"},   
            {"MODEL_NAME",    "VARCHAR2"},
            {"PARTITION_NAME", "VARCHAR2"}, 
            {"ID", "NUMBER"},
            {"CLUSTER_ID", "VARCHAR2"},
            {"ATTRIBUTE_NAME", "VARCHAR2"},
            {"ATTRIBUTE_SUBNAME", "VARCHAR2"},
            {"VALUE", "BINARY_DOUBLE"}
        };
  }
}
