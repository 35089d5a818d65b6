/*
 * Builds the SQL template, for 12.2 and later, that lists association rules from the DM$VR model
 * view with aggregate values for each rule, and supplies the expressions that render antecedent
 * and consequent items as text. Each aggregate name expands into four NUMBER columns, which
 * initializeColumns and getSQLTemplate lay out in the same way after thirteen fixed columns. The
 * template contains {$SPECIFIC_ANTECEDENT_ITEMS} and {$SPECIFIC_CONSEQUENT_ITEM}, and
 * getSpecificColumns supplies their expressions according to whether an item ID is set and to the
 * item value type. On earlier versions both the template and the map are empty.
 */
package oracle.dmt.dataminer.core.dal.sql.queries.md;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.dmt.dataminer.core.model.ar.ARNodeSettings;
import oracle.dmt.dataminer.core.model.common.build.RowDiagnosticTableDetails;
import oracle.dmt.dataminer.core.utils.StringUtils;
import oracle.dmt.dataminer.core.utils.db.DbVersionHelper;
import oracle.dmt.dataminer.workflow.xmlschema.MiningAlgorithmType;
import oracle.dmt.dataminer.workflow.xmlschema.ModelDetailType;
import oracle.dmt.dataminer.workflow.xmlschema.RefModelType;
import oracle.javatools.util.Version;

/**
 * This class implements the SQL Query for getting Association Model Rules with
 * aggregates (read from the {@code DM$VR} model view). This query is available
 * only for databases of version 12.2 and later.
 */
public class AssociationRulesAggregatesQuery extends ModelDetailsQuery {

  public AssociationRulesAggregatesQuery(Version dbVersion, ModelDetailType modelDetailName, List<RefModelType> refModels, Map<String, RowDiagnosticTableDetails> diagnosticTableRows, ARNodeSettings settings, boolean isBuildSpecific) {
    super(dbVersion, modelDetailName, refModels, diagnosticTableRows, isBuildSpecific, false);
    assert(null != settings);
    _nodeSettings = settings;
    // initializeColumns reads _nodeSettings, so it runs only after the assignment above.
    initializeColumns();
  }

  public AssociationRulesAggregatesQuery(Version dbVersion, ModelDetailType modelDetailName, ARNodeSettings settings) {
    super(dbVersion, modelDetailName, false);
    assert(null != settings);
    _nodeSettings = settings;
    initializeColumns();
  }

  @Override
  protected void initializeColumns() {

    List<String> aggregates = _nodeSettings.getAggregates();
    // Thirteen fixed columns plus four per aggregate: two aggregates give 21 entries, at indices 0
    // to 20.
    outputColumns = new String[DEFAULT_COLUMN_NO + aggregates.size() * 4][2];
    outputColumns[0] = new String[]{"MODEL_SCHEMA", "VARCHAR2"};
    outputColumns[1] = new String[]{"MODEL_NAME", "VARCHAR2"};
    outputColumns[2] = new String[]{"PARTITION_NAME", "VARCHAR2"};
    outputColumns[3] = new String[]{"ID", "NUMBER"};
    outputColumns[4] = new String[]{"ANTECEDENT_ITEMS", "VARCHAR2"};
    outputColumns[5] = new String[]{"CONSEQUENT_ITEMS", "VARCHAR2"};
    outputColumns[6] = new String[]{"SUPPORT", "NUMBER"};
    outputColumns[7] = new String[]{"CONFIDENCE", "NUMBER"};
    outputColumns[8] = new String[]{"REVCONFIDENCE", "NUMBER"};
    outputColumns[9] = new String[]{"LIFT", "NUMBER"};
    outputColumns[10] = new String[]{"ANTECEDENT_SUPPORT", "NUMBER"};
    outputColumns[11] = new String[]{"CONSEQUENT_SUPPORT", "NUMBER"};
    outputColumns[12] = new String[]{"LENGTH", "NUMBER"};

    // add the aggregate columns
    int i = DEFAULT_COLUMN_NO;
    // Columns follow aggregate order and, within one aggregate, the order aggregateColumNames
    // returns, which is the same order in which the template selects them.
    for (String agg : aggregates) {
      List<String> aggListColumns = aggregateColumNames(agg);
      for (String column : aggListColumns) {
        outputColumns[i++] = new String[]{column, "NUMBER"};
      }
    }

  }

