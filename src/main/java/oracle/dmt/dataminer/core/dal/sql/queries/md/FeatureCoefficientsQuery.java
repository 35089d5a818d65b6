/*
 * Builds the SQL that reads feature coefficients in two pieces. getSQLTemplate supplies the
 * leading schema and model-name columns, and getActualSource supplies the rest of the select list
 * plus the FROM clause for the algorithm passed in. On 12.2 and later that fragment reads a
 * per-model view whose name prefix depends on the algorithm and includes PARTITION_NAME. On older
 * releases it calls a DBMS_DATA_MINING table function, and the template itself adds the feature ID
 * from alias t. initializeColumns mirrors the combined select list column for column, so all three
 * methods must agree on the version test and on column order.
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

public class FeatureCoefficientsQuery extends ModelDetailsQuery {
    public FeatureCoefficientsQuery(Version dbVersion, ModelDetailType content, List<RefModelType> referencedModels,
                                    Map<String, RowDiagnosticTableDetails> builtRowDiagTables,
                                    boolean useOnlyOutput) {
        super(dbVersion, content, referencedModels, builtRowDiagTables ,useOnlyOutput);
    }

    public FeatureCoefficientsQuery(Version dbVersion, ModelDetailType content) {
        super(dbVersion, content);
    }

    @Override
    protected void initializeColumns() {
        // Nine columns on 12.2 and later (PARTITION_NAME third) against eight before; ID is
        // numeric, while FEATURE_ID is declared as text.
        if(DbVersionHelper.isDB122Up(dbVersion)) {
            outputColumns = new String[][]{{MODEL_SCHEMA, VARCHAR2},
                    {MODEL_NAME, VARCHAR2},
                    {PARTITION_NAME, VARCHAR2},
                    {ID, NUMBER},
                    {FEATURE_ID, VARCHAR2},
                    {ATTRIBUTE_NAME, VARCHAR2},
                    {ATTRIBUTE_SUBNAME, VARCHAR2},
                    {ATTRIBUTE_VALUE, VARCHAR2},
                    {COEFFICIENT, NUMBER}};
        }
        else{
            // Here ID follows MODEL_NAME directly, because the older template emits t.feature_id
            // before the algorithm fragment begins.
            outputColumns = new String[][]{{MODEL_SCHEMA, VARCHAR2},
                    {MODEL_NAME, VARCHAR2},
                    {ID, NUMBER},
                    {FEATURE_ID, VARCHAR2},
                    {ATTRIBUTE_NAME, VARCHAR2},
                    {ATTRIBUTE_SUBNAME, VARCHAR2},
                    {ATTRIBUTE_VALUE, VARCHAR2},
                    {COEFFICIENT, NUMBER}};
        }
    }

    @Override
    protected String getSQLTemplate() {
        String actualSource = null;
        if (DbVersionHelper.isDB122Up(dbVersion)) {
            // The template stops after two columns; {$ALGO_SOURCE} must supply the rest, starting
            // with PARTITION_NAME, and the FROM clause.
            actualSource = "\n  SELECT CAST('{$MODEL_SCHEMA_VALUE}' AS VARCHAR2(128)) as \"{$MODEL_SCHEMA}\",\n" +
                    "  CAST('{$MODEL_NAME_VALUE}' AS VARCHAR2(128)) as \"{$MODEL_NAME}\",\n" +
                    "  {$ALGO_SOURCE}";
        }
        else{
            // The alias t is not defined in the template; each older fragment names its table
            // function t in its FROM clause, which makes t.feature_id resolve.
            actualSource = "\n  SELECT CAST('{$MODEL_SCHEMA_VALUE}' AS VARCHAR2(30)) as \"{$MODEL_SCHEMA}\",\n" +
                    "  CAST('{$MODEL_NAME_VALUE}' AS VARCHAR2(30)) as \"{$MODEL_NAME}\",  \n" +
                    "  t.feature_id as \"{$ID}\",\n" +
                    "  {$ALGO_SOURCE}";
        }
        return actualSource;
    }

    @Override
    protected String getActualSource(MiningAlgorithmType minfoMiningFunction){
        String actualSource = null;

        // This test must match the one in getSQLTemplate, or the fragment's columns would not
        // follow the template's columns.
        if (DbVersionHelper.isDB122Up(dbVersion)) {
            switch (minfoMiningFunction) {
                case NONNEGATIVE_MATRIX_FACTOR:
                    // NMF reads the DM$VE view; the numeric FEATURE_ID becomes ID, while
                    // FEATURE_NAME is cast to VARCHAR2(4000) to fill the text FEATURE_ID column.
                    actualSource = "     PARTITION_NAME as \"{$PARTITION_NAME}\",\n" +
                            "     FEATURE_ID as \"{$ID}\",\n" +
                            "     CAST(FEATURE_NAME AS VARCHAR2(4000)) as \"{$FEATURE_ID}\",\n" +
                            "     ATTRIBUTE_NAME as \"{$ATTRIBUTE_NAME}\",\n" +
                            "     ATTRIBUTE_SUBNAME as \"{$ATTRIBUTE_SUBNAME}\",\n" +
                            "     ATTRIBUTE_VALUE as \"{$ATTRIBUTE_VALUE}\",\n" +
                            "     COEFFICIENT as \"{$COEFFICIENT}\"\n" +
                            "     FROM {$MODEL_SCHEMA_VALUE}.DM$VE{$MODEL_NAME_VALUE}";
                    break;
                // PCA falls through to share the SVD fragment.
                case PRINCIPAL_COMPONENT_ANALYSIS:
                case SINGULAR_VALUE_DECOMP:
                    // The view's VALUE column is exposed under the COEFFICIENT alias, so callers
                    // see the same column names as for NMF.
                    actualSource = "     PARTITION_NAME as \"{$PARTITION_NAME}\",\n" +
                            "     FEATURE_ID as \"{$ID}\",\n" +
                            "     CAST(FEATURE_NAME AS VARCHAR2(4000)) as \"{$FEATURE_ID}\",\n" +
                            "     ATTRIBUTE_NAME as \"{$ATTRIBUTE_NAME}\",\n" +
                            "     ATTRIBUTE_SUBNAME as \"{$ATTRIBUTE_SUBNAME}\",\n" +
                            "     ATTRIBUTE_VALUE as \"{$ATTRIBUTE_VALUE}\",\n" +
                            "     VALUE as \"{$COEFFICIENT}\"\n" +
                            "     FROM {$MODEL_SCHEMA_VALUE}.DM$VV{$MODEL_NAME_VALUE}";
                    break;
                case EXPLICIT_SEMANTIC_ANALYSIS:
                    // ESA has no separate feature name here, so FEATURE_ID fills both the ID and
                    // the FEATURE_ID columns.
                    actualSource = "     PARTITION_NAME as \"{$PARTITION_NAME}\",\n" +
                            "     FEATURE_ID as \"{$ID}\",\n" +
                            "     FEATURE_ID as \"{$FEATURE_ID}\",\n" +
                            "     ATTRIBUTE_NAME as \"{$ATTRIBUTE_NAME}\",\n" +
                            "     ATTRIBUTE_SUBNAME as \"{$ATTRIBUTE_SUBNAME}\",\n" +
                            "     ATTRIBUTE_VALUE as \"{$ATTRIBUTE_VALUE}\",\n" +
                            "     COEFFICIENT as \"{$COEFFICIENT}\"\n" +
                            "     FROM {$MODEL_SCHEMA_VALUE}.DM$VA{$MODEL_NAME_VALUE}";
                    break;
                default:
                    // With assertions enabled, any other algorithm fails here; with them disabled,
                    // actualSource stays null and null is returned.
                    assert (false) :"Incompatible Algorithm";
            }
        } else {
            switch (minfoMiningFunction) {

                case NONNEGATIVE_MATRIX_FACTOR:
                    // Each row t of the NMF function carries a nested attribute_set; joining
                    // TABLE(t.attribute_set) s yields one row per attribute per feature, so a
                    // feature with 3 attributes gives 3 rows.
                    actualSource = "     CAST(t.mapped_feature_id AS VARCHAR2(4000)) as \"{$FEATURE_ID}\",\n" +
                            "     s.attribute_name as \"{$ATTRIBUTE_NAME}\",\n" +
                            "     s.attribute_subname as \"{$ATTRIBUTE_SUBNAME}\",\n" +
                            "     s.attribute_value as \"{$ATTRIBUTE_VALUE}\",\n" +
                            "     s.coefficient as \"{$COEFFICIENT}\"\n" +
                            "     FROM TABLE(dbms_data_mining.GET_MODEL_DETAILS_NMF('{$GET_MODEL_NAME}')) t,\n" +
                            "     TABLE(t.attribute_set) s";
                    break;
                case PRINCIPAL_COMPONENT_ANALYSIS:
                case SINGULAR_VALUE_DECOMP:
                    // The SVD function rows are already flat; NULL stands in for ATTRIBUTE_VALUE
                    // so this fragment has the same five columns as the NMF one.
                    actualSource = "     CAST(t.mapped_feature_id AS VARCHAR2(4000)) as \"{$FEATURE_ID}\",\n" +
                            "     t.attribute_name as \"{$ATTRIBUTE_NAME}\",\n" +
                            "     t.attribute_subname as \"{$ATTRIBUTE_SUBNAME}\",\n" +
                            "     NULL as \"{$ATTRIBUTE_VALUE}\",\n" +
                            "     t.value as \"{$COEFFICIENT}\"\n" +
                            "     FROM TABLE(dbms_data_mining.GET_MODEL_DETAILS_SVD('{$GET_MODEL_NAME}')) t";
                    break;
                default:
                    // On older releases ESA also lands here, since only NMF, PCA and SVD have
                    // cases.
                    assert (false) :"Incompatible Algorithm";
            }
        }

        return actualSource;
    }
}
