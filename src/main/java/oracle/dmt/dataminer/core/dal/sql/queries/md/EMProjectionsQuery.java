/*
 * Supplies the column list and SQL template for reading EM projection details of one model, in one
 * of two shapes chosen by database version. On 12.2 and later the query reads a per-model view in
 * the model's schema and adds a PARTITION_NAME column. On older releases it calls
 * DBMS_DATA_MINING.GET_MODEL_DETAILS_EM_PROJ through TABLE(). initializeColumns and getSQLTemplate
 * use the same version test, so the declared columns line up one-to-one, in order, with the select
 * list.
 */
package oracle.dmt.dataminer.core.dal.sql.queries.md;

import java.util.List;
import java.util.Map;

import oracle.dmt.dataminer.core.model.common.build.RowDiagnosticTableDetails;
import oracle.dmt.dataminer.core.utils.db.DbVersionHelper;
import oracle.dmt.dataminer.workflow.xmlschema.ModelDetailType;
import oracle.dmt.dataminer.workflow.xmlschema.RefModelType;
import oracle.javatools.util.Version;

public class EMProjectionsQuery extends ModelDetailsQuery {
    /**
     * Declared here because the shared constants in ExtractQuery have no FEATURE_NAME entry; it
     * keys the feature-name column in outputColumns.
     */
    private static final String FEATURE_NAME = "FEATURE_NAME"; //$NON-NLS-1$

    //Full table reference: <schema>.DM$VP<model_name>
    public EMProjectionsQuery(Version dbVersion, ModelDetailType content, List<RefModelType> referencedModels,
                              Map<String, RowDiagnosticTableDetails> builtRowDiagTables,
                              boolean useOnlyOutput ){
        // Passes the referenced models, the built row-diagnostic tables and the output-only flag
        // straight to ModelDetailsQuery.
        super(dbVersion, content, referencedModels, builtRowDiagTables,useOnlyOutput);
    }

    public EMProjectionsQuery(Version dbVersion, ModelDetailType content) {
        super(dbVersion, content);
    }



    @Override
    protected void initializeColumns() {
        // The 12.2-and-later list has eight entries, with PARTITION_NAME third; the older list has
        // seven and no partition column.
        if(DbVersionHelper.isDB122Up(dbVersion)) {
            outputColumns = new String[][]{{MODEL_SCHEMA, VARCHAR2},
                    {MODEL_NAME, VARCHAR2},
                    {PARTITION_NAME, VARCHAR2},
                    {FEATURE_NAME, VARCHAR2},
                    {ATTRIBUTE_NAME, VARCHAR2},
                    {ATTRIBUTE_SUBNAME, VARCHAR2},
                    {ATTRIBUTE_VALUE, VARCHAR2},
                    {COEFFICIENT, NUMBER}};
        }
        else{
            outputColumns = new String[][]{{MODEL_SCHEMA, VARCHAR2},
                    {MODEL_NAME, VARCHAR2},
                    {FEATURE_NAME, VARCHAR2},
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
            // Schema and model name are quoted literals, so every row repeats them; the cast width
            // of 128 matches the identifier length allowed from 12.2 on.
            actualSource = "\nSELECT CAST('{$MODEL_SCHEMA_VALUE}' AS VARCHAR2(128)) as \"{$MODEL_SCHEMA}\",\n" +
                    "CAST('{$MODEL_NAME_VALUE}' AS VARCHAR2(128)) as \"{$MODEL_NAME}\",  \n" +
                    "PARTITION_NAME as \"{$PARTITION_NAME}\",\n" +
                    "FEATURE_NAME as \"{$FEATURE_NAME}\", \n" +
                    "ATTRIBUTE_NAME as \"{$ATTRIBUTE_NAME}\",\n" +
                    "ATTRIBUTE_SUBNAME as \"{$ATTRIBUTE_SUBNAME}\",\n" +
                    "ATTRIBUTE_VALUE as \"{$ATTRIBUTE_VALUE}\",\n" +
                    "COEFFICIENT as \"{$COEFFICIENT}\" \n" +
                    "FROM {$MODEL_SCHEMA_VALUE}.DM$VP{$MODEL_NAME_VALUE}";

        }
        else{
            // Older releases limit identifiers to 30 characters, hence the narrower casts; the
            // table function receives the model name through '{$GET_MODEL_NAME}', and every column
            // is qualified by its alias T.
            actualSource = "\nSELECT CAST('{$MODEL_SCHEMA_VALUE}' AS VARCHAR2(30)) as \"{$MODEL_SCHEMA}\",\n" +
                    "CAST('{$MODEL_NAME_VALUE}' AS VARCHAR2(30)) as \"{$MODEL_NAME}\",  \n" +
                    "T.FEATURE_NAME as \"{$FEATURE_NAME}\", \n" +
                    "T.ATTRIBUTE_NAME as \"{$ATTRIBUTE_NAME}\",\n" +
                    "T.ATTRIBUTE_SUBNAME as \"{$ATTRIBUTE_SUBNAME}\",\n" +
                    "T.ATTRIBUTE_VALUE as \"{$ATTRIBUTE_VALUE}\",\n" +
                    "T.COEFFICIENT as \"{$COEFFICIENT}\" \n" +
                    "FROM TABLE(DBMS_DATA_MINING.GET_MODEL_DETAILS_EM_PROJ('{$GET_MODEL_NAME}')) T";
        }
        // Both branches assign the template, so the initial null never escapes; the {$...}
        // placeholders are still unresolved here.
        return actualSource;
    }

}