  @Override
  protected String getSQLTemplate() {
    // Only 12.2 and later take this branch, which reads the DM$VR view; other versions get an
    // empty template.
    if (DbVersionHelper.isDB122Up(dbVersion)) {
      // The two SPECIFIC placeholders receive the item-text expressions from getSpecificColumns.
      // LENGTH is NUMBER_OF_ITEMS minus one, so a rule over 3 items reports 2.
      _builder = new StringBuilder("\n     SELECT CAST('{$MODEL_SCHEMA_VALUE}' AS VARCHAR2(128)) as \"{$MODEL_SCHEMA}\", \n"
              + "     CAST('{$MODEL_NAME_VALUE}' AS VARCHAR2(128)) as \"{$MODEL_NAME}\", \n"
              + "     PARTITION_NAME as \"{$PARTITION_NAME}\", \n"
              + "     RULE_ID as \"{$ID}\", \n"
              + "     {$SPECIFIC_ANTECEDENT_ITEMS} as \"{$ANTECEDENT_ITEMS}\",\n"
              + "     {$SPECIFIC_CONSEQUENT_ITEM} as \"{$CONSEQUENT_ITEMS}\",\n"
              + "     RULE_SUPPORT AS \"{$SUPPORT}\",\n"
              + "     RULE_CONFIDENCE AS \"{$CONFIDENCE}\",\n"
              + "     RULE_REVCONFIDENCE AS \"{$REVCONFIDENCE}\",\n"
              + "     RULE_LIFT AS \"{$LIFT}\",\n"
              + "     ANTECEDENT_SUPPORT AS \"{$ANTECEDENT_SUPPORT}\",\n"
              + "     CONSEQUENT_SUPPORT AS \"{$CONSEQUENT_SUPPORT}\",\n"
              + "     NUMBER_OF_ITEMS - 1 AS \"{$LENGTH}\",\n");

      // Generate aggregates column
      List<String> aggregates = _nodeSettings.getAggregates();
      for (String agg : aggregates) {
        List<String> aggListColumns = aggregateColumNames(agg);
        for (String column : aggListColumns) {
          // Each generated column name is selected as a quoted identifier under an alias
          // placeholder of the same name; quoteIdentifier throws for a name containing a double
          // quote or NUL.
          _builder.append(String.format("     %s AS \"{$%s}\",\n", quoteIdentifier(column), column));
        }

      }
      // The LENGTH line and each aggregate line end with a comma and newline, so removing two
      // characters drops the final separator whether or not aggregates exist.
      _builder = new StringBuilder(_builder.substring(0, _builder.length() - 2));//trim last ,\n

      _builder.append("\n     FROM {$MODEL_SCHEMA_VALUE}.DM$VR{$MODEL_NAME_VALUE}");

      return _builder.toString();
    }

    return "";
  }

