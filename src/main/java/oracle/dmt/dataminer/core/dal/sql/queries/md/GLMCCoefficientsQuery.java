/*
 * Describes, per database version, the columns and SQL that fetch the coefficient statistics of a
 * GLM classification model. initializeColumns fills the inherited outputColumns with name and SQL
 * type pairs. getSQLTemplate returns a SELECT whose aliases are {$NAME} placeholders for those
 * same names, so the two methods must stay in step, column for column. Both choose a branch with
 * the same version tests against the inherited dbVersion, from 12.2 down to 11.2. From 12.2, rows
 * come from a per-model view and carry a partition name; earlier releases read the
 * dbms_data_mining.GET_MODEL_DETAILS_GLM table function.
 */
package oracle.dmt.dataminer.core.dal.sql.queries.md;

import java.util.List;
import java.util.Map;

import oracle.dmt.dataminer.core.model.common.build.RowDiagnosticTableDetails;
import oracle.dmt.dataminer.core.utils.db.DbVersionHelper;
import oracle.dmt.dataminer.workflow.xmlschema.ModelDetailType;
import oracle.dmt.dataminer.workflow.xmlschema.RefModelType;
import oracle.javatools.util.Version;

/**
 * Model details query for the coefficients of GLM classification models.
 */
public class GLMCCoefficientsQuery extends ModelDetailsQuery
{
  /**
   * Column names used in more than one version branch below; each also appears as a {$...} alias
   * placeholder in the SQL templates.
   */
  private static final String STD_ERROR = "STD_ERROR";
  private static final String TEST_STATISTIC  = "TEST_STATISTIC";
  private static final String P_VALUE = "P_VALUE";
  private static final String VIF = "VIF";
  private static final String STD_COEFFICIENT   = "STD_COEFFICIENT";
  private static final String LOWER_COEFF_LIMIT = "LOWER_COEFF_LIMIT";
  private static final String UPPER_COEFF_LIMIT  = "UPPER_COEFF_LIMIT";
  private static final String EXP_COEFFICIENT   = "EXP_COEFFICIENT";
  private static final String EXP_LOWER_COEFF_LIMIT = "EXP_LOWER_COEFF_LIMIT";
  private static final String EXP_UPPER_COEFF_LIMIT  = "EXP_UPPER_COEFF_LIMIT";
  private static final String FEATURE_EXPRESSION = "FEATURE_EXPRESSION";
  
  
  /**
   * Builds the query with the import tables, row diagnostic table mappers and filter flag, all
   * handed unchanged to ModelDetailsQuery.
   */
  public GLMCCoefficientsQuery(Version dbVersion, ModelDetailType modelDetailType,
                          List<RefModelType> importTables,
                           Map<String, RowDiagnosticTableDetails> tableMappers, 
                            boolean filterEnabled)
  {
    super(dbVersion, modelDetailType,importTables, tableMappers,filterEnabled);
  }
  
  /**
   * Builds the query from only the database version and the model detail type.
   */
  public GLMCCoefficientsQuery(Version dbVersion, ModelDetailType modelDetailType)
  {
    super(dbVersion, modelDetailType);
  }
  
