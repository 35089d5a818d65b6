/*
 * Builds a scree-plot query for a PCA model. initializeColumns declares the output column names
 * and SQL types, and getSQLTemplate returns SELECT text whose aliases use those same names as
 * {$...} placeholders, so both must list the same columns in the same order. Both methods branch
 * on DbVersionHelper.isDB122Up(dbVersion). When it holds, rows come from the model's DM$VE view
 * and include PARTITION_NAME; otherwise they come from DBMS_DATA_MINING.GET_MODEL_DETAILS_SVD,
 * keeping only MATRIX_TYPE 'S'. In both branches the eigenvalue is the square of the reported
 * VALUE.
 */
package oracle.dmt.dataminer.core.dal.sql.queries.md;

import java.util.List;
import java.util.Map;

import oracle.dmt.dataminer.core.model.common.build.RowDiagnosticTableDetails;
import oracle.dmt.dataminer.core.utils.db.DbVersionHelper;
import oracle.dmt.dataminer.workflow.xmlschema.ModelDetailType;
import oracle.dmt.dataminer.workflow.xmlschema.RefModelType;
import oracle.javatools.util.Version;

public class PCAScreeQuery extends ModelDetailsQuery {

    /**
     * The template spells {$EIGENVALUE} and {$PCT_CUM_VARIANCE} out literally, so changing these
     * values means editing the SQL text as well.
     */
    private static final String EIGENVALUE = "EIGENVALUE";
    private static final String PCT_CUM_VARIANCE = "PCT_CUM_VARIANCE";

    public PCAScreeQuery(Version dbVersion, ModelDetailType outputType, List<RefModelType> refModelList, Map<String, RowDiagnosticTableDetails> result, boolean viaRegistrationQuery) {
        super(dbVersion, outputType, refModelList, result, viaRegistrationQuery);
    }

    public PCAScreeQuery(Version dbVersion, ModelDetailType outputType) {
        super(dbVersion, outputType);
    }

    @Override
    protected void initializeColumns() {
        // The two lists differ only by PARTITION_NAME in third place, and each must stay in step
        // with the matching branch of getSQLTemplate.
        if (DbVersionHelper.isDB122Up(dbVersion)) {
            outputColumns = new String[][] { { "MODEL_SCHEMA", "VARCHAR2" },
                    { "MODEL_NAME", "VARCHAR2" },
                    { "PARTITION_NAME", "VARCHAR2" },
                    { "ID", "NUMBER" },
                    { "FEATURE_ID", "VARCHAR2" },
                    { "MATRIX_TYPE", "VARCHAR2" },
                    { EIGENVALUE, "NUMBER" },
                    { "VARIANCE", "NUMBER" },
                    { PCT_CUM_VARIANCE, "NUMBER" }
            };
        }
        else {
            outputColumns = new String[][] { { "MODEL_SCHEMA", "VARCHAR2" },
                    { "MODEL_NAME", "VARCHAR2" },
                    { "ID", "NUMBER" },
                    { "FEATURE_ID", "VARCHAR2" },
                    { "MATRIX_TYPE", "VARCHAR2" },
                    { EIGENVALUE, "NUMBER" },
                    { "VARIANCE", "NUMBER" },
                    { PCT_CUM_VARIANCE, "NUMBER" }
            };
        }
    }

    @Override
    protected String getSQLTemplate() {
        String sql = null;

        if (DbVersionHelper.isDB122Up(dbVersion)) {
            // MATRIX_TYPE is emitted as the constant 'S' so this branch yields the same column as
            // the other one. VALUE * VALUE squares each value, so 2.5 becomes 6.25.
            sql = "\n" +
                    "SELECT CAST('{$MODEL_SCHEMA_VALUE}' AS VARCHAR2(128)) as \"{$MODEL_SCHEMA}\",\n" +
                    "CAST('{$MODEL_NAME_VALUE}' AS VARCHAR2(128)) as \"{$MODEL_NAME}\",  \n" +
                    "PARTITION_NAME as \"{$PARTITION_NAME}\",\n" +
                    "FEATURE_ID as \"{$ID}\",\n" +
                    "CAST(FEATURE_NAME AS VARCHAR2(4000)) as \"{$FEATURE_ID}\",\n" +
                    "CAST('S' AS VARCHAR2(1)) as \"{$MATRIX_TYPE}\",\n" +
                    "VALUE * VALUE as \"{$EIGENVALUE}\", \n" +
                    "VARIANCE as \"{$VARIANCE}\",\n" +
                    "PCT_CUM_VARIANCE as \"{$PCT_CUM_VARIANCE}\"\n" +
                    "FROM {$MODEL_SCHEMA_VALUE}.DM$VE{$MODEL_NAME_VALUE}";
        }
        else {
            // Here MATRIX_TYPE comes from the function's rows, and the WHERE clause keeps only
            // those marked 'S'. Names are cast to VARCHAR2(30), and FEATURE_ID is read from
            // MAPPED_FEATURE_ID.
            sql = "\n" +
                    "SELECT CAST('{$MODEL_SCHEMA_VALUE}' AS VARCHAR2(30)) as \"{$MODEL_SCHEMA}\",\n" +
                    "CAST('{$MODEL_NAME_VALUE}' AS VARCHAR2(30)) as \"{$MODEL_NAME}\",  \n" +
                    "T.FEATURE_ID as \"{$ID}\",\n" +
                    "CAST(T.MAPPED_FEATURE_ID AS VARCHAR2(4000)) as \"{$FEATURE_ID}\",\n" +
                    "T.MATRIX_TYPE as \"{$MATRIX_TYPE}\",\n" +
                    "(T.VALUE * T.VALUE) as \"{$EIGENVALUE}\", \n" +
                    "T.VARIANCE as \"{$VARIANCE}\",\n" +
                    "T.PCT_CUM_VARIANCE as \"{$PCT_CUM_VARIANCE}\"\n" +
                    "FROM TABLE(DBMS_DATA_MINING.GET_MODEL_DETAILS_SVD('{$GET_MODEL_NAME}')) T\n" +
                    "WHERE MATRIX_TYPE = 'S'";
        }

        return sql;
    }

}
