/*
 * Builds an Oracle SQL query that lists each decision tree leaf with its predicted value, support,
 * confidence and a readable rule. A WITH clause named after the model runs an XQuery over the
 * model's PMML details XML. The XQuery turns leaves into SimpleRule elements whose predicates are
 * gathered along the path from the root, and shreds them into numbered rows. Outer selects derive
 * the ratios from record counts and flatten each rule's predicates into one string.
 */
package oracle.dmt.dataminer.core.dal.sql.queries.md;

import java.util.List;
import java.util.Map;

import oracle.dmt.dataminer.core.model.common.build.RowDiagnosticTableDetails;
import oracle.dmt.dataminer.workflow.xmlschema.ModelDetailType;
import oracle.dmt.dataminer.workflow.xmlschema.RefModelType;
import oracle.javatools.util.Version;

public class DTLeafProfileQuery extends ModelDetailsQuery {

    public DTLeafProfileQuery(Version version, ModelDetailType modelDetail, List<RefModelType> refModelTypes, Map<String, RowDiagnosticTableDetails> columnAliases, boolean isXmlMiningModel) {
        super(version, modelDetail, refModelTypes, columnAliases, isXmlMiningModel);
    }
    
    public DTLeafProfileQuery(Version version, ModelDetailType modelDetail) {
        super(version, modelDetail);
    }

    @Override
    protected void initializeColumns()
    {
        // Seven name and SQL type pairs in the order of the final select's aliases; RECORD_COUNT
        // and DESCRIPTION from the WITH clause are not returned, so they are not listed.
        outputColumns = new String[][] 
            { 
                {"MODEL_SCHEMA", "VARCHAR2"},
                {"MODEL_NAME", "VARCHAR2"},
                {"PROFILE_ID", "NUMBER"},
                {"PREDICTION", "VARCHAR2"},
                {"SUPPORT", "NUMBER"},
                {"CONFIDENCE", "NUMBER"},
                {"FULL_SIMPLE_RULE", "VARCHAR2"}
            }; 
    }
       