  @Override
  protected void initializeColumns()
  {
    // The first matching test wins, so the newest release is checked first; if dbVersion passes
    // none of the three tests, outputColumns is not assigned here at all.
    if (DbVersionHelper.isDB122Up(dbVersion))
    {
      // Eighteen columns: PARTITION_NAME follows MODEL_NAME and VIF is absent, matching the 12.2
      // template, which selects no VIF column.
      outputColumns =
        new String[][] { { "MODEL_SCHEMA", "VARCHAR2" }, { "MODEL_NAME", "VARCHAR2" },
                         { "PARTITION_NAME", "VARCHAR2" },{ "CLASS", "VARCHAR2" },
                         { "ATTRIBUTE_NAME", "VARCHAR2" }, 
                         { "ATTRIBUTE_SUBNAME", "VARCHAR2" },
                         { "ATTRIBUTE_VALUE", "VARCHAR2" }, 
                         { FEATURE_EXPRESSION , "VARCHAR2" },
                         { "COEFFICIENT", "NUMBER" }, 
                         { STD_ERROR, "NUMBER" },
                         { TEST_STATISTIC , "NUMBER" },
                         { P_VALUE , "NUMBER" },
                         { STD_COEFFICIENT  , "NUMBER" },
                         { LOWER_COEFF_LIMIT , "NUMBER" },
                         { UPPER_COEFF_LIMIT  , "NUMBER" },
                         { EXP_COEFFICIENT   , "BINARY_DOUBLE" },
                         { EXP_LOWER_COEFF_LIMIT  , "BINARY_DOUBLE" }, 
                         { EXP_UPPER_COEFF_LIMIT, "BINARY_DOUBLE" }};
    }
    else if (DbVersionHelper.isDB121Up(dbVersion))
    {
      // Eighteen columns: the 11.2 list plus FEATURE_EXPRESSION after ATTRIBUTE_VALUE, matching
      // the t.feature_expression select item in the 12.1 template.
      outputColumns =
        new String[][] { { "MODEL_SCHEMA", "VARCHAR2" }, { "MODEL_NAME", "VARCHAR2" },
                         { "CLASS", "VARCHAR2" },
                         { "ATTRIBUTE_NAME", "VARCHAR2" }, 
                         { "ATTRIBUTE_SUBNAME", "VARCHAR2" },
                         { "ATTRIBUTE_VALUE", "VARCHAR2" }, 
                         { FEATURE_EXPRESSION , "VARCHAR2" },
                         { "COEFFICIENT", "NUMBER" }, 
                         { STD_ERROR, "NUMBER" },
                         { TEST_STATISTIC , "NUMBER" },
                         { P_VALUE , "NUMBER" },
                         { VIF, "NUMBER" },
                         { STD_COEFFICIENT  , "NUMBER" },
                         { LOWER_COEFF_LIMIT , "NUMBER" },
                         { UPPER_COEFF_LIMIT  , "NUMBER" },
                         { EXP_COEFFICIENT   , "BINARY_DOUBLE" },
                         { EXP_LOWER_COEFF_LIMIT  , "BINARY_DOUBLE" }, 
                         { EXP_UPPER_COEFF_LIMIT, "BINARY_DOUBLE" }};
    }
    else if (DbVersionHelper.isDB112Up(dbVersion))
    {
      // Seventeen columns, with neither PARTITION_NAME nor FEATURE_EXPRESSION; as in every branch,
      // the three EXP_ columns are BINARY_DOUBLE while the other statistics are NUMBER.
      outputColumns =
        new String[][] { { "MODEL_SCHEMA", "VARCHAR2" }, { "MODEL_NAME", "VARCHAR2" },
                         { "CLASS", "VARCHAR2" },
                         { "ATTRIBUTE_NAME", "VARCHAR2" }, 
                         { "ATTRIBUTE_SUBNAME", "VARCHAR2" },
                         { "ATTRIBUTE_VALUE", "VARCHAR2" }, 
                         { "COEFFICIENT", "NUMBER" }, 
                         { STD_ERROR, "NUMBER" },
                         { TEST_STATISTIC , "NUMBER" },
                         { P_VALUE , "NUMBER" },
                         { VIF, "NUMBER" },
                         { STD_COEFFICIENT  , "NUMBER" },
                         { LOWER_COEFF_LIMIT , "NUMBER" },
                         { UPPER_COEFF_LIMIT  , "NUMBER" },
                         { EXP_COEFFICIENT   , "BINARY_DOUBLE" },
                         { EXP_LOWER_COEFF_LIMIT  , "BINARY_DOUBLE" }, 
                         { EXP_UPPER_COEFF_LIMIT, "BINARY_DOUBLE" }};
    }                       

  }