  @Override
  protected Map<String, String> getSpecificColumns(MiningAlgorithmType algorithm) {
    Map<String, String> stringMap;
    if (DbVersionHelper.isDB122Up(dbVersion)) {
      // The keys match the SPECIFIC placeholders in the template, and each value is a SQL
      // expression: one joins all antecedent items with commas, the other formats the single
      // consequent item.
      stringMap = new HashMap<>();

      // get the items ID
      String item_id = _nodeSettings.getItemID();
      // With an item ID set, every item is labelled by that ID plus the item name; otherwise the
      // item subname is joined on as well.
      if (StringUtils.isNotEmpty(item_id)) {
        //Item_ID is set and all the Antecedent, consequent have the same item ID
        //that's simplify the extracting process
        switch (_nodeSettings.getItemValueType()) {
          // XQuery joins the item ID and item_name with a dot for each item, then joins the items
          // with a comma and space: item ID PROD with antecedent items A and B gives PROD.A,
          // PROD.B, and consequent C gives PROD.C.
          case NOT_SET: { // items are shown as itemID.name

            // The item ID sits in an XQuery double-quoted literal inside a SQL single-quoted
            // string, so xqueryLiteral escapes both kinds of quote; the joined text is cast to
            // VARCHAR2(4000).
            stringMap.put("SPECIFIC_ANTECEDENT_ITEMS",
                    "CAST(XMLQUERY('string-join("
                    + "//item/"
                    + "string-join("
                    + "(\"" + xqueryLiteral(item_id) + "\", item_name),\".\")"
                    + " , \", \")' PASSING ANTECEDENT RETURNING CONTENT) "
                    + "AS VARCHAR2(4000))");
            stringMap.put("SPECIFIC_CONSEQUENT_ITEM",
                    "('" + sqlLiteral(item_id) + "' || '.' || CONSEQUENT_NAME)");
            break;
          }
          // Numerical and categorical items both add the value after ' =  ' (two spaces after the
          // sign): item A with value red gives PROD.A =  red.
          case NUMERICAL:
          case CATEGORICAL: {
            // items are shown as itemID.name = value
            stringMap.put("SPECIFIC_ANTECEDENT_ITEMS",
                    "CAST(XMLQUERY('string-join("
                    + "//item/"
                    + "string-join("
                    + "(string-join((\"" + xqueryLiteral(item_id) + "\", item_name),\".\") , item_value), \" =  \")"
                    + ", \", \")' PASSING ANTECEDENT RETURNING CONTENT) "
                    + "AS VARCHAR2(4000))");

            // The consequent uses the same label and separator, so both sides of a rule read
            // alike.
            stringMap.put("SPECIFIC_CONSEQUENT_ITEM",
                    "('" + sqlLiteral(item_id) + "' || '.' || CONSEQUENT_NAME || ' =  ' || CONSEQUENT_VALUE)");
            break;
          }
        }
      } else {
        //No item ID is set, items are identified by name+subname
        switch (_nodeSettings.getItemValueType()) {
          // Without an item ID the subname follows the name after another dot: a consequent named
          // A with subname x gives A.x.
          case NOT_SET: { // items are shown as name.subname
            stringMap.put("SPECIFIC_ANTECEDENT_ITEMS",
                    "CAST(XMLQUERY('string-join("
                    + "//item/"
                    + "string-join("
                    + "(string-join((\"" + xqueryLiteral(_nodeSettings.getItemID()) + "\", item_name),\".\"), item_subname), \".\")"
                    + ", \", \")' PASSING ANTECEDENT RETURNING CONTENT) "
                    + "AS VARCHAR2(4000))");

            stringMap.put("SPECIFIC_CONSEQUENT_ITEM",
                    "CONSEQUENT_NAME || '.' || CONSEQUENT_SUBNAME");
            break;
          }
          // Same layout as above, with ' =  ' and the value added to each antecedent item and to
          // the consequent.
          case NUMERICAL:
          case CATEGORICAL: {
            // items are shown as name.subname = value
            stringMap.put("SPECIFIC_ANTECEDENT_ITEMS",
                    "CAST(XMLQUERY('string-join("
                    + "//item/"
                    + "string-join("
                    + "(string-join((string-join((\"" + xqueryLiteral(_nodeSettings.getItemID()) + "\", item_name),\".\"), item_subname), \".\"), item_value), \" =  \")"
                    + ", \", \")' PASSING ANTECEDENT RETURNING CONTENT) "
                    + "AS VARCHAR2(4000))");

            stringMap.put("SPECIFIC_CONSEQUENT_ITEM",
                    "(CONSEQUENT_NAME || '.' || CONSEQUENT_SUBNAME || ' =  ' || CONSEQUENT_VALUE)");
            break;
          }
        }
      }
      return stringMap;
    }

    // Databases before 12.2 get no specific columns, which matches their empty template.
    return Collections.emptyMap();
  }

  /**
   * Expands one aggregate into antecedent and consequent names, with and without RULE_, in upper
   * case: sales gives ANT_RULE_SALES, CON_RULE_SALES, ANT_SALES and CON_SALES. A blank name yields
   * none, and only that test uses the trimmed name.
   */
  private List<String> aggregateColumNames(String aggregateName) {
    if (StringUtils.isEmpty(aggregateName.trim())) {
      return Collections.emptyList();
    }
    String upperCaseName = aggregateName.toUpperCase();

    List<String> strings = new ArrayList<>();
    strings.add(String.format("%s%s%s", ANT_, RULE_, upperCaseName));
    strings.add(String.format("%s%s%s", CON_, RULE_, upperCaseName));
    strings.add(String.format("%s%s", ANT_, upperCaseName));
    strings.add(String.format("%s%s", CON_, upperCaseName));

    return strings;
  }

  /**
   * Doubles single quotes so the value stays inside a SQL string literal.
   */
  private static String sqlLiteral(String value) {
    return String.valueOf(value).replace("'", "''");
  }

  /**
   * Doubles double quotes for the XQuery string literal, then doubles single quotes because the
   * whole XQuery sits inside a SQL literal.
   */
  private static String xqueryLiteral(String value) {
    return String.valueOf(value).replace("\"", "\"\"").replace("'", "''");
  }

  /**
   * Wraps a column name in double quotes, throwing IllegalArgumentException for any name that
   * contains a double quote or NUL.
   */
  private static String quoteIdentifier(String name) {
    if (name.indexOf('"') >= 0 || name.indexOf('\0') >= 0) {
      throw new IllegalArgumentException("Invalid column name: " + name);
    }
    return "\"" + name + "\"";
  }

  private final static String ANT_ = "ANT_";
  private final static String CON_ = "CON_";
  private final static String RULE_ = "RULE_";

  ARNodeSettings _nodeSettings;
  /**
   * Number of fixed leading columns; aggregate columns start at this index.
   */
  private final static int DEFAULT_COLUMN_NO = 13;
}