    @Override
    protected String getSQLTemplate()
    {
        // A new builder on each call keeps a second call from appending to the first call's text.
        _builder = new StringBuilder();

        _builder.append("with \"{$MODEL_NAME_VALUE}\" as (SELECT * FROM\n");        
        _builder.append("XMLTABLE('\n");
        _builder.append("declare function local:parent_node($e as element()*) as element()*\n");
        _builder.append("{\n");
        _builder.append("  for $n in $e\n");
        _builder.append("    return\n");
        _builder.append("    <dummy id=\"{$n/@id}\">\n");
        _builder.append("      {local:parent_node($n/../../Node[@id=$n/../@id])}\n");
        _builder.append("      {$n/SimplePredicate}\n");
        _builder.append("      {$n/SimpleSetPredicate}\n");
        _builder.append("      {\n");
        // For a surrogate compound predicate only its first child is kept; any other compound
        // predicate is copied whole.
        _builder.append("        if ($n/CompoundPredicate/@booleanOperator=\"surrogate\") then\n");
        _builder.append("          $n/CompoundPredicate/*[1]\n");
        _builder.append("        else\n");
        _builder.append("          $n/CompoundPredicate\n");
        _builder.append("      }\n");
        _builder.append("    </dummy>/*\n");
        // Keeps one condition per field and operator. When several SimplePredicates share both,
        // only those whose value equals the last one's survive, and the last is the one nearest
        // the leaf. For example, AGE lessOrEqual 50 at the root and AGE lessOrEqual 30 lower down
        // leave only AGE lessOrEqual 30. Other elements have no operator attribute, match nothing
        // and pass through.
        _builder.append("}; declare function local:eliminate_duplicate_SimplePredicates($e as\n");
        _builder.append("element()*) as element()*\n");
        _builder.append("{\n");
        _builder.append("  for $all in $e/*\n");
        _builder.append("  return\n");
        _builder.append("    <dummy>\n");
        _builder.append("    {\n");
        _builder.append("   if (count($e/SimplePredicate[@field=$all/@field and\n");
        _builder.append("@operator=$all/@operator]) > 1) then\n");
        _builder.append("      if ($all/@value = $e/SimplePredicate[@field=$all/@field and\n");
        _builder.append("@operator=$all/@operator][last()]/@value) then\n");
        _builder.append("        $all\n");
        _builder.append("      else ()\n");
        _builder.append("    else\n");
        _builder.append("      $all\n");
        _builder.append("    }\n");
        _builder.append("    </dummy>/*\n");
        // Same pruning for SimpleSetPredicates keyed on field and booleanOperator, but the last
        // one is picked by node identity of its Array (the is operator), not by value.
        _builder.append("}; declare function local:eliminate_duplicate_SimpleSetPredicates($e as\n");
        _builder.append("element()*) as element()*\n");
        _builder.append("{\n");
        _builder.append("  for $all in $e/*\n");
        _builder.append("  return\n");
        _builder.append("    <dummy>\n");
        _builder.append("    {\n");
        _builder.append("    if (count($e/SimpleSetPredicate[@field=$all/@field and\n");
        _builder.append("@booleanOperator=$all/@booleanOperator]) > 1) then\n");
        _builder.append("      if ($all/Array is $e/SimpleSetPredicate[@field=$all/@field and\n");
        _builder.append("@booleanOperator=$all/@booleanOperator][last()]/Array) then\n");
        _builder.append("        $all\n");
        _builder.append("      else ()\n");
        _builder.append("    else\n");
        _builder.append("      $all\n");
        _builder.append("    }\n");
        _builder.append("    </dummy>/*\n");
        // $i is bound before the where filter, so SimpleRule ids can skip numbers. The filter
        // keeps only leaves whose parent is a Node, so a tree that is only its root yields no
        // rows.
        _builder.append("}; for $a at $i in /PMML/TreeModel//Node[not(Node)]\n");
        _builder.append("      where count($a/../../Node) > 0\n");
        _builder.append("    return\n");
        // A leaf at least two levels below the root gets its pruned path predicates under one and
        // CompoundPredicate. A direct child of the root takes the else branch with only its own
        // predicates.
        _builder.append("      if (count($a/../../../Node) > 0) then\n");
        _builder.append("        <SimpleRule id=\"{$i}\" score=\"{$a/@score}\"\n");
        _builder.append("recordCount=\"{$a/@recordCount}\">\n");
        _builder.append("          <CompoundPredicate booleanOperator=\"and\">\n");
        _builder.append("          {local:eliminate_duplicate_SimpleSetPredicates(\n");
        _builder.append("            <dummy>\n");
        _builder.append("              {local:eliminate_duplicate_SimplePredicates(\n");
        _builder.append("                <dummy>\n");
        _builder.append("                  {local:parent_node($a)}\n");
        _builder.append("                </dummy>\n");
        _builder.append("              )}\n");
        _builder.append("            </dummy>\n");
        _builder.append("          )}\n");
        _builder.append("          </CompoundPredicate>\n");
        _builder.append("          {$a/ScoreDistribution}\n");
        _builder.append("        </SimpleRule>\n");
        _builder.append("      else\n");
        _builder.append("    <SimpleRule id=\"{$i}\" score=\"{$a/@score}\"\n");
        _builder.append("recordCount=\"{$a/@recordCount}\">\n");
        _builder.append("      {$a/SimplePredicate}\n");
        _builder.append("      {$a/SimpleSetPredicate}\n");
        _builder.append("      {\n");
        _builder.append("        if ($a/CompoundPredicate/@booleanOperator=\"surrogate\") then\n");
        _builder.append("          $a/CompoundPredicate/*[1]\n");
        _builder.append("        else\n");
        _builder.append("          $a/CompoundPredicate\n");
        _builder.append("      }\n");
        _builder.append("      {$a/ScoreDistribution}\n");
        _builder.append("    </SimpleRule>\n");
        _builder.append("' PASSING dbms_data_mining.get_model_details_xml('{$GET_MODEL_NAME}')\n");
        _builder.append("COLUMNS\n");
        // PROFILE_ID is the FOR ORDINALITY row number, not the $i id inside each SimpleRule.
        _builder.append("    \"PROFILE_ID\" FOR ORDINALITY,\n");
        _builder.append("    \"RECORD_COUNT\" NUMBER PATH '/SimpleRule/@recordCount',\n");
        _builder.append("    \"DESCRIPTION\" XMLType PATH '.'\n");
        _builder.append(")");
        _builder.append(")\n\n");
        
        _builder.append(" select ");
        _builder.append(" '{$MODEL_SCHEMA_VALUE}' ");
        _builder.append(" as \"{$MODEL_SCHEMA}\", \n");
        _builder.append(" '{$MODEL_NAME_VALUE}' ");
        _builder.append(" as \"{$MODEL_NAME}\", \n");
        _builder.append("        profile_id as \"{$PROFILE_ID}\",\n");
        _builder.append("       prediction as \"{$PREDICTION}\",\n");
        _builder.append("       support as \"{$SUPPORT}\",\n");
        _builder.append("       confidence as \"{$CONFIDENCE}\",\n");
        _builder.append("       full_rule as \"{$FULL_SIMPLE_RULE}\"\n");
        _builder.append("from (select profile_id, predicted_value as prediction, support, confidence, \n");     
        // Cleans the token-joined text: regexp_replace drops a trailing DMandDM and whitespace,
        // each remaining 'DMandDM ' becomes 'and ', and greaterThan and lessOrEqual become > and
        // <=. Spacing aside, AGE lessOrEqual 30 DMandDM INCOME greaterThan 5000 DMandDM ends as
        // AGE <= 30 and INCOME > 5000. Other operator names stay as written.
        _builder.append("replace(replace(replace(regexp_replace(extractvalue(description, '/text()'), \n");
        _builder.append("'(\\s*DMandDM)?\\s*$', ''), 'DMandDM ', 'and '), 'greaterThan', '>'), \n");
        _builder.append("'lessOrEqual', '<=') full_rule \n");
        _builder.append("from (\n");
        _builder.append("select\n");
        _builder.append("  profile_id,\n");     
        _builder.append("  extractvalue(description, '/SimpleRule/@score') predicted_value,\n");     
        // Support is the leaf's share of all leaf records: counts 30, 50 and 20 sum to 100, so the
        // first leaf gets 0.3.
        _builder.append("  record_count/tot.sum_rec_count support,\n");
        // Builds an XPath from the leaf's score to pick the matching ScoreDistribution and divides
        // its recordCount by the leaf's count: 24 of 30 gives 0.8.
        _builder.append("  extractvalue(description, '/SimpleRule/ScoreDistribution[@value=\"' ||\n");
        _builder.append("extractvalue(description, '/SimpleRule/@score') ||\n");
        _builder.append("'\"]/@recordCount')/record_count confidence,\n");
        // Writes each SimplePredicate as field, operator and value, and each SimpleSetPredicate as
        // field, booleanOperator and the Array text in parentheses. Each is followed by DMandDM,
        // whether it sits in the CompoundPredicate or directly in the SimpleRule. Quotes are
        // doubled because this XQuery is inside an SQL literal.
        _builder.append("  xmlquery('\n");
        _builder.append("  for $n in /SimpleRule/child::node() return\n");
        _builder.append("    if ($n instance of element(CompoundPredicate)) then\n");
        _builder.append("      for $i in $n/* return\n");
        _builder.append("        if ($i instance of element(SimplePredicate)) then\n");
        _builder.append("          concat(\n");
        _builder.append("            string($i/@field),string('' ''),\n");
        _builder.append("            string($i/@operator),string('' ''),\n");
        _builder.append("            string($i/@value),string('' DMandDM '')\n");
        _builder.append("          )\n");
        _builder.append("        else if ($i instance of element(SimpleSetPredicate)) then\n");
        _builder.append("          concat(\n");
        _builder.append("            string($i/@field),string('' ''),\n");
        _builder.append("            string($i/@booleanOperator),string('' (''),\n");
        _builder.append("            string($i/Array/text()),string('') DMandDM '')\n");
        _builder.append("          )\n");
        _builder.append("        else\n");
        _builder.append("          string('''')\n");
        _builder.append("    else if ($n instance of element(SimplePredicate)) then\n");
        _builder.append("      concat(\n");
        _builder.append("        string($n/@field),string('' ''),\n");
        _builder.append("        string($n/@operator),string('' ''),\n");
        _builder.append("        string($n/@value),string('' DMandDM '')\n");
        _builder.append("      )\n");
        _builder.append("    else if ($n instance of element(SimpleSetPredicate)) then\n");
        _builder.append("      concat(\n");
        _builder.append("        string($n/@field),string('' ''),\n");
        _builder.append("        string($n/@booleanOperator),string('' (''),\n");
        _builder.append("        string($n/Array/text()),string('') DMandDM '')\n");
        _builder.append("      )\n");
        _builder.append("    else\n");
        _builder.append("      string('''')\n");
        _builder.append("  ' PASSING description RETURNING CONTENT\n");
        _builder.append(") description \n");
        _builder.append("from\n");
        _builder.append("  \"{$MODEL_NAME_VALUE}\",\n");
        // tot sums record_count over all rows of the WITH clause and is cross-joined, so every row
        // divides by the same total.
        _builder.append("  (select sum(record_count) sum_rec_count from \"{$MODEL_NAME_VALUE}\") tot))\n");
            
        return _builder.toString();
    }
 }