  @Override
  protected String getSQLTemplate()
  {
    // Stays null when no version test matches, so for a release below the 11.2 test the method
    // returns null.
    String sql = null;
    
    // Uses the same test order as initializeColumns so the selected columns line up with the
    // declared list.
    if (DbVersionHelper.isDB122Up(dbVersion))
    {
      // Reads the DM$VD view in the model's own schema, with schema and model name substituted
      // into the object name. The constant schema and model name are cast to VARCHAR2(128) rather
      // than the 30 of older branches, and TARGET_VALUE is renamed to the CLASS column. Aliases
      // are double quoted so the substituted names keep their exact case.
      sql = "\n" +
            "   SELECT CAST('{$MODEL_SCHEMA_VALUE}' AS VARCHAR2(128)) as \"{$MODEL_SCHEMA}\",\n" +
            "   CAST('{$MODEL_NAME_VALUE}' AS VARCHAR2(128)) as \"{$MODEL_NAME}\",\n" +
            "   PARTITION_NAME as \"{$PARTITION_NAME}\",\n" +
            "   TARGET_VALUE as \"{$CLASS}\",\n" +
            "   ATTRIBUTE_NAME as \"{$ATTRIBUTE_NAME}\",\n" +
            "   ATTRIBUTE_SUBNAME as \"{$ATTRIBUTE_SUBNAME}\",\n" +
            "   ATTRIBUTE_VALUE as \"{$ATTRIBUTE_VALUE}\",\n" +
            "   FEATURE_EXPRESSION as \"{$FEATURE_EXPRESSION}\" , \n" +
            "   COEFFICIENT as \"{$COEFFICIENT}\",\n" +
            "   STD_ERROR as \"{$STD_ERROR}\",\n" +
            "   TEST_STATISTIC as \"{$TEST_STATISTIC}\",\n" +
            "   P_VALUE as \"{$P_VALUE}\",\n" +
            "   STD_COEFFICIENT as \"{$STD_COEFFICIENT}\",\n" +
            "   LOWER_COEFF_LIMIT as \"{$LOWER_COEFF_LIMIT}\",\n" +
            "   UPPER_COEFF_LIMIT as \"{$UPPER_COEFF_LIMIT}\",\n" +
            "   EXP_COEFFICIENT as \"{$EXP_COEFFICIENT}\",\n" +
            "   EXP_LOWER_COEFF_LIMIT as \"{$EXP_LOWER_COEFF_LIMIT}\",\n" +
            "   EXP_UPPER_COEFF_LIMIT as \"{$EXP_UPPER_COEFF_LIMIT}\" \n" +
            "   FROM {$MODEL_SCHEMA_VALUE}.DM$VD{$MODEL_NAME_VALUE}";
    }
    else  if (DbVersionHelper.isDB121Up(dbVersion))
    {
      // Passes the model name to GET_MODEL_DETAILS_GLM as a quoted string literal through
      // {$GET_MODEL_NAME}, unlike the 12.2 branch, which builds an object name. The constants are
      // cast to VARCHAR2(30), and the function's class column maps straight to CLASS.
      sql = "\n" +
            "     SELECT CAST('{$MODEL_SCHEMA_VALUE}' AS VARCHAR2(30)) as \"{$MODEL_SCHEMA}\",\n" +
            "     CAST('{$MODEL_NAME_VALUE}' AS VARCHAR2(30)) as \"{$MODEL_NAME}\",\n" +
            "     t.class as \"{$CLASS}\",\n" +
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
    }
    else if (DbVersionHelper.isDB112Up(dbVersion))
    {
      // Same table function as the 12.1 branch but without the feature_expression select item,
      // giving the seventeen columns declared for this release.
      sql = "\n" +
            "     SELECT CAST('{$MODEL_SCHEMA_VALUE}' AS VARCHAR2(30)) as \"{$MODEL_SCHEMA}\",\n" +
            "     CAST('{$MODEL_NAME_VALUE}' AS VARCHAR2(30)) as \"{$MODEL_NAME}\",\n" +
            "     t.class as \"{$CLASS}\",\n" +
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
            "     FROM TABLE(dbms_data_mining.GET_MODEL_DETAILS_GLM('{$GET_MODEL_NAME}')) t";
    }
   
    // The returned text still holds every {$...} placeholder; nothing in this class substitutes
    // them.
    return sql;
  }
}
