/*
 * Builds the SQL that lists association rules for a mining model, picking one of two query
 * templates and one column layout based on whether the database version passes
 * DbVersionHelper.isDB122Up. initializeColumns declares the output columns, getSQLTemplate returns
 * text with {$...} placeholders whose names match those columns, and getSpecificColumns supplies
 * the text for the SPECIFIC_ANTECEDENT_ITEMS and SPECIFIC_CONSEQUENT_ITEM slots. Only the newer
 * template uses those slots, and how the item lists are rendered depends on the node settings'
 * item ID and item value type.
 */
package oracle.dmt.dataminer.core.dal.sql.queries.md;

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

public class AssociationRulesQuery extends ModelDetailsQuery {
    
    /**
     * Node settings read by getSpecificColumns; both constructors set it and assert it is
     * non-null, a check that only runs with assertions enabled.
     */
    ARNodeSettings _nodeSettings;
    public AssociationRulesQuery(Version dbVersion, ModelDetailType mdlDetails, List<RefModelType> refModels, Map<String, RowDiagnosticTableDetails> diagnosticTables, ARNodeSettings param, boolean areSettingsValid) {
        super(dbVersion, mdlDetails, refModels, diagnosticTables, areSettingsValid);
        assert param != null;
        _nodeSettings = param;
    }

    public AssociationRulesQuery(Version dbVersion, ModelDetailType mdlDetails, ARNodeSettings param) {
        super(dbVersion, mdlDetails);
        assert param != null;
        _nodeSettings = param;
    }
    
    @Override
    protected void initializeColumns() {
        // The newer layout adds PARTITION_NAME and REVCONFIDENCE; each name here matches an alias
        // placeholder such as {$SUPPORT} in the template of the same version.
        if (DbVersionHelper.isDB122Up(this.dbVersion)) {
            outputColumns =  new String[][]{                
                {"MODEL_SCHEMA", "VARCHAR2"},
                {"MODEL_NAME", "VARCHAR2"},
                {"PARTITION_NAME", "VARCHAR2"},
                {"ID", "NUMBER"},
                {"ANTECEDENT_ITEMS", "VARCHAR2"},
                {"CONSEQUENT_ITEMS", "VARCHAR2"},
                {"SUPPORT", "NUMBER"},
                {"CONFIDENCE", "NUMBER"},
                {"REVCONFIDENCE", "NUMBER"},
                {"LIFT", "NUMBER"},
                {"ANTECEDENT_SUPPORT", "NUMBER"},
                {"CONSEQUENT_SUPPORT", "NUMBER"},
                {"LENGTH", "NUMBER"}};
        
        }
        else {
            outputColumns =  new String[][]{                
                {"MODEL_SCHEMA", "VARCHAR2"},
                {"MODEL_NAME", "VARCHAR2"},
                {"ID", "NUMBER"},
                {"ANTECEDENT_ITEMS", "VARCHAR2"},
                {"CONSEQUENT_ITEMS", "VARCHAR2"},
                {"SUPPORT", "NUMBER"},
                {"CONFIDENCE", "NUMBER"},
                {"LIFT", "NUMBER"},
                {"ANTECEDENT_SUPPORT", "NUMBER"},
                {"CONSEQUENT_SUPPORT", "NUMBER"},
                {"LENGTH", "NUMBER"}};

        }
    }

