/*
 * Builds the SQL template that lists each item of every frequent itemset of an association model,
 * with a layout that depends on the database version. For 12.2 and later it reads the DM$VI view,
 * unpacks its ITEMSET XML and adds a PARTITION_NAME column. For earlier versions it calls
 * dbms_data_mining.get_frequent_itemsets and unnests each itemset's items collection.
 * initializeColumns and getSQLTemplate choose their branch by the same version test, so each
 * column list is paired with its matching template.
 */
package oracle.dmt.dataminer.core.dal.sql.queries.md;

import java.util.List;
import java.util.Map;

import oracle.dmt.dataminer.core.model.ar.ARNodeSettings;
import oracle.dmt.dataminer.core.model.common.build.RowDiagnosticTableDetails;
import oracle.dmt.dataminer.core.utils.db.DbVersionHelper;
import oracle.dmt.dataminer.workflow.xmlschema.ModelDetailType;
import oracle.dmt.dataminer.workflow.xmlschema.RefModelType;
import oracle.javatools.util.Version;

/**
 * This class implements the SQL Query for getting Association Model Frequent
 * Items Set. For databases of version 12.2 and later the {@code DM$VI} model
 * view is used, otherwise
 * {@code TABLE(dbms_data_mining.get_frequent_itemsets(... ))}.
 */
public class AssociationItemSetQuery extends ModelDetailsQuery {

  public AssociationItemSetQuery(Version dbVersion, ModelDetailType modelDetailName, List<RefModelType> refModels, Map<String, RowDiagnosticTableDetails> diagnosticTableRows, ARNodeSettings settings, boolean isBuildSpecific) {
    super(dbVersion, modelDetailName, refModels, diagnosticTableRows, isBuildSpecific);
    assert(null != settings);
    _nodeSettings = settings;
  }

  public AssociationItemSetQuery(Version dbVersion, ModelDetailType modelDetailName, ARNodeSettings settings) {
    super(dbVersion, modelDetailName);
    assert(null != settings);
    _nodeSettings = settings;
  }

  @Override
  protected void initializeColumns() {
    // This uses the same version test as getSQLTemplate: the 12.2 branch has ten columns,
    // including PARTITION_NAME, and the older branch has nine.
    if (DbVersionHelper.isDB122Up(dbVersion)) {
      outputColumns = new String[][]{
        {"MODEL_SCHEMA", "VARCHAR2"},
        {"MODEL_NAME", "VARCHAR2"},
        {"PARTITION_NAME", "VARCHAR2"},
        {"ID", "NUMBER"},
        {"SUPPORT", "NUMBER"},
        {"NUMBER_OF_ITEMS", "NUMBER"},
        {"ATTRIBUTE_NAME", "VARCHAR2"},
        {"ATTRIBUTE_SUBNAME", "VARCHAR2"},
        {"ATTRIBUTE_STR_VALUE", "VARCHAR2"},
        {"ATTRIBUTE_NUM_VALUE", "NUMBER"}
      };
    } else {
      outputColumns = new String[][]{
        {"MODEL_SCHEMA", "VARCHAR2"},
        {"MODEL_NAME", "VARCHAR2"},
        {"ID", "NUMBER"},
        {"SUPPORT", "NUMBER"},
        {"NUMBER_OF_ITEMS", "NUMBER"},
        {"ATTRIBUTE_NAME", "VARCHAR2"},
        {"ATTRIBUTE_SUBNAME", "VARCHAR2"},
        {"ATTRIBUTE_STR_VALUE", "VARCHAR2"},
        {"ATTRIBUTE_NUM_VALUE", "NUMBER"}
      };
    }
  }

  @Override
  protected String getSQLTemplate() {
    String retVal = null;

    if (DbVersionHelper.isDB122Up(dbVersion)) {
      // The item ID from the settings is inlined as the attribute name of every row, and the
      // {$...} placeholders stay in the text. The view supplies no numeric item value, so a single
      // space is selected for the numeric column.
      retVal
              = "\n     SELECT CAST('{$MODEL_SCHEMA_VALUE}' AS VARCHAR2(128)) as \"{$MODEL_SCHEMA}\", \n"
              + "     CAST('{$MODEL_NAME_VALUE}' AS VARCHAR2(128)) as \"{$MODEL_NAME}\", \n"
              + "     PARTITION_NAME as \"{$PARTITION_NAME}\",\n"
              + "     ITEMSET_ID as \"{$ID}\", \n"
              + "     SUPPORT as \"{$SUPPORT}\", \n"
              + "     NUMBER_OF_ITEMS as \"{$NUMBER_OF_ITEMS}\", \n"
              + "     CAST('" + sqlLiteral(_nodeSettings.getItemID()) + "' AS VARCHAR(30)) as \"{$ATTRIBUTE_NAME}\", \n"
              + "     ITEM_NAME as \"{$ATTRIBUTE_SUBNAME}\", \n"
              + "     ITEM_VALUE as \"{$ATTRIBUTE_STR_VALUE}\", \n"
              + "     ' ' as \"{$ATTRIBUTE_NUM_VALUE}\" \n"
              + "     FROM {$MODEL_SCHEMA_VALUE}.DM$VI{$MODEL_NAME_VALUE} V,\n"
              + "      XMLTABLE('/itemset/item' \n"
              + "       PASSING V.ITEMSET \n"
              + "       COLUMNS \n"
              + "         ITEM_NAME VARCHAR2(128) PATH 'item_name', \n"
              + "         ITEM_VALUE VARCHAR2(128) PATH 'item_value')";
    } else {
      // For older databases, schema and model names are cast to VARCHAR2(30), and the model name
      // reaches the function through {$GET_MODEL_NAME}. TABLE(t.items) pairs each itemset row t
      // with its own items, giving one row per item with its name, subname and both values.
      retVal
              = "\n     SELECT CAST('{$MODEL_SCHEMA_VALUE}' AS VARCHAR2(30)) as \"{$MODEL_SCHEMA}\", \n"
              + "     CAST('{$MODEL_NAME_VALUE}' AS VARCHAR2(30)) as \"{$MODEL_NAME}\", \n"
              + "     itemset_id as \"{$ID}\", \n"
              + "     support as \"{$SUPPORT}\", \n"
              + "     number_of_items as \"{$NUMBER_OF_ITEMS}\", \n"
              + "     item.attribute_name as \"{$ATTRIBUTE_NAME}\", \n"
              + "     item.attribute_subname as \"{$ATTRIBUTE_SUBNAME}\", \n"
              + "     item.attribute_num_value as \"{$ATTRIBUTE_NUM_VALUE}\", \n"
              + "     item.attribute_str_value as \"{$ATTRIBUTE_STR_VALUE}\" \n"
              + "     FROM TABLE(dbms_data_mining.get_frequent_itemsets('{$GET_MODEL_NAME}',   NULL,   NULL)) t, \n"
              + "     TABLE(t.items) item";
    }
    return retVal;
  }

  /**
   * Doubles single quotes so the item ID stays inside its SQL string literal; null becomes the
   * text null.
   */
  private static String sqlLiteral(String value) {
    return String.valueOf(value).replace("'", "''");
  }

  /**
   * Holds the item ID that is inlined into the 12.2 template; both constructors check it with an
   * assert.
   */
  private ARNodeSettings _nodeSettings;
}
