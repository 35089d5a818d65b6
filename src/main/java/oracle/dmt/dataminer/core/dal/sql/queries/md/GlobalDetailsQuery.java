/*
 * Supplies the column list and SQL template for a model's global details, which are name and value
 * pairs. dbVersion decides between the DM$VG view for 12.2 and later and the older
 * GET_MODEL_DETAILS_GLOBAL table function. The value column changes type across versions: the view
 * query folds NUMERIC_VALUE and STRING_VALUE into one VARCHAR2 column, while the older function's
 * value is declared NUMBER. Both methods branch on isDB122Up alone.
 */
package oracle.dmt.dataminer.core.dal.sql.queries.md;

import java.util.List;
import java.util.Map;

import oracle.dmt.dataminer.core.model.common.build.RowDiagnosticTableDetails;
import oracle.dmt.dataminer.core.utils.db.DbVersionHelper;
import oracle.dmt.dataminer.workflow.xmlschema.ModelDetailType;
import oracle.dmt.dataminer.workflow.xmlschema.RefModelType;
import oracle.javatools.util.Version;

public class GlobalDetailsQuery extends ModelDetailsQuery {
    
    private final static String GLOBAL_DETAIL_NAME = "GLOBAL_DETAIL_NAME";
    private final static String GLOBAL_DETAIL_VALUE = "GLOBAL_DETAIL_VALUE";
    
    public GlobalDetailsQuery(Version dbVersion, ModelDetailType mdType,List<RefModelType> models,
                              Map<String, RowDiagnosticTableDetails> rowDiagDetailsMap, boolean isDataPrep) {
        super(dbVersion, mdType, models, rowDiagDetailsMap, isDataPrep);
    }

    public GlobalDetailsQuery(Version dbVersion, ModelDetailType mdType) {
        super(dbVersion, mdType);
    }
    
    @Override
    protected void initializeColumns() {        
        if (DbVersionHelper.isDB122Up(this.dbVersion)) {
            // GLOBAL_DETAIL_VALUE is VARCHAR2 here because the 12.2 query turns numeric values
            // into text.
            this.outputColumns =  new String[][] { { MODEL_SCHEMA, "VARCHAR2" },
                                                   { MODEL_NAME, "VARCHAR2" },
                                                   { PARTITION_NAME, "VARCHAR2" },
                                                   { GLOBAL_DETAIL_NAME, "VARCHAR2" },
                                                   { GLOBAL_DETAIL_VALUE, "VARCHAR2" } };
        } else {
            // There is no partition column, and the value keeps the NUMBER type returned by the
            // function.
            this.outputColumns =  new String[][] { { MODEL_SCHEMA, "VARCHAR2" },
                                                   { MODEL_NAME, "VARCHAR2" },
                                                   { GLOBAL_DETAIL_NAME, "VARCHAR2" },
                                                   { GLOBAL_DETAIL_VALUE, "NUMBER" } };
                                                    
      
        }
    }
    
    @Override
    protected String getSQLTemplate() {        
        String sql = null;
        boolean isDB122up = DbVersionHelper.isDB122Up(this.dbVersion);
        if (isDB122up) {
            // The CASE returns STRING_VALUE when NUMERIC_VALUE is null and TO_CHAR of the number
            // otherwise. For example, NUMERIC_VALUE 42 yields '42', a null NUMERIC_VALUE with
            // STRING_VALUE 'YES' yields 'YES', and a row with both null yields null.
            sql = 
                    "\n" + 
                    "      SELECT CAST('{$MODEL_SCHEMA_VALUE}'  AS VARCHAR2(128)) as \"{$MODEL_SCHEMA}\",\n" +
                    "      CAST('{$MODEL_NAME_VALUE}' AS VARCHAR2(128)) as \"{$MODEL_NAME}\",\n" +
                    "      PARTITION_NAME as \"{$PARTITION_NAME}\",\n" +
                    "      NAME as \"{$GLOBAL_DETAIL_NAME}\",\n" +
                    "      CASE WHEN NUMERIC_VALUE IS NULL THEN STRING_VALUE ELSE TO_CHAR(NUMERIC_VALUE) END as \"{$GLOBAL_DETAIL_VALUE}\"\n" +
                    "      FROM {$MODEL_SCHEMA_VALUE}.DM$VG{$MODEL_NAME_VALUE}";
            
        } else {
            // Schema and model name are cast to VARCHAR2(30), and the model reference reaches the
            // function through the {$GET_MODEL_NAME} token.
            sql = 
                    "\n" +
                    "      SELECT CAST('{$MODEL_SCHEMA_VALUE}'  AS VARCHAR2(30)) as \"{$MODEL_SCHEMA}\",\n" +
                    "      CAST('{$MODEL_NAME_VALUE}' AS VARCHAR2(30)) as \"{$MODEL_NAME}\",\n" +
                    "      T.global_detail_name as \"{$GLOBAL_DETAIL_NAME}\",\n" +
                    "      T.global_detail_value as \"{$GLOBAL_DETAIL_VALUE}\" \n" +
                    "      FROM TABLE(DBMS_DATA_MINING.GET_MODEL_DETAILS_GLOBAL('{$GET_MODEL_NAME}')) T";
         }
         return sql; 
    }
}