    @Override
    protected String getSQLTemplate() {
        String sql_amreview = null;
        String sql_legacy = null;
        // Reads the model's DM$VR view directly, one row per rule, and widens the schema and name
        // casts to 128 characters against 30 in the legacy text. LENGTH is reported as the item
        // count minus one.
        sql_amreview =
        "\n" +
        "     SELECT CAST('{$MODEL_SCHEMA_VALUE}' AS VARCHAR2(128)) as \"{$MODEL_SCHEMA}\", \n" +
        "     CAST('{$MODEL_NAME_VALUE}' AS VARCHAR2(128)) as \"{$MODEL_NAME}\", \n" +
        "     PARTITION_NAME as \"{$PARTITION_NAME}\", \n" +
        "     RULE_ID as \"{$ID}\", \n" +
        "     {$SPECIFIC_ANTECEDENT_ITEMS} as \"{$ANTECEDENT_ITEMS}\",\n" +
        "     {$SPECIFIC_CONSEQUENT_ITEM} as \"{$CONSEQUENT_ITEMS}\",\n" +
        "     RULE_SUPPORT AS \"{$SUPPORT}\",\n" +
        "     RULE_CONFIDENCE AS \"{$CONFIDENCE}\",\n" +
        "     RULE_REVCONFIDENCE AS \"{$REVCONFIDENCE}\",\n" +
        "     RULE_LIFT AS \"{$LIFT}\",\n" +
        "     ANTECEDENT_SUPPORT AS \"{$ANTECEDENT_SUPPORT}\",\n" +
        "     CONSEQUENT_SUPPORT AS {$CONSEQUENT_SUPPORT},\n" +
        "     NUMBER_OF_ITEMS - 1 AS {$LENGTH}\n" +
        "     FROM {$MODEL_SCHEMA_VALUE}.DM$VR{$MODEL_NAME_VALUE}";
        // Expands each rule's antecedent and consequent nested tables, wraps every antecedent
        // predicate in a V element, then strips the tags so they read as a comma-separated list.
        // dbms_xmlgen.CONVERT with flag 1 decodes the entities the XML step added. Joining both
        // nested tables repeats each rule's metrics across rows, so AVG grouped by rule_id yields
        // the single per-rule value.
        sql_legacy =
        "\n" +
        "     SELECT CAST('{$MODEL_SCHEMA_VALUE}' AS VARCHAR2(30)) as \"{$MODEL_SCHEMA}\", \n" +
        "     CAST('{$MODEL_NAME_VALUE}' AS VARCHAR2(30)) as \"{$MODEL_NAME}\", \n" +
        "     AR.rule_id as \"{$ID}\", \n" +
        "    dbms_xmlgen.CONVERT(REPLACE(REPLACE(REPLACE(EXTRACT(XMLELEMENT(\"R\", XMLAGG( XMLELEMENT(\"V\", NVL2( ant_pred.attribute_subname, ant_pred.attribute_name || '.' || ant_pred.attribute_subname, ant_pred.attribute_name) || ' ' || ant_pred.conditional_operator || ' '\n" +
        "         ||ant_pred.attribute_str_value\n" +
        "         ||ant_pred.attribute_num_value))), '/R/V').getstringval(), '</V><V>',', '),'<V>', ''),'</V>',''), 1) AS {$ANTECEDENT_ITEMS},\n" +
        "     dbms_xmlgen.CONVERT(MAX(NVL2( cons_pred.attribute_subname, cons_pred.attribute_name || '.' || cons_pred.attribute_subname, cons_pred.attribute_name) || ' ' || cons_pred.conditional_operator || ' '\n" +
        "         ||cons_pred.attribute_str_value\n" +
        "         ||cons_pred.attribute_num_value), 1) {$CONSEQUENT_ITEMS},\n" +
        "     AVG(ar.rule_support) AS {$SUPPORT},\n" +
        "     AVG(ar.rule_confidence) AS {$CONFIDENCE},\n" +
        "     AVG(ar.rule_lift) AS {$LIFT},\n" +
        "     AVG(ar.antecedent_support) AS {$ANTECEDENT_SUPPORT},\n" +
        "     AVG(ar.consequent_support) AS {$CONSEQUENT_SUPPORT},\n" +
        "     AVG(ar.number_of_items) AS {$LENGTH}\n" +
        "     FROM TABLE(dbms_data_mining.get_association_rules('{$GET_MODEL_NAME}')) AR, \n" +
        "     TABLE(AR.antecedent) ant_pred ,  TABLE(AR.consequent) cons_pred\n" +
        "     GROUP BY AR.rule_id";
        return DbVersionHelper.isDB122Up(this.dbVersion) ? sql_amreview : sql_legacy;
    }
    
