/*
 * Builds the SQL that returns per-cluster attribute histograms for clustering models, choosing
 * between a template that joins the DM$VH and DM$VD views and a legacy template over
 * dbms_data_mining table functions, based on DbVersionHelper.isDB122Up. initializeColumns fixes
 * the output columns, getActualSource gives the text that fits the {$ALGO_SOURCE} slot, and
 * getSpecificColumns fills the bound and label slots that only the newer template contains. On the
 * newer path getUnionOrderBy also supplies a sort clause.
 */
package oracle.dmt.dataminer.core.dal.sql.queries.md;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.dmt.dataminer.core.model.common.build.RowDiagnosticTableDetails;
import oracle.dmt.dataminer.core.utils.db.DbVersionHelper;
import oracle.dmt.dataminer.workflow.xmlschema.MiningAlgorithmType;
import oracle.dmt.dataminer.workflow.xmlschema.ModelDetailType;
import oracle.dmt.dataminer.workflow.xmlschema.RefModelType;
import oracle.javatools.util.Version;

public class ClusterAttributeHistogramQuery extends ModelDetailsQuery {

    /**
     * Column names that appear in both layouts, shared as constants so the two arrays stay
     * aligned.
     */
    private static final String BIN_ID = "BIN_ID";
    private static final String LOWER_BOUND = "LOWER_BOUND";
    private static final String UPPER_BOUND = "UPPER_BOUND";
    private static final String LABEL = "LABEL";
    private static final String COUNT = "COUNT";

    public ClusterAttributeHistogramQuery(Version dbVersion, ModelDetailType mdlDetails, List<RefModelType> refModels, Map<String, RowDiagnosticTableDetails> diagnosticTables, boolean areSettingsValid) {
        super(dbVersion, mdlDetails, refModels, diagnosticTables, areSettingsValid);
    }

    public ClusterAttributeHistogramQuery(Version dbVersion, ModelDetailType mdlDetails) {
        super(dbVersion, mdlDetails);
    }
    
    @Override
    protected void initializeColumns() {
        // The newer layout differs only by the added PARTITION_NAME column.
        if (DbVersionHelper.isDB122Up(this.dbVersion)) {                 
            outputColumns = new String[][]{
                {"MODEL_SCHEMA", "VARCHAR2"},
                {"MODEL_NAME", "VARCHAR2"},
                {"PARTITION_NAME", "VARCHAR2"},
                {"ID", "NUMBER"},
                {"CLUSTER_ID", "VARCHAR2"},
                {"ATTRIBUTE_NAME", "VARCHAR2"},
                {"ATTRIBUTE_SUBNAME", "VARCHAR2"},
                {BIN_ID, "NUMBER"},
                {LOWER_BOUND, "NUMBER"},
                {UPPER_BOUND, "NUMBER"},
                {LABEL, "VARCHAR2"},
                {COUNT, "NUMBER"} };
        }
        else {
            outputColumns = new String[][]{
                {"MODEL_SCHEMA", "VARCHAR2"},
                {"MODEL_NAME", "VARCHAR2"},
                {"ID", "NUMBER"},
                {"CLUSTER_ID", "VARCHAR2"},
                {"ATTRIBUTE_NAME", "VARCHAR2"},
                {"ATTRIBUTE_SUBNAME", "VARCHAR2"},
                {BIN_ID, "NUMBER"},
                {LOWER_BOUND, "NUMBER"},
                {UPPER_BOUND, "NUMBER"},
                {LABEL, "VARCHAR2"},
                {COUNT, "NUMBER"} }; 
        }
    }

