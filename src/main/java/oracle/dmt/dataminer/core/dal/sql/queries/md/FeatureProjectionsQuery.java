/*
 * Supplies the column list and SQL template for feature projections, listing a projection value
 * per case and feature, in a shape chosen by database version. On 12.2 and later the query reads a
 * per-model view and stamps every row with MATRIX_TYPE 'U'. On older releases it calls
 * DBMS_DATA_MINING.GET_MODEL_DETAILS_SVD and keeps only rows whose MATRIX_TYPE is 'U', so both
 * shapes report the same matrix type.
 */
package oracle.dmt.dataminer.core.dal.sql.queries.md;

import java.util.List;
import java.util.Map;

import oracle.dmt.dataminer.core.model.common.build.RowDiagnosticTableDetails;
import oracle.dmt.dataminer.core.utils.db.DbVersionHelper;
import oracle.dmt.dataminer.workflow.xmlschema.ModelDetailType;
import oracle.dmt.dataminer.workflow.xmlschema.RefModelType;
import oracle.javatools.util.Version;

public class FeatureProjectionsQuery extends ModelDetailsQuery {
    public FeatureProjectionsQuery(Version dbVersion, ModelDetailType content, List<RefModelType> referencedModels,
                                   Map<String, RowDiagnosticTableDetails> builtRowDiagTables,
                                   boolean useOnlyOutput) {
        super(dbVersion, content, referencedModels, builtRowDiagTables, useOnlyOutput);
    }

    public FeatureProjectionsQuery(Version dbVersion, ModelDetailType content) {
        super(dbVersion, content);
    }

    @Override
    protected void initializeColumns() {
        // Eight columns on 12.2 and later, with PARTITION_NAME third; seven before.
        if(DbVersionHelper.isDB122Up(dbVersion)) {
            outputColumns = new String[][]{{MODEL_SCHEMA, VARCHAR2},
                    {MODEL_NAME, VARCHAR2},
                    {PARTITION_NAME, VARCHAR2},
                    {ID, NUMBER},
                    {FEATURE_ID, VARCHAR2},
                    {MATRIX_TYPE, VARCHAR2},
                    {CASE_ID, VARCHAR2},
                    {PROJECTION, NUMBER}};
        }
        else{
            outputColumns = new String[][]{{MODEL_SCHEMA, VARCHAR2},
                    {MODEL_NAME, VARCHAR2},
                    {ID, NUMBER},
                    {FEATURE_ID, VARCHAR2},
                    {MATRIX_TYPE, VARCHAR2},
                    {CASE_ID, VARCHAR2},
                    {PROJECTION, NUMBER}};
        }
    }

    @Override
    protected String getSQLTemplate() {
        String actualSource = null;
        if (DbVersionHelper.isDB122Up(dbVersion)) {
            // MATRIX_TYPE is the literal 'U', the same value the older branch filters on;
            // FEATURE_NAME and CASE_ID are cast to VARCHAR2(4000) to fill the text columns
            // declared in initializeColumns.
            actualSource = "\nSELECT CAST('{$MODEL_SCHEMA_VALUE}' AS VARCHAR2(128)) as \"{$MODEL_SCHEMA}\",\n" +
                    "CAST('{$MODEL_NAME_VALUE}' AS VARCHAR2(128)) as \"{$MODEL_NAME}\",  \n" +
                    "PARTITION_NAME as \"{$PARTITION_NAME}\",\n" +
                    "FEATURE_ID as \"{$ID}\",\n" +
                    "CAST(FEATURE_NAME AS VARCHAR2(4000))  as \"{$FEATURE_ID}\",\n" +
                    "CAST('U' AS VARCHAR2(1)) as \"{$MATRIX_TYPE}\",\n" +
                    "CAST(CASE_ID AS VARCHAR2(4000))  as \"{$CASE_ID}\",\n" +
                    "VALUE as \"{$PROJECTION}\" \n" +
                    "FROM {$MODEL_SCHEMA_VALUE}.DM$VU{$MODEL_NAME_VALUE}\n";
        }
        else{
            // The WHERE clause drops every row whose MATRIX_TYPE is not 'U', so the older query
            // returns the same matrix type that the view query reports as a constant.
            actualSource = "\nSELECT CAST('{$MODEL_SCHEMA_VALUE}' AS VARCHAR2(30)) as \"{$MODEL_SCHEMA}\",\n" +
                    "CAST('{$MODEL_NAME_VALUE}' AS VARCHAR2(30)) as \"{$MODEL_NAME}\",  \n" +
                    "t.feature_id as \"{$ID}\",\n" +
                    "T.MATRIX_TYPE as \"{$MATRIX_TYPE}\",\n" +
                    "CAST(T.MAPPED_FEATURE_ID AS VARCHAR2(4000)) as \"{$FEATURE_ID}\",\n" +
                    "T.CASE_ID as \"{$CASE_ID}\",\n" +
                    "T.VALUE as \"{$PROJECTION}\" \n" +
                    "FROM TABLE(DBMS_DATA_MINING.GET_MODEL_DETAILS_SVD('{$GET_MODEL_NAME}')) T\n" +
                    "WHERE MATRIX_TYPE = 'U'";
        }

        // The template is returned with its {$...} placeholders still unresolved.
        return actualSource;

    }
}
