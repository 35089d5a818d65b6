/*
 * Builds the SQL template, for database version 12.2 and later, that lists each item of every
 * frequent itemset of an association model together with numeric aggregate values for each item.
 * The aggregate names in the node settings drive both the output column list and the generated
 * SELECT and XMLTABLE clauses, so both use one order: nine fixed columns, then one NUMBER column
 * per aggregate. On earlier versions the template is an empty string.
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
 * Items Set with aggregates (read from the {@code DM$VI} model view through
 * {@code XMLTABLE}). This query is available only for databases of version
 * 12.2 and later.
 */
public class AssociationItemSetAggregatesQuery extends ModelDetailsQuery {

  public AssociationItemSetAggregatesQuery(Version dbVersion, ModelDetailType modelDetailName, List<RefModelType> refModels, Map<String, RowDiagnosticTableDetails> diagnosticTableRows, ARNodeSettings settings, boolean isBuildSpecific) {
    super(dbVersion, modelDetailName, refModels, diagnosticTableRows, isBuildSpecific, false);
    assert(null != settings);
    _nodeSettings = settings;
    // initializeColumns reads _nodeSettings, so this call has to come after the assignment above.
    initializeColumns();
  }

  public AssociationItemSetAggregatesQuery(Version dbVersion, ModelDetailType modelDetailName, ARNodeSettings settings) {
    super(dbVersion, modelDetailName, false);
    assert(null != settings);
    _nodeSettings = settings;
    initializeColumns();
  }

  @Override
  protected void initializeColumns() {
    List<String> aggregates = _nodeSettings.getAggregates();
    // Nine fixed columns plus one per aggregate: two aggregates give 11 entries, with the
    // aggregates at indices 9 and 10.
    outputColumns = new String[DEFAULT_COLUMN_NO + aggregates.size()][];

    outputColumns[0] = new String[]{"MODEL_SCHEMA", "VARCHAR2"};
    outputColumns[1] = new String[]{"MODEL_NAME", "VARCHAR2"};
    outputColumns[2] = new String[]{"PARTITION_NAME", "VARCHAR2"};
    outputColumns[3] = new String[]{"ID", "NUMBER"};
    outputColumns[4] = new String[]{"SUPPORT", "NUMBER"};
    outputColumns[5] = new String[]{"NUMBER_OF_ITEMS", "NUMBER"};
    outputColumns[6] = new String[]{"ATTRIBUTE_NAME", "VARCHAR2"};
    outputColumns[7] = new String[]{"ATTRIBUTE_SUBNAME", "VARCHAR2"};
    outputColumns[8] = new String[]{"ATTRIBUTE_VALUE", "VARCHAR2"};

    // add the aggregate columns
    int i = DEFAULT_COLUMN_NO;
    // Each aggregate keeps its name as given and is typed NUMBER, matching the NUMBER PATH column
    // the template extracts for it.
    for (String agg : aggregates) {
      outputColumns[i++] = new String[]{agg, "NUMBER"};
    }
  }

  @Override
  protected String getSQLTemplate() {
    // Only 12.2 and later take this branch, which reads the DM$VI view; other versions fall
    // through to an empty template.
    if (DbVersionHelper.isDB122Up(dbVersion)) {
      // Placeholders of the form {$NAME} stay in the text, and only the item ID from the settings
      // is inlined, with its single quotes doubled so it stays one SQL string literal.
      _builder = new StringBuilder("\n     SELECT CAST('{$MODEL_SCHEMA_VALUE}' AS VARCHAR2(128)) as \"{$MODEL_SCHEMA}\", \n"
              + "     CAST('{$MODEL_NAME_VALUE}' AS VARCHAR2(128)) as \"{$MODEL_NAME}\", \n"
              + "     PARTITION_NAME as \"{$PARTITION_NAME}\",\n"
              + "     ITEMSET_ID as \"{$ID}\", \n"
              + "     SUPPORT as \"{$SUPPORT}\", \n"
              + "     NUMBER_OF_ITEMS as \"{$NUMBER_OF_ITEMS}\", \n"
              + "     CAST('" + sqlLiteral(_nodeSettings.getItemID()) + "' AS VARCHAR(30)) as \"{$ATTRIBUTE_NAME}\", \n"
              + "     ITEM_NAME as \"{$ATTRIBUTE_SUBNAME}\", \n"
              + "     ITEM_VALUE as \"{$ATTRIBUTE_VALUE}\",\n");

      // Generate aggregates column
      List<String> aggregates = _nodeSettings.getAggregates();
      for (String agg : aggregates) {
        // Each aggregate is selected as a quoted identifier under an alias placeholder of the same
        // name.
        _builder.append(String.format("     %s AS \"{$%s}\",\n", quoteIdentifier(agg), agg));
      }
      // Every appended line ends in a comma and newline, including the fixed ITEM_VALUE line, so
      // cutting two characters removes the last separator even when there are no aggregates.
      _builder = new StringBuilder(_builder.substring(0, _builder.length() - 2));//trim last ,\n

      // XMLTABLE turns the ITEMSET XML of each view row into one row per item element, so an
      // itemset of three items yields three rows that share its ID and SUPPORT.
      _builder.append("\n"
              + "FROM {$MODEL_SCHEMA_VALUE}.DM$VI{$MODEL_NAME_VALUE} V,\n"
              + "     XMLTABLE('/itemset/item' \n"
              + "       PASSING V.ITEMSET \n"
              + "       COLUMNS \n"
              + "         ITEM_NAME VARCHAR2(128) PATH 'item_name',\n"
              + "         ITEM_VALUE VARCHAR2(128) PATH 'item_value',\n");

      // aggregate columns extracted from the item set XML
      for (String agg : aggregates) {
        // Each aggregate is read as a NUMBER from the child element named after it; the name is
        // quoted as a column and escaped inside the path literal.
        _builder.append(String.format("         %s NUMBER PATH '%s',\n", quoteIdentifier(agg), sqlLiteral(agg)));

      }
      // Drops the trailing separator in the same way, and the parenthesis appended next closes the
      // XMLTABLE call.
      _builder = new StringBuilder(_builder.substring(0, _builder.length() - 2));//trim last ,\n
      _builder.append(")");
      return _builder.toString();
    }

    return "";
  }

  /**
   * Doubles single quotes so the value can sit inside a SQL string literal; String.valueOf turns
   * null into the text null.
   */
  private static String sqlLiteral(String value) {
    return String.valueOf(value).replace("'", "''");
  }

  /**
   * Throws IllegalArgumentException for any name containing a double quote or NUL, so the wrapped
   * name cannot end the quoted identifier early.
   */
  private static String quoteIdentifier(String name) {
    if (name.indexOf('"') >= 0 || name.indexOf('\0') >= 0) {
      throw new IllegalArgumentException("Invalid column name: " + name);
    }
    return "\"" + name + "\"";
  }

  private ARNodeSettings _nodeSettings;
  /**
   * Number of fixed leading columns; aggregate columns start at this index.
   */
  final static int DEFAULT_COLUMN_NO = 9;
}
