/*
 * Supplies the column list and SQL template for the per-row diagnostics of a GLM regression model.
 * There is one layout for 12.2 and later and one for earlier versions, and both methods choose
 * between them with DbVersionHelper.isDB122Up on dbVersion. The 12.2 query reads the model's DM$VA
 * view and adds PARTITION_NAME, while the older query reads a table whose name comes from the
 * {$TABLE_NAME} token. In both, case_id is cast to VARCHAR2(4000), so it comes out as text to
 * match the VARCHAR2 type declared for CASE_ID.
 */
package oracle.dmt.dataminer.core.dal.sql.queries.md;

import java.util.List;
import java.util.Map;

import oracle.dmt.dataminer.core.model.common.build.RowDiagnosticTableDetails;
import oracle.dmt.dataminer.core.utils.db.DbVersionHelper;
import oracle.dmt.dataminer.workflow.xmlschema.ModelDetailType;
import oracle.dmt.dataminer.workflow.xmlschema.RefModelType;
import oracle.javatools.util.Version;

public class GLMRRowDiagnosticsQuery extends ModelDetailsQuery {
    
    /**
     * Output column names for row diagnostics; each also appears as a {$...} alias token in the
     * templates.
     */
    private final static String PREDICTED_VALUE = "PREDICTED_VALUE";
    private final static String RESIDUAL = "RESIDUAL";
    private final static String STD_ERR_RESIDUAL = "STD_ERR_RESIDUAL";
    private final static String STUDENTIZED_RESIDUAL = "STUDENTIZED_RESIDUAL";
    private final static String PRED_RES = "PRED_RES";
    private final static String COOKS_D = "COOKS_D";
    
    
    /**
     * Passes the models, the row diagnostic details map and isDataPrep unchanged to
     * ModelDetailsQuery.
     */
    public GLMRRowDiagnosticsQuery(Version dbVersion, ModelDetailType mdType, List<RefModelType> models,
            Map<String, RowDiagnosticTableDetails> rowDiagDetailsMap, boolean isDataPrep) {
        super(dbVersion, mdType, models, rowDiagDetailsMap, isDataPrep);
    }

    public GLMRRowDiagnosticsQuery(Version dbVersion, ModelDetailType mdType) {
        super(dbVersion, mdType);
        
    }
    
    @Override
    protected void initializeColumns() {     
      if (DbVersionHelper.isDB122Up(this.dbVersion)) {
        // Twelve columns, with PARTITION_NAME only in this layout; the target value and every
        // statistic are declared NUMBER.
        this.outputColumns = new String[][] { { MODEL_SCHEMA, "VARCHAR2" },
                                              { MODEL_NAME, "VARCHAR2" },
                                              { PARTITION_NAME, "VARCHAR2" },
                                              { CASE_ID, "VARCHAR2" },
                                              { TARGET_VALUE, "NUMBER" },
                                              { PREDICTED_VALUE, "NUMBER" },
                                              { HAT, "NUMBER" },
                                              { RESIDUAL, "NUMBER" },
                                              { STD_ERR_RESIDUAL, "NUMBER" },
                                              { STUDENTIZED_RESIDUAL, "NUMBER" },
                                              { PRED_RES, "NUMBER" },
                                            { COOKS_D, "NUMBER" } };
        
      } else {
            // Eleven columns: the 12.2 list without PARTITION_NAME.
            this.outputColumns = new String[][] { { MODEL_SCHEMA, "VARCHAR2" },
                                                  { MODEL_NAME, "VARCHAR2" },
                                                  { CASE_ID, "VARCHAR2" },
                                                  { TARGET_VALUE, "NUMBER" },
                                                  { PREDICTED_VALUE, "NUMBER" },
                                                  { HAT, "NUMBER" },
                                                  { RESIDUAL, "NUMBER" },
                                                  { STD_ERR_RESIDUAL, "NUMBER" },
                                                  { STUDENTIZED_RESIDUAL, "NUMBER" },
                                                  { PRED_RES, "NUMBER" },
                                                { COOKS_D, "NUMBER" } };
                                                    
      
      }
  }
    
    
    @Override
    protected String getSQLTemplate() {   
        // Both branches assign sql, so null is never returned.
        String sql = null;
        final boolean isDB122Up = DbVersionHelper.isDB122Up(this.dbVersion);
        if (isDB122Up) {
            // The DM$VA view names the prediction predicted_target_value, while the older table
            // calls it predicted_value. Both are aliased to the same {$PREDICTED_VALUE} token, so
            // either version yields one prediction column under the same name.
            sql = "\n" +
                    "   SELECT CAST('{$MODEL_SCHEMA_VALUE}' AS VARCHAR2(128)) as \"{$MODEL_SCHEMA}\",\n" +
                    "   CAST('{$MODEL_NAME_VALUE}' AS VARCHAR2(128)) as \"{$MODEL_NAME}\",\n" +
                    "   CAST(case_id  AS VARCHAR2(4000)) as \"{$CASE_ID}\",\n" +
                    "   PARTITION_NAME as \"{$PARTITION_NAME}\",\n" +
                    "   target_value as \"{$TARGET_VALUE}\",\n" +
                    "   predicted_target_value as \"{$PREDICTED_VALUE}\",\n" +
                    "   hat as \"{$HAT}\",\n" +
                    "   residual as \"{$RESIDUAL}\", \n" +
                    "   std_err_residual as \"{$STD_ERR_RESIDUAL}\",\n" +
                    "   studentized_residual as \"{$STUDENTIZED_RESIDUAL}\",\n" +
                    "   pred_res  as \"{$PRED_RES}\",\n" +
                    "   cooks_d as \"{$COOKS_D}\" \n" +
                    "   FROM {$MODEL_SCHEMA_VALUE}.DM$VA{$MODEL_NAME_VALUE}";
        } else {
            // The table name is double-quoted, so the value that replaces {$TABLE_NAME} is matched
            // exactly, case included, rather than being folded to upper case.
            sql = "\n" +
                    "     SELECT CAST('{$MODEL_SCHEMA_VALUE}' AS VARCHAR2(30)) as \"{$MODEL_SCHEMA}\",\n" +
                    "     CAST('{$MODEL_NAME_VALUE}' AS VARCHAR2(30)) as \"{$MODEL_NAME}\",\n" +
                    "     CAST(case_id  AS VARCHAR2(4000)) as \"{$CASE_ID}\", \n" +
                    "     target_value as \"{$TARGET_VALUE}\",\n" +
                    
                    "     predicted_value as \"{$PREDICTED_VALUE}\", \n" +
                    "     hat as \"{$HAT}\", \n" +
                    "     residual as \"{$RESIDUAL}\", \n" +
                    "     std_err_residual as \"{$STD_ERR_RESIDUAL}\",\n" +
                    "     studentized_residual as \"{$STUDENTIZED_RESIDUAL}\",\n" +
                    "     pred_res  as \"{$PRED_RES}\",\n" +
                    "     cooks_d as \"{$COOKS_D}\" \n" +
                    "     FROM \"{$TABLE_NAME}\"";
         }
         return sql;
    }
}
