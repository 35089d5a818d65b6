/*
 * Describes, per database version, the columns and SQL that fetch the per-row diagnostics of a GLM
 * classification model: case id, target value and probability, hat value, residuals and further
 * per-row measures. initializeColumns fills the inherited outputColumns, and getSQLTemplate
 * returns a SELECT with {$NAME} alias placeholders for the same names. Both use only a 12.2 test,
 * so every older release takes the else branch. From 12.2, rows come from a per-model view; before
 * that, from a table named by {$TABLE_NAME}.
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
 * Model details query for the row diagnostics of GLM classification models.
 */
public class GLMCRowDiagnosticsQuery extends ModelDetailsQuery
{
  /**
   * Names of diagnostic columns declared in both branches below; the same text appears as alias
   * placeholders in the SQL.
   */
  private static final String TARGET_VALUE_PROB = "TARGET_VALUE_PROB";
  private static final String WORKING_RESIDUAL = "WORKING_RESIDUAL";
  private static final String PEARSON_RESIDUAL = "PEARSON_RESIDUAL";
  private static final String DEVIANCE_RESIDUAL = "DEVIANCE_RESIDUAL";
  private static final String C = "C";
  private static final String CBAR = "CBAR";
  private static final String DIFDEV = "DIFDEV";
  private static final String DIFCHISQ = "DIFCHISQ"; 
  
  /**
   * Builds the query with import tables, row diagnostic table mappers and filter flag, passed
   * unchanged to ModelDetailsQuery.
   */
  public GLMCRowDiagnosticsQuery(Version dbVersion, ModelDetailType modelDetailType,
                          List<RefModelType> importTables,
                           Map<String, RowDiagnosticTableDetails> tableMappers, 
                            boolean filterEnabled)
  {
    super(dbVersion, modelDetailType,importTables, tableMappers,filterEnabled);
  }
  
  public GLMCRowDiagnosticsQuery(Version dbVersion, ModelDetailType modelDetailType)
  {
    super(dbVersion, modelDetailType);
  }
  
  @Override
  protected void initializeColumns()
  {
    // Unlike the coefficients query there is no lower version bound: any release that fails the
    // 12.2 test gets the thirteen-column list.
    if (DbVersionHelper.isDB122Up(dbVersion))
    {
      // Fourteen columns; CASE_ID is declared as VARCHAR2 because both templates cast case_id to
      // text.
      outputColumns =
        new String[][] { { "MODEL_SCHEMA", "VARCHAR2" }, { "MODEL_NAME", "VARCHAR2" },
                         { "PARTITION_NAME", "VARCHAR2" },
                         { "CASE_ID", "VARCHAR2" }, 
                         { "TARGET_VALUE", "VARCHAR2" },
                         { TARGET_VALUE_PROB, "NUMBER" }, 
                         { "HAT", "NUMBER" },
                         { WORKING_RESIDUAL, "NUMBER" }, 
                         { PEARSON_RESIDUAL, "NUMBER" },
                         { DEVIANCE_RESIDUAL, "NUMBER" }, 
                         { C, "NUMBER" },
                         { CBAR, "NUMBER" }, 
                         { DIFDEV, "NUMBER" },
                         { DIFCHISQ, "NUMBER" 
        }};
    }
    else 
    {
      outputColumns =
        new String[][] { { "MODEL_SCHEMA", "VARCHAR2" }, { "MODEL_NAME", "VARCHAR2" },
                         { "CASE_ID", "VARCHAR2" }, 
                         { "TARGET_VALUE", "VARCHAR2" },
                         { TARGET_VALUE_PROB, "NUMBER" }, 
                         { "HAT", "NUMBER" },
                         { WORKING_RESIDUAL, "NUMBER" }, 
                         { PEARSON_RESIDUAL, "NUMBER" },
                         { DEVIANCE_RESIDUAL, "NUMBER" }, 
                         { C, "NUMBER" },
                         { CBAR, "NUMBER" }, 
                         { DIFDEV, "NUMBER" },
                         { DIFCHISQ, "NUMBER" 
        }};
    }

  }

  @Override
  protected String getSQLTemplate()
  {
    // Never returned as null, because the if/else below covers every version.
    String sql = null;
    
    if (DbVersionHelper.isDB122Up(dbVersion))
    {
      // Reads the DM$VA view in the model's schema. case_id is cast to VARCHAR2(4000) so that a
      // numeric or character case id arrives as the single declared VARCHAR2 type. Schema and
      // model names are cast to VARCHAR2(128).
      sql = "\n" +
            "   SELECT CAST('{$MODEL_SCHEMA_VALUE}' AS VARCHAR2(128)) as \"{$MODEL_SCHEMA}\",\n" +
            "   CAST('{$MODEL_NAME_VALUE}' AS VARCHAR2(128)) as \"{$MODEL_NAME}\",\n" +
            "   CAST(case_id AS VARCHAR2(4000)) as \"{$CASE_ID}\", \n" +
            "   PARTITION_NAME as \"{$PARTITION_NAME}\",\n" +
            "   target_value as \"{$TARGET_VALUE}\",\n" +
            "   target_value_prob as \"{$TARGET_VALUE_PROB}\", \n" +
            "   hat as \"{$HAT}\", \n" +
            "   working_residual as \"{$WORKING_RESIDUAL}\", \n" +
            "   pearson_residual as \"{$PEARSON_RESIDUAL}\",\n" +
            "   deviance_residual as \"{$DEVIANCE_RESIDUAL}\",\n" +
            "   c as \"{$C}\",\n" +
            "   cbar as \"{$CBAR}\", \n" +
            "   difdev as \"{$DIFDEV}\",\n" +
            "   difchisq as \"{$DIFCHISQ}\" \n" +
            "   FROM {$MODEL_SCHEMA_VALUE}.DM$VA{$MODEL_NAME_VALUE}";
    }
    else 
    {
      // Reads the table whose name replaces {$TABLE_NAME}, inside double quotes so it is matched
      // case-sensitively. Uses the same case_id cast and 30-character name casts, and selects no
      // PARTITION_NAME.
      sql = "\n" +
            "     SELECT CAST('{$MODEL_SCHEMA_VALUE}' AS VARCHAR2(30)) as \"{$MODEL_SCHEMA}\",\n" +
            "     CAST('{$MODEL_NAME_VALUE}' AS VARCHAR2(30)) as \"{$MODEL_NAME}\",\n" +
            "     CAST(case_id AS VARCHAR2(4000)) as \"{$CASE_ID}\", \n" +
            "     target_value as \"{$TARGET_VALUE}\",\n" +
            "     target_value_prob as \"{$TARGET_VALUE_PROB}\", \n" +
            "     hat as \"{$HAT}\", \n" +
            "     working_residual as \"{$WORKING_RESIDUAL}\", \n" +
            "     pearson_residual as \"{$PEARSON_RESIDUAL}\",\n" +
            "     deviance_residual as \"{$DEVIANCE_RESIDUAL}\",\n" +
            "     c  as \"{$C}\",\n" +
            "     cbar as \"{$CBAR}\", \n" +
            "     difdev as \"{$DIFDEV}\",\n" +
            "     difchisq as \"{$DIFCHISQ}\"\n" +
            "     FROM \"{$TABLE_NAME}\"";
    }
   
    // The returned text still holds its {$...} placeholders; nothing in this class fills them in.
    return sql;
  }
}