    @Override
    protected String getSQLTemplate() {
        String sql = null;
        String sql_amreview = null;
        String sql_legacy = null;
        // NVL maps a null partition name to 0 on both sides, so rows of a non-partitioned model
        // still join; a plain equality would drop them because NULL = NULL is not true. CLUSTER_ID
        // from DM$VD supplies the cluster name while ID keeps the numeric cluster ID.
        sql_amreview = "\n" +
            "SELECT CAST('{$MODEL_SCHEMA_VALUE}' AS VARCHAR2(128)) as \"{$MODEL_SCHEMA}\", \n" +
            "     CAST('{$MODEL_NAME_VALUE}' AS VARCHAR2(128)) as \"{$MODEL_NAME}\", \n" +
            "     VH.PARTITION_NAME as \"{$PARTITION_NAME}\",\n" +
            "     VD.CLUSTER_ID as \"{$ID}\",  \n" +
            "     CAST(VD.CLUSTER_NAME AS VARCHAR2(4000)) as \"{$CLUSTER_ID}\",  \n" +
            "     VH.ATTRIBUTE_NAME as \"{$ATTRIBUTE_NAME}\", \n" +
            "     VH.ATTRIBUTE_SUBNAME as \"{$ATTRIBUTE_SUBNAME}\", \n" +
            "     VH.BIN_ID as \"{$BIN_ID}\", \n" +
            "     {$SPECIFIC_LOWER} as \"{$LOWER_BOUND}\", \n" +
            "     {$SPECIFIC_UPPER} as \"{$UPPER_BOUND}\", \n" +
            "     {$SPECIFIC_LABEL} as \"{$LABEL}\", \n" +
            "     VH.COUNT as \"{$COUNT}\" \n" +
            "  FROM {$MODEL_SCHEMA_VALUE}.{$ALGO_SOURCE}{$MODEL_NAME_VALUE} VH INNER JOIN {$MODEL_SCHEMA_VALUE}.DM$VD{$MODEL_NAME_VALUE} VD ON VH.CLUSTER_ID = VD.CLUSTER_ID AND NVL(VH.PARTITION_NAME, 0) = NVL(VD.PARTITION_NAME, 0)";
   
        // The table function returns one row per cluster, and TABLE(a.histogram) expands that
        // row's nested histogram into one row per bin.
        sql_legacy =
            "SELECT CAST('{$MODEL_SCHEMA_VALUE}' AS VARCHAR2(30)) as \"{$MODEL_SCHEMA}\", \n" +
            "     CAST('{$MODEL_NAME_VALUE}' AS VARCHAR2(30)) as \"{$MODEL_NAME}\", \n" +
            "     a.id as \"{$ID}\", \n" +
            "     a.cluster_id as \"{$CLUSTER_ID}\",  \n" +
            "     hist.attribute_name as \"{$ATTRIBUTE_NAME}\", \n" +
            "     hist.attribute_subname as \"{$ATTRIBUTE_SUBNAME}\", \n" +
            "     hist.bin_id as \"{$BIN_ID}\", \n" +
            "     hist.lower_bound as \"{$LOWER_BOUND}\", \n" +
            "     hist.upper_bound as \"{$UPPER_BOUND}\", \n" +
            "     hist.label as \"{$LABEL}\", \n" +
            "     hist.count as \"{$COUNT}\" \n" +
            "   FROM (SELECT * FROM TABLE(dbms_data_mining.{$ALGO_SOURCE}('{$GET_MODEL_NAME}'))) a, \n" +
            "   TABLE(a.histogram) hist \n";
        
        sql = DbVersionHelper.isDB122Up(this.dbVersion) ? sql_amreview : sql_legacy;
        return sql;
    }

    @Override
    protected String getActualSource(MiningAlgorithmType argType) {
        String value = null;
        // On the newer path the same view prefix serves every algorithm; on older versions each
        // algorithm has its own details function.
        if (DbVersionHelper.isDB122Up(this.dbVersion)) {
            value = "DM$VH";
        }
        else {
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
                // When assertions are disabled an unsupported algorithm falls through and null is
                // returned.
                default:
                    assert false: "Incompatible Algorithm";
            }
        }
        return value;
    }

    @Override
    protected Map<String, String> getSpecificColumns(MiningAlgorithmType argType) {
        Map<String , String> values = null;
        if (DbVersionHelper.isDB122Up(this.dbVersion)){
            values = new HashMap<String , String>();
            // K-Means and EM report bin boundaries; O-Cluster gets null bounds and takes its label
            // from VH.LABEL. Other algorithms leave the map empty.
            switch (argType) {
                case KMEANS:
                case EXPECTATION_MAXIMIZATION:
                    values.put("SPECIFIC_LOWER", "VH.LOWER_BIN_BOUNDARY");
                    values.put("SPECIFIC_UPPER", "VH.UPPER_BIN_BOUNDARY");
                    // A bin with neither bound set is categorical and is labelled with its
                    // attribute value; otherwise both bounds are formatted in scientific notation,
                    // so bounds 12.5 and 40 become " 1.250E+01 :  4.000E+01".
                    String label = 
                        "CASE WHEN VH.LOWER_BIN_BOUNDARY IS NULL AND VH."+
                     "UPPER_BIN_BOUNDARY IS NULL\n THEN VH.ATTRIBUTE_VALUE \n"+
                     " ELSE TO_CHAR(VH.LOWER_BIN_BOUNDARY, '9.999EEEE')"+
                        " || ' : ' || TO_CHAR(VH.UPPER_BIN_BOUNDARY, '9.999EEEE') END";
                    values.put("SPECIFIC_LABEL", label);
                    break;
                case O_CLUSTER:
                    values.put("SPECIFIC_LOWER", "null");
                    values.put("SPECIFIC_UPPER", "null");
                    values.put("SPECIFIC_LABEL", "VH.LABEL");
                    break;
            }
        }
        else {
            values = Collections.emptyMap();
        }
        return values;
    }
    
    @Override
    public String getUnionOrderBy(){
        // Empty on older versions, so appending the result adds nothing there.
        String str = "";
        if (DbVersionHelper.isDB122Up(this.dbVersion)){
            str = "\nORDER BY MODEL_NAME, PARTITION_NAME, ID";
        }
        return str;
    }
}