    @Override
    protected Map<String, String> getSpecificColumns(MiningAlgorithmType argType) {
        Map<String , String> values = null;
        // Only the newer template has the SPECIFIC_* slots; on older versions an empty map is
        // returned.
        if (DbVersionHelper.isDB122Up(this.dbVersion)){
            values = new HashMap<String , String>();
            String itemID = _nodeSettings.getItemID();
            // A non-empty item ID is prefixed to every item name, so an item ID of CUST with
            // antecedent items beer and chips renders as "CUST.beer, CUST.chips".
            if (StringUtils.isNotEmpty(itemID)) {
                // Doubling single quotes keeps the ID valid inside a SQL string literal: a'b
                // becomes 'a''b', which evaluates back to a'b.
                String sqlItemID = itemID.replace("'", "''");
                // The ID goes inside an XQuery string literal that itself sits inside a SQL string
                // literal, so & becomes &amp; first (later replacements add no &), double quotes
                // are doubled for XQuery and single quotes doubled for SQL.
                String xqItemID = itemID.replace("&", "&amp;").replace("\"", "\"\"").replace("'", "''");
                // NOT_SET shows names only; CATEGORICAL and NUMERICAL append " =  " and the item
                // value, giving e.g. "CUST.beer =  1". The CAST bounds the joined antecedent text
                // to 4000 characters.
                switch (_nodeSettings.getItemValueType()){
                    case NOT_SET:
                        values.put("SPECIFIC_ANTECEDENT_ITEMS", "CAST(XMLQUERY('string-join(//item/string-join((\"" + xqItemID + "\", item_name),\".\") , \", \")' PASSING " + "ANTECEDENT"+ " RETURNING CONTENT) AS VARCHAR2(4000))");
                        values.put("SPECIFIC_CONSEQUENT_ITEM", "('" +sqlItemID +"' || '.' || CONSEQUENT_NAME)");
                        break;
                    case CATEGORICAL:
                    case NUMERICAL:
                        values.put("SPECIFIC_ANTECEDENT_ITEMS", "CAST(XMLQUERY('string-join(//item/string-join((string-join((\"" + xqItemID + "\", item_name),\".\") , item_value), \" =  \"), \", \")' PASSING " + "ANTECEDENT"+ " RETURNING CONTENT) AS VARCHAR2(4000))");
                        values.put("SPECIFIC_CONSEQUENT_ITEM", "('" +sqlItemID +"' || '.' || CONSEQUENT_NAME || ' =  ' || CONSEQUENT_VALUE)");
                        break;
                }
            }
            else { //no predefined selected value
                // Without an item ID the item subname takes the prefix's role, and the consequent
                // is rendered as CONSEQUENT_NAME.CONSEQUENT_SUBNAME instead of ID.name.
                switch (_nodeSettings.getItemValueType()){
                    case NOT_SET:
                        values.put("SPECIFIC_ANTECEDENT_ITEMS", "CAST(XMLQUERY('string-join(//item/string-join((string-join((\"" + _nodeSettings.getItemID()  + "\", item_name),\".\"), item_subname), \".\"), \", \")' PASSING " + "ANTECEDENT"+ " RETURNING CONTENT) AS VARCHAR2(4000))");
                        values.put("SPECIFIC_CONSEQUENT_ITEM", "CONSEQUENT_NAME" + " || '.' || CONSEQUENT_SUBNAME" );
                        break;
                    case CATEGORICAL:
                    case NUMERICAL:
                        values.put("SPECIFIC_ANTECEDENT_ITEMS", "CAST(XMLQUERY('string-join(//item/string-join((string-join((string-join((\"" + _nodeSettings.getItemID()  + "\", item_name),\".\"), item_subname), \".\"), item_value), \" =  \"), \", \")' PASSING " + "ANTECEDENT"+ " RETURNING CONTENT) AS VARCHAR2(4000))");
                        values.put("SPECIFIC_CONSEQUENT_ITEM", "(" + "CONSEQUENT_NAME" + " || '.' || CONSEQUENT_SUBNAME" + " || ' =  ' || CONSEQUENT_VALUE)");
                        break;
                }
            }            
        }
        else {
            values = Collections.emptyMap();
        }
        return values;
    }
}
