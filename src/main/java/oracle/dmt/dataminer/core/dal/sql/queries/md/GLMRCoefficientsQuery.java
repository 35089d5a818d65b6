/*
 * Builds the column list and SQL template for reading a GLM model's coefficient statistics,
 * choosing one of three layouts from the database version in dbVersion. From 12.2 the query reads
 * the model's DM$VD view and adds a partition column but no exponentiated columns. For 12.1 it
 * calls DBMS_DATA_MINING.GET_MODEL_DETAILS_GLM and includes FEATURE_EXPRESSION, and older versions
 * use the same call without FEATURE_EXPRESSION. initializeColumns and getSQLTemplate test the
 * versions in the same order, so the declared columns and the selected aliases always come from
 * the same branch. The returned SQL still holds {$...} tokens for schema, model name and column
 * aliases.
 */
package oracle.dmt.dataminer.core.dal.sql.queries.md;

import java.util.List;
import java.util.Map;

import oracle.dmt.dataminer.core.model.common.build.RowDiagnosticTableDetails;
import oracle.dmt.dataminer.core.utils.db.DbVersionHelper;
import oracle.dmt.dataminer.workflow.xmlschema.ModelDetailType;
import oracle.dmt.dataminer.workflow.xmlschema.RefModelType;
import oracle.javatools.util.Version;

public class GLMRCoefficientsQuery extends ModelDetailsQuery {
    
    /**
     * Column names this query adds on top of the shared ones; each string equals its constant's
     * name, and the same names appear as {$...} alias tokens in getSQLTemplate.
     */
    private final static String STD_ERROR = "STD_ERROR";
    private final static String TEST_STATISTIC = "TEST_STATISTIC";
    private final static String P_VALUE = "P_VALUE";
    private final static String VIF = "VIF";
    private final static String STD_COEFFICIENT = "STD_COEFFICIENT";
    private final static String LOWER_COEFF_LIMIT = "LOWER_COEFF_LIMIT";
    private final static String UPPER_COEFF_LIMIT = "UPPER_COEFF_LIMIT";
    
    /**
     * Exponentiated coefficient and its limits, declared only in the pre-12.2 layouts and typed
     * BINARY_DOUBLE rather than NUMBER.
     */
    private final static String EXP_COEFFICIENT = "EXP_COEFFICIENT";
    private final static String EXP_LOWER_COEFF_LIMIT = "EXP_LOWER_COEFF_LIMIT";
    private final static String EXP_UPPER_COEFF_LIMIT = "EXP_UPPER_COEFF_LIMIT";
    /**
     * Present in the 12.1 and 12.2-and-later layouts but absent from the oldest one.
     */
    private final static String FEATURE_EXPRESSION = "FEATURE_EXPRESSION";
    
    
    /**
     * Passes the referenced models, the string-keyed row diagnostic details map and the isDataPrep
     * flag straight to ModelDetailsQuery; none of them is used in this class.
     */
    public GLMRCoefficientsQuery(Version dbVersion, ModelDetailType mdType,List<RefModelType> models,
            Map<String, RowDiagnosticTableDetails> rowDiagDetailsMap, boolean isDataPrep) {
        super(dbVersion, mdType, models, rowDiagDetailsMap, isDataPrep);
    }
    

    /**
     * Takes only the version and detail type and leaves everything else to the two-argument
     * ModelDetailsQuery constructor.
     */
    public GLMRCoefficientsQuery(Version dbVersion, ModelDetailType mdType) {
        super(dbVersion, mdType);
    }
    
