/*
 * Builds the SQL that returns cluster centroids, meaning the mean, mode value and variance of each
 * attribute per cluster, for clustering models. DbVersionHelper.isDB122Up decides between a
 * template that joins the DM$VA and DM$VD views, with a PARTITION_NAME column, and a legacy
 * template over dbms_data_mining table functions. initializeColumns sets the output columns to
 * match the chosen template, and getActualSource fills the {$ALGO_SOURCE} slot with the view
 * prefix or the algorithm's details function name.
 */
package oracle.dmt.dataminer.core.dal.sql.queries.md;

import java.util.List;
import java.util.Map;

import oracle.dmt.dataminer.core.model.common.build.RowDiagnosticTableDetails;
import oracle.dmt.dataminer.core.utils.db.DbVersionHelper;
import oracle.dmt.dataminer.workflow.xmlschema.MiningAlgorithmType;
import oracle.dmt.dataminer.workflow.xmlschema.ModelDetailType;
import oracle.dmt.dataminer.workflow.xmlschema.RefModelType;
import oracle.javatools.util.Version;

public class ClusterCentroidQuery extends ModelDetailsQuery {
    
    /**
     * Shared column names used in both column layouts.
     */
    private static final String MEAN = "MEAN";
    private static final String MODE_VALUE = "MODE_VALUE";

    public ClusterCentroidQuery(Version dbVersion, ModelDetailType mdlDetails, List<RefModelType> refModels, Map<String, RowDiagnosticTableDetails> diagnosticTables, boolean areSettingsValid) {
        super(dbVersion, mdlDetails, refModels, diagnosticTables, areSettingsValid);
    }
    
    public ClusterCentroidQuery(Version dbVersion, ModelDetailType mdlDetails) {
        super(dbVersion, mdlDetails);
    }
    
    @Override
    protected void initializeColumns() {
        // The newer layout adds only PARTITION_NAME; the remaining columns match the legacy
        // layout.
        if (DbVersionHelper.isDB122Up(this.dbVersion)) {                 
            outputColumns = new String[][]{
                {"MODEL_SCHEMA", "VARCHAR2"},
                {"MODEL_NAME", "VARCHAR2"},
                {"PARTITION_NAME", "VARCHAR2"},
                {"ID", "NUMBER"},
                {"CLUSTER_ID", "VARCHAR2"},
                {"ATTRIBUTE_NAME", "VARCHAR2"},
                {"ATTRIBUTE_SUBNAME", "VARCHAR2"},
                {MEAN, "NUMBER"},
                {MODE_VALUE, "VARCHAR2"},
                {"VARIANCE", "NUMBER"} };
        }
        else {
            outputColumns = new String[][]{
                {"MODEL_SCHEMA", "VARCHAR2"},
                {"MODEL_NAME", "VARCHAR2"},
                {"ID", "NUMBER"},
                {"CLUSTER_ID", "VARCHAR2"},
                {"ATTRIBUTE_NAME", "VARCHAR2"},
                {"ATTRIBUTE_SUBNAME", "VARCHAR2"},
                {MEAN, "NUMBER"},
                {MODE_VALUE, "VARCHAR2"},
                {"VARIANCE", "NUMBER"} };
        }
    }

    @Override
    protected String getSQLTemplate() {
        String sql = null;
        String sql_amreview = null;
        String sql_legacy = null;
        // The NVL on both partition names lets a non-partitioned model, whose partition names are
        // null, still match its DM$VD rows, which supply the cluster name shown as CLUSTER_ID.
        sql_amreview = "\n" +
            "  SELECT CAST('{$MODEL_SCHEMA_VALUE}' AS VARCHAR2(128)) as \"{$MODEL_SCHEMA}\",\n" +
            "  CAST('{$MODEL_NAME_VALUE}' AS VARCHAR2(128)) as \"{$MODEL_NAME}\",\n" +
            "  VA.PARTITION_NAME as \"{$PARTITION_NAME}\",\n" +
            "  VA.CLUSTER_ID as \"{$ID}\", \n" +
            "  CAST(VD.CLUSTER_NAME AS VARCHAR2(4000)) as \"{$CLUSTER_ID}\", \n" +
            "  VA.ATTRIBUTE_NAME as \"{$ATTRIBUTE_NAME}\" ,\n" +
            "  VA.ATTRIBUTE_SUBNAME as \"{$ATTRIBUTE_SUBNAME}\",\n" +
            "  VA.MEAN as \"{$MEAN}\",\n" +                    
            "  VA.VARIANCE as \"{$VARIANCE}\",\n" +
            "  VA.MODE_VALUE as \"{$MODE_VALUE}\"\n" +   
            "  FROM {$MODEL_SCHEMA_VALUE}.{$ALGO_SOURCE}{$MODEL_NAME_VALUE} VA INNER JOIN {$MODEL_SCHEMA_VALUE}.DM$VD{$MODEL_NAME_VALUE} VD ON VA.CLUSTER_ID = VD.CLUSTER_ID AND NVL(VA.PARTITION_NAME, 0) = NVL(VD.PARTITION_NAME, 0)\n" ;

        // TABLE(a.centroid) expands each cluster's nested centroid into one row per attribute, and
        // DISTINCT collapses repeated rows from that expansion.
        sql_legacy =
            "\n" +
            "  SELECT DISTINCT CAST('{$MODEL_SCHEMA_VALUE}' AS VARCHAR2(30)) as \"{$MODEL_SCHEMA}\",\n" +
            "  CAST('{$MODEL_NAME_VALUE}' AS VARCHAR2(30)) as \"{$MODEL_NAME}\",\n" +
            "  ID AS \"{$ID}\",\n" +
            "  CLUSTER_ID as \"{$CLUSTER_ID}\", \n" +
            "  cent.attribute_name as \"{$ATTRIBUTE_NAME}\" ,\n" +
            "  cent.attribute_subname as \"{$ATTRIBUTE_SUBNAME}\",\n" +
            "  cent.mean as \"{$MEAN}\",\n" +                          
            "  cent.mode_value as \"{$MODE_VALUE}\",\n" +                
            "  cent.variance as \"{$VARIANCE}\"\n" +
            "  FROM (SELECT * FROM TABLE(dbms_data_mining.{$ALGO_SOURCE}('{$GET_MODEL_NAME}',NULL,NULL,1,0,0))) a,\n" +
            "  TABLE(a.centroid) cent\n";

        sql = DbVersionHelper.isDB122Up(this.dbVersion) ? sql_amreview : sql_legacy;
        return sql;
    }

    @Override
    protected String getActualSource(MiningAlgorithmType argType) {
        String value = null;
        // Every algorithm reads the DM$VA view on the newer path; older versions need the
        // per-algorithm details function.
        if (DbVersionHelper.isDB122Up(this.dbVersion)) {
            value = "DM$VA";
        }
        else{
            switch (argType) {
                case KMEANS:
                    value =  "GET_MODEL_DETAILS_KM";
                    break;
                case O_CLUSTER:
                    value =  "GET_MODEL_DETAILS_OC";
                    break;
                case EXPECTATION_MAXIMIZATION:
                    value =  "GET_MODEL_DETAILS_EM";
                    break;
                // With assertions disabled an unsupported algorithm leaves the value null.
                default:
                    assert false: "Incompatible Algorithm";
            }
        }
        return value;
    }
    
}