    @Override
    protected void initializeColumns() {     
      // The 12.2 test comes before the 12.1 test so that the newest layout wins when both checks
      // hold; getSQLTemplate uses the same order, and a change to either method needs the matching
      // change in the other.
      if (DbVersionHelper.isDB122Up(this.dbVersion)) {
        // Fifteen columns in the same order as the 12.2 SELECT list: PARTITION_NAME follows
        // MODEL_NAME, FEATURE_EXPRESSION sits just before COEFFICIENT, and there are no EXP_
        // columns because the view query does not select them.
        this.outputColumns = new String[][] { { MODEL_SCHEMA, "VARCHAR2" },
                                              { MODEL_NAME, "VARCHAR2" },
                                              { PARTITION_NAME, "VARCHAR2" },
                                              { ATTRIBUTE_NAME, "VARCHAR2" },
                                              { ATTRIBUTE_SUBNAME, "VARCHAR2" },
                                              { ATTRIBUTE_VALUE, "VARCHAR2" },
                                              { FEATURE_EXPRESSION, "VARCHAR2" },
                                              { COEFFICIENT, "NUMBER" },
                                              { STD_ERROR, "NUMBER" },
                                              { TEST_STATISTIC, "NUMBER" },
                                              { P_VALUE, "NUMBER" },
                                              { VIF, "NUMBER" },
                                              { STD_COEFFICIENT, "NUMBER" },
                                              { LOWER_COEFF_LIMIT, "NUMBER" },
                                              { UPPER_COEFF_LIMIT, "NUMBER" } };
        
    } else if (DbVersionHelper.isDB121Up(this.dbVersion)) {
        // Seventeen columns, in the same order as the 12.1 SELECT list: there is no partition
        // column, but FEATURE_EXPRESSION and the three EXP_ values returned by
        // GET_MODEL_DETAILS_GLM are included.
        this.outputColumns = new String[][] { { MODEL_SCHEMA, "VARCHAR2" },
                                              { MODEL_NAME, "VARCHAR2" },
                                              { ATTRIBUTE_NAME, "VARCHAR2" },
                                              { ATTRIBUTE_SUBNAME, "VARCHAR2" },
                                              { ATTRIBUTE_VALUE, "VARCHAR2" },
                                              { FEATURE_EXPRESSION, "VARCHAR2" },
                                              { COEFFICIENT, "NUMBER" },
                                              { STD_ERROR, "NUMBER" },
                                              { TEST_STATISTIC, "NUMBER" },
                                              { P_VALUE, "NUMBER" },
                                              { VIF, "NUMBER" },
                                              { STD_COEFFICIENT, "NUMBER" },
                                              { LOWER_COEFF_LIMIT, "NUMBER" },
                                              { UPPER_COEFF_LIMIT, "NUMBER" },
                                              { EXP_COEFFICIENT, "BINARY_DOUBLE" },
                                              { EXP_LOWER_COEFF_LIMIT, "BINARY_DOUBLE" },
                                              { EXP_UPPER_COEFF_LIMIT, "BINARY_DOUBLE" } };
        
    } else {
            // Sixteen columns: the 12.1 list minus FEATURE_EXPRESSION, lining up column for column
            // with the oldest SELECT below.
            this.outputColumns = new String[][] { { MODEL_SCHEMA, "VARCHAR2" },
                                                  { MODEL_NAME, "VARCHAR2" },
                                                  { ATTRIBUTE_NAME, "VARCHAR2" },
                                                  { ATTRIBUTE_SUBNAME, "VARCHAR2" },
                                                  { ATTRIBUTE_VALUE, "VARCHAR2" },
                                                  { COEFFICIENT, "NUMBER" },
                                                  { STD_ERROR, "NUMBER" },
                                                  { TEST_STATISTIC, "NUMBER" },
                                                  { P_VALUE, "NUMBER" },
                                                  { VIF, "NUMBER" },
                                                  { STD_COEFFICIENT, "NUMBER" },
                                                  { LOWER_COEFF_LIMIT, "NUMBER" },
                                                  { UPPER_COEFF_LIMIT, "NUMBER" },
                                                  { EXP_COEFFICIENT, "BINARY_DOUBLE" },
                                                  { EXP_LOWER_COEFF_LIMIT, "BINARY_DOUBLE" },
                                                  { EXP_UPPER_COEFF_LIMIT, "BINARY_DOUBLE" } };
                                                    
      
      }
  }
    
    
    /**
     * Exactly one of the three branches assigns sql, so the initial null is never returned.
     */
    @Override
    protected String getSQLTemplate() {   
        String sql = null;
        // Evaluated once; the 12.1 test runs only when this is false.
        final boolean isDB122Up = DbVersionHelper.isDB122Up(this.dbVersion);
        if (isDB122Up) {
            // Reads the per-model view named DM$VD followed by the model name, inside the model's
            // schema. Schema and model name are selected as literals cast to VARCHAR2(128),
            // against VARCHAR2(30) in the older queries.
            sql =
                    "SELECT CAST('{$MODEL_SCHEMA_VALUE}' AS VARCHAR2(128)) as \"{$MODEL_SCHEMA}\",\n" +
                    "   CAST('{$MODEL_NAME_VALUE}' AS VARCHAR2(128)) as \"{$MODEL_NAME}\",\n" +
                    "   PARTITION_NAME as \"{$PARTITION_NAME}\",\n" +
                    "   ATTRIBUTE_NAME as \"{$ATTRIBUTE_NAME}\",\n" +
                    "   ATTRIBUTE_SUBNAME as \"{$ATTRIBUTE_SUBNAME}\",\n" +
                    "   ATTRIBUTE_VALUE as \"{$ATTRIBUTE_VALUE}\",\n" +
                    "   FEATURE_EXPRESSION as \"{$FEATURE_EXPRESSION}\" , \n" +
                    "   COEFFICIENT as \"{$COEFFICIENT}\",\n" +
                    "   STD_ERROR as \"{$STD_ERROR}\",\n" +
                    "   TEST_STATISTIC as \"{$TEST_STATISTIC}\",\n" +
                    "   P_VALUE as \"{$P_VALUE}\",\n" +
                    "   VIF as \"{$VIF}\",\n" +
                    "   STD_COEFFICIENT as \"{$STD_COEFFICIENT}\",\n" +
                    "   LOWER_COEFF_LIMIT as \"{$LOWER_COEFF_LIMIT}\",\n" +
                    "   UPPER_COEFF_LIMIT as \"{$UPPER_COEFF_LIMIT}\" \n" +
                    "FROM {$MODEL_SCHEMA_VALUE}.DM$VD{$MODEL_NAME_VALUE}";
        } else if (DbVersionHelper.isDB121Up(this.dbVersion)) {
            // Selects from the table function GET_MODEL_DETAILS_GLM, with the model reference
            // filled in through the {$GET_MODEL_NAME} token. Each t. column is aliased to its
            // matching token in the same order as the 12.1 outputColumns.
            sql = "SELECT CAST('{$MODEL_SCHEMA_VALUE}' AS VARCHAR2(30)) as \"{$MODEL_SCHEMA}\",\n" +
                    "     CAST('{$MODEL_NAME_VALUE}' AS VARCHAR2(30)) as \"{$MODEL_NAME}\",\n" +
                    "     t.attribute_name as \"{$ATTRIBUTE_NAME}\",\n" +
                    "     t.attribute_subname as \"{$ATTRIBUTE_SUBNAME}\",\n" +
                    "     t.attribute_value as \"{$ATTRIBUTE_VALUE}\",\n" +
                    "     t.feature_expression as \"{$FEATURE_EXPRESSION}\" , \n" +
                    "     t.coefficient as \"{$COEFFICIENT}\",\n" +
                    "     t.std_error as \"{$STD_ERROR}\",\n" +
                    "     t.test_statistic as \"{$TEST_STATISTIC}\",\n" +
                    "     t.p_value as \"{$P_VALUE}\",\n" +
                    "     t.vif as \"{$VIF}\",\n" +
                    "     t.std_coefficient as \"{$STD_COEFFICIENT}\",\n" +
                    "     t.lower_coeff_limit as \"{$LOWER_COEFF_LIMIT}\",\n" +
                    "     t.upper_coeff_limit as \"{$UPPER_COEFF_LIMIT}\",\n" +
                    "     t.exp_coefficient as \"{$EXP_COEFFICIENT}\",\n" +
                    "     t.exp_lower_coeff_limit as \"{$EXP_LOWER_COEFF_LIMIT}\",\n" +
                    "     t.exp_upper_coeff_limit as \"{$EXP_UPPER_COEFF_LIMIT}\"\n" +
                    "   FROM TABLE(dbms_data_mining.GET_MODEL_DETAILS_GLM('{$GET_MODEL_NAME}')) t";
        } else {
            
            // Same as the 12.1 query except that feature_expression is not selected, so the list
            // matches the sixteen pre-12.1 columns.
            sql = "SELECT CAST('{$MODEL_SCHEMA_VALUE}' AS VARCHAR2(30)) as \"{$MODEL_SCHEMA}\",\n" +
                    "     CAST('{$MODEL_NAME_VALUE}' AS VARCHAR2(30)) as \"{$MODEL_NAME}\",\n" +
                    "     t.attribute_name as \"{$ATTRIBUTE_NAME}\",\n" +
                    "     t.attribute_subname as \"{$ATTRIBUTE_SUBNAME}\",\n" +
                    "     t.attribute_value as \"{$ATTRIBUTE_VALUE}\",\n" +
                    "     t.coefficient as \"{$COEFFICIENT}\",\n" +
                    "     t.std_error as \"{$STD_ERROR}\",\n" +
                    "     t.test_statistic as \"{$TEST_STATISTIC}\",\n" +
                    "     t.p_value as \"{$P_VALUE}\",\n" +
                    "     t.vif as \"{$VIF}\",\n" +
                    "     t.std_coefficient as \"{$STD_COEFFICIENT}\",\n" +
                    "     t.lower_coeff_limit as \"{$LOWER_COEFF_LIMIT}\",\n" +
                    "     t.upper_coeff_limit as \"{$UPPER_COEFF_LIMIT}\",\n" +
                    "     t.exp_coefficient as \"{$EXP_COEFFICIENT}\",\n" +
                    "     t.exp_lower_coeff_limit as \"{$EXP_LOWER_COEFF_LIMIT}\",\n" +
                    "     t.exp_upper_coeff_limit as \"{$EXP_UPPER_COEFF_LIMIT}\"\n" +
                    "   FROM TABLE(dbms_data_mining.GET_MODEL_DETAILS_GLM('{$GET_MODEL_NAME}')) t";
         }
         return sql;
    }
}
