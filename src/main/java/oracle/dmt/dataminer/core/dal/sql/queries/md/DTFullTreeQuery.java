/*
 * Builds the SQL that lists every node of a decision tree model with its parent, predicted value,
 * record counts, confidence, support, leaf flag and split rules. The SQL comes in two forms,
 * chosen by DbVersionHelper.isDB122Up. On 12.2 and later, the template joins the model's DM$VI and
 * DM$VO views with a recursive rule table that getVirtualTables supplies to the WITH block, so the
 * full constructor sets hasWithBlock. On older databases, the template parses the model's PMML
 * with XMLTable and derives each rule with CONNECT BY. initializeColumns declares the output
 * columns for each form, and getSQLCommand fills in the leaf-only filter after the inherited
 * command is built.
 */
package oracle.dmt.dataminer.core.dal.sql.queries.md;

import java.util.List;
import java.util.Map;

import oracle.dmt.dataminer.core.model.common.build.RowDiagnosticTableDetails;
import oracle.dmt.dataminer.core.utils.StringUtils;
import oracle.dmt.dataminer.core.utils.db.DbVersionHelper;
import oracle.dmt.dataminer.workflow.xmlschema.ModelDetailType;
import oracle.dmt.dataminer.workflow.xmlschema.RefModelType;
import oracle.javatools.util.Version;

/**
 * Every override tests the inherited dbVersion with isDB122Up, so for a given instance the
 * columns, the template, the virtual tables, the ordering and the leaf filter all come from the
 * same branch.
 */
public class DTFullTreeQuery extends ModelDetailsQuery
{
  /**
   * Output column names for the tree rows; both templates use them as the aliases of their SELECT
   * lists.
   */
  final static String NODE_ID = "NODE_ID";
  final static String PARENT_NODE_ID = "PARENT_NODE_ID";
  final static String TOTAL_RECORD_COUNT = "TOTAL_RECORD_COUNT";
  final static String PREDICTION_COUNT = "PREDICTION_COUNT";
  final static String IS_LEAF_NODE = "IS_LEAF_NODE";
  final static String LOCAL_RULE = "LOCAL_RULE";
  final static String LOCAL_SURROGATE = "LOCAL_SURROGATE";
  
  /**
   * Pre-12.2 leaf filter. It follows the template's own WHERE rn = 1, so it starts with AND, and
   * it tests the numeric CONNECT_BY_ISLEAF value, which is 1 for a node with no children.
   */
  private final static String DT_LEAF_NODES_ONLY_QUERY = " AND IS_LEAF = 1 ";  
  /**
   * 12.2+ leaf filter. That template has no WHERE clause of its own, so this one opens it, and it
   * tests the 'Y'/'N' flag computed in the VO subquery.
   */
  private final static String DT_LEAF_NODES_ONLY_QUERY_122 = "WHERE IS_LEAF = 'Y' ";

    
  /**
   * leafNodes goes only to the superclass; the filter in getSQLCommand is chosen from outputType
   * alone.
   */
  public DTFullTreeQuery(Version dbVersion, ModelDetailType outputType,
                         List<RefModelType> refModels, Map<String, RowDiagnosticTableDetails> diagnosticTableMap,
                         boolean leafNodes)
  {
    super(dbVersion, outputType, refModels, diagnosticTableMap, leafNodes);
    // 12.2+ queries depend on the rule tables defined in getVirtualTables()
    hasWithBlock = DbVersionHelper.isDB122Up(dbVersion);
  }

  /**
   * Unlike the full constructor, this one does not set hasWithBlock.
   */
  public DTFullTreeQuery(Version dbVersion, ModelDetailType outputType)
  {
    super(dbVersion, outputType);
  }

  @Override
  protected void initializeColumns()
  {
    // 12.2+ models can be partitioned, so that layout adds PARTITION_NAME after MODEL_NAME; apart
    // from that, both layouts list the same columns in the same order, each paired with its SQL
    // type name.
    if (DbVersionHelper.isDB122Up(dbVersion))
    outputColumns = new String[][] 
                    {
                      {MODEL_SCHEMA, VARCHAR2},
                      {MODEL_NAME, VARCHAR2},
                      {PARTITION_NAME, VARCHAR2},
                      {PARENT_NODE_ID, VARCHAR2}, 
                      {NODE_ID, VARCHAR2},
                      {PROFILE_ID, NUMBER},
                      {PREDICTION, VARCHAR2},
                      {PREDICTION_COUNT, NUMBER},
                      {RECORD_COUNT, NUMBER},
                      {TOTAL_RECORD_COUNT, NUMBER},
                      {IS_LEAF_NODE, VARCHAR2},
                      {CONFIDENCE, NUMBER},
                      {SUPPORT, NUMBER},
                      {LOCAL_RULE, VARCHAR2},
                      {LOCAL_SURROGATE, VARCHAR2},
                      {FULL_SIMPLE_RULE, VARCHAR2},
                    };    
    else
    outputColumns = new String[][] 
                    {
                      {MODEL_SCHEMA, VARCHAR2},
                      {MODEL_NAME, VARCHAR2},
                      {PARENT_NODE_ID, VARCHAR2}, 
                      {NODE_ID, VARCHAR2},
                      {PROFILE_ID, NUMBER},
                      {PREDICTION, VARCHAR2},
                      {PREDICTION_COUNT, NUMBER},
                      {RECORD_COUNT, NUMBER},
                      {TOTAL_RECORD_COUNT, NUMBER},
                      {IS_LEAF_NODE, VARCHAR2},
                      {CONFIDENCE, NUMBER},
                      {SUPPORT, NUMBER},
                      {LOCAL_RULE, VARCHAR2},
                      {LOCAL_SURROGATE, VARCHAR2},
                      {FULL_SIMPLE_RULE, VARCHAR2},
                    };
  }

  /**
   * Returns unfilled template text that still holds its {$...} placeholders.
   */
  @Override
  protected String getSQLTemplate()
  {
    // Both branches end with the leaf-filter placeholder, so getSQLCommand can place a filter
    // there or nothing.
    String sqlTemplate = null;
    
    // In the inner VO subquery, O takes the record count of node 0 in each partition as the parent
    // support, and P lists every node that is some row's parent, so a node missing from P gets
    // IS_LEAF 'Y'. NVL on PARTITION_NAME lets the null partitions of an unpartitioned model match
    // one another in every join. RL is the recursive rule table from getVirtualTables; because it
    // is LEFT JOINed, a node with no rule row keeps null rule columns.
    if (DbVersionHelper.isDB122Up(dbVersion))
    {
      // Each DM$VI row, a node and a target value, is joined only to the DM$VO node whose
      // predicted value equals that target, so PREDICTION_COUNT is the support of the predicted
      // class. For example, node support 40, target support 30 and root support 200 give
      // CONFIDENCE 30/40 = 0.75 and SUPPORT 40/200 = 0.2. PROFILE_ID is the node number plus one,
      // so node 0 becomes profile 1.
      sqlTemplate = 
                  "\n"+
                  "SELECT \n" +
                  "CAST('{$" + MODEL_SCHEMA_VALUE + "}' AS VARCHAR2(30)) as \"{$"+MODEL_SCHEMA+"}\",\n" +
                  "CAST('{$" + MODEL_NAME_VALUE + "}' AS VARCHAR2(30)) as \"{$"+MODEL_NAME+"}\",\n" +
                  "VI.PARTITION_NAME as \"{$"+PARTITION_NAME+"}\",\n"+
                  "VO.PARENT as \"{$"+PARENT_NODE_ID+"}\",\n" +
                  "VI.NODE as \"{$"+NODE_ID+"}\",\n" +
                  "VO.NODE + 1 as \"{$"+PROFILE_ID+"}\",\n" +
                  "VO.PREDICTED_TARGET_VALUE as \"{$"+PREDICTION+"}\",\n" +
                  "VI.TARGET_SUPPORT as \"{$"+PREDICTION_COUNT+"}\",\n" +
                  "VI.NODE_SUPPORT as \"{$"+RECORD_COUNT+"}\",\n" +
                  "VO.PARENT_SUPPORT as \"{$"+TOTAL_RECORD_COUNT+"}\",\n" +
                  "VO.IS_LEAF as \"{$"+IS_LEAF_NODE+"}\",\n" +
                  "VI.TARGET_SUPPORT/VI.NODE_SUPPORT as \"{$"+CONFIDENCE+"}\",\n" +
                  "VI.NODE_SUPPORT/VO.PARENT_SUPPORT as \"{$"+SUPPORT+"}\",\n" +
                  "RL.LOCAL_RULE as \"{$"+LOCAL_RULE+"}\",\n" +
                  "RL.LOCAL_SURROGATE as \"{$"+LOCAL_SURROGATE+"}\",\n" +
                  "RL.FULL_RULE as \"{$"+FULL_SIMPLE_RULE+"}\"\n" +
                  "FROM {$"+MODEL_SCHEMA_VALUE+"}.DM$VI{$"+MODEL_NAME_VALUE+"} VI \n" +
                  "INNER JOIN\n" +
                  "(SELECT VO.PARTITION_NAME, VO.PARENT, VO.NODE, VO.PREDICTED_TARGET_VALUE, O.NODE_SUPPORT PARENT_SUPPORT, decode(P.PARENT, null, 'Y', 'N') IS_LEAF\n" +
                  "FROM {$"+MODEL_SCHEMA_VALUE+"}.DM$VO{$"+MODEL_NAME_VALUE+"} VO \n" +
                  "INNER JOIN (SELECT PARTITION_NAME, NODE_SUPPORT FROM {$"+MODEL_SCHEMA_VALUE+"}.DM$VO{$"+MODEL_NAME_VALUE+"} WHERE NODE = 0) O\n" +              
                  "ON NVL(VO.PARTITION_NAME, 0) = NVL(O.PARTITION_NAME, 0) \n" +
                  "LEFT JOIN (SELECT DISTINCT PARENT, PARTITION_NAME FROM {$"+MODEL_SCHEMA_VALUE+"}.DM$VO{$"+MODEL_NAME_VALUE+"}) P \n" +               
                  "ON VO.NODE = P.PARENT and NVL(VO.PARTITION_NAME, 0) = NVL(P.PARTITION_NAME, 0)) VO \n" +
                  "ON VI.NODE = VO.NODE and NVL(VI.PARTITION_NAME, 0) = NVL(VO.PARTITION_NAME, 0) and VI.TARGET_VALUE = VO.PREDICTED_TARGET_VALUE \n" +
                  "LEFT JOIN \"{$"+NODE_SQL_NAME+"}.{$"+MODEL_POSITION+"}.2\" RL ON VI.NODE = RL.NODE AND NVL(VI.PARTITION_NAME, 0) = NVL(RL.PARTITION_NAME, 0) \n" +
                  "{$"+LEAF_NODES_ONLY_QUERY+"}";
    }
    else
    {
           // XMLTable emits one row per PMML Node with its parent id, node id, score and count,
           // the first predicate as the main rule, the second CompoundPredicate entry as the
           // surrogate, the score's count and the root's count. Operators become SQL symbols, and
           // IN values are requoted: &quot;a&quot; &quot;b&quot; becomes ('a', 'b'). CONNECT BY
           // without START WITH pairs each node with every split above it, and per node, field and
           // operator only the split at the highest parent id keeps its predicate.
           // sys_connect_by_path chains those predicates in parent id order, the longest chain is
           // kept, and the separators and the trailing AND are stripped.
           sqlTemplate = 
                "\n"+
                "    SELECT TO_CHAR(pid)                      AS \""+PARENT_NODE_ID+"\",\n" +
                "    TO_CHAR(nid)                               AS \""+NODE_ID+"\",\n" +
                "    rownum                                     AS \""+PROFILE_ID+"\",\n" +
                "    score                                      AS \""+PREDICTION+"\",\n" +
                "    rec                                        AS \""+RECORD_COUNT+"\",\n" +
                "    pred_count                                 AS \""+PREDICTION_COUNT+"\",\n" +
                "    total_rec_count                            AS \""+TOTAL_RECORD_COUNT+"\",\n" +
                "    pred_count / rec                           AS \""+CONFIDENCE+"\",\n" +
                "    rec        / total_rec_count               AS \""+SUPPORT+"\",\n" +
                "    rule_pred                                  AS \""+LOCAL_RULE+"\",\n" +
                "    surr_pred                                  AS \""+LOCAL_SURROGATE+"\",\n" +
                "    rtrim(REPLACE(full_rule,'$O$D$M$'),' AND') AS \""+FULL_SIMPLE_RULE+"\",\n" +
                "    CAST(DECODE(is_leaf,'0','N','Y') AS VARCHAR2(3))            AS \""+IS_LEAF_NODE+"\",\n" +
                "    CAST('{$"+MODEL_SCHEMA_VALUE+"}' AS VARCHAR2(30))  AS \""+MODEL_SCHEMA+"\",\n" +
                "    CAST('{$"+MODEL_NAME_VALUE+"}' AS VARCHAR2(30))  AS \""+MODEL_NAME+"\"\n" +
                "  FROM\n" +
                "    (SELECT row_number() over (partition BY nid order by rn DESC) rn,\n" +
                "      pid,\n" +
                "      nid,\n" +
                "      rec,\n" +
                "      score,\n" +
                "      rule_pred,\n" +
                "      surr_pred,\n" +
                "      full_rule,\n" +
                "      is_leaf,\n" +
                "      pred_count,\n" +
                "      total_rec_count\n" +
                "    FROM\n" +
                "      (SELECT rn,\n" +
                "        pid,\n" +
                "        nid,\n" +
                "        rec,\n" +
                "        score,\n" +
                "        rule_pred,\n" +
                "        surr_pred,\n" +
                "        sys_connect_by_path(pred, '$O$D$M$') full_rule,\n" +
                "        is_leaf,\n" +
                "        pred_count,\n" +
                "        total_rec_count\n" +
                "      FROM\n" +
                "        (SELECT row_number() over (partition BY nid order by rid) rn,\n" +
                "          pid,\n" +
                "          nid,\n" +
                "          rec,\n" +
                "          score,\n" +
                "          rule_pred,\n" +
                "          surr_pred,\n" +
                "          nvl2(pred,pred\n" +
                "          || ' AND ',NULL) pred ,\n" +
                "          is_leaf,\n" +
                "          pred_count,\n" +
                "          total_rec_count\n" +
                "        FROM\n" +
                "          (SELECT rid,\n" +
                "            pid,\n" +
                "            nid,\n" +
                "            rec,\n" +
                "            score,\n" +
                "            rule_pred,\n" +
                "            surr_pred,\n" +
                "            DECODE(rn, 1, pred, NULL) pred,\n" +
                "            is_leaf,\n" +
                "            pred_count,\n" +
                "            total_rec_count\n" +
                "          FROM\n" +
                "            (SELECT rid,\n" +
                "              nid,\n" +
                "              rec,\n" +
                "              score,\n" +
                "              pid,\n" +
                "              rule_pred,\n" +
                "              surr_pred,\n" +
                "              nvl2(root_op, '('\n" +
                "              || root_field\n" +
                "              || ' '\n" +
                "              || root_op\n" +
                "              || ' '\n" +
                "              || root_value\n" +
                "              || ')', NULL) pred,\n" +
                "              row_number() over (partition BY nid, root_field, root_op order by rid DESC) rn,\n" +
                "              is_leaf,\n" +
                "              pred_count,\n" +
                "              total_rec_count\n" +
                "            FROM\n" +
                "              (SELECT connect_by_root(parent_node_id) rid,\n" +
                "                child_node_id nid,\n" +
                "                rec,\n" +
                "                score,\n" +
                "                connect_by_root(rule_field) root_field,\n" +
                "                connect_by_root(rule_op) root_op,\n" +
                "                connect_by_root(rule_value) root_value,\n" +
                "                nvl2(rule_op, '('\n" +
                "                || rule_field\n" +
                "                || ' '\n" +
                "                || rule_op\n" +
                "                || ' '\n" +
                "                || rule_value\n" +
                "                || ')', NULL) rule_pred,\n" +
                "                nvl2(surr_op, '('\n" +
                "                || surr_field\n" +
                "                || ' '\n" +
                "                || surr_op\n" +
                "                || ' '\n" +
                "                || surr_value\n" +
                "                || ')', NULL) surr_pred,\n" +
                "                parent_node_id pid,\n" +
                "                CONNECT_BY_ISLEAF is_leaf,\n" +
                "                pred_count,\n" +
                "                total_rec_count\n" +
                "              FROM\n" +
                "                (SELECT parent_node_id,\n" +
                "                  child_node_id,\n" +
                "                  rec,\n" +
                "                  score,\n" +
                "                  rule_field,\n" +
                "                  surr_field,\n" +
                "                  rule_op,\n" +
                "                  surr_op,\n" +
                "                  REPLACE(REPLACE(rule_value,CHR(38) || 'quot; ' || CHR(38) || 'quot;', ''', '''),CHR(38) || 'quot;', '''') rule_value,\n" +
                "                  REPLACE(REPLACE(surr_value,CHR(38) || 'quot; ' || CHR(38) || 'quot;', ''', '''),CHR(38) || 'quot;', '''') surr_value,\n" +
                "                  pred_count,\n" +
                "                  total_rec_count\n" +
                "                FROM\n" +
                "                  (SELECT parent_node_id,\n" +
                "                    child_node_id,\n" +
                "                    rec,\n" +
                "                    score,\n" +
                "                    rule_field,\n" +
                "                    surr_field,\n" +
                "                    DECODE(rule_op,'lessOrEqual','<=','greaterThan','>',rule_op) rule_op,\n" +
                "                    DECODE(rule_op,'in','('\n" +
                "                    ||rule_value\n" +
                "                    ||')',rule_value) rule_value,\n" +
                "                    DECODE(surr_op,'lessOrEqual','<=','greaterThan','>',surr_op) surr_op,\n" +
                "                    DECODE(surr_op,'in','('\n" +
                "                    ||surr_value\n" +
                "                    ||')',surr_value) surr_value,\n" +
                "                    pred_count,\n" +
                "                    total_rec_count\n" +
                "                  FROM\n" +
                "                    (SELECT *\n" +
                "                    FROM XMLTable(\n" +
                "                      'for $n in /PMML/TreeModel//Node let $rf := if (count($n/CompoundPredicate) > 0) then $n/CompoundPredicate/*[1]/@field else if (count($n/SimplePredicate) > 0) then $n/SimplePredicate/@field else $n/SimpleSetPredicate/@field let $ro := if (count($n/CompoundPredicate) > 0) then if ($n/CompoundPredicate/*[1] instance of element(SimplePredicate)) then $n/CompoundPredicate/*[1]/@operator else if ($n/CompoundPredicate/*[1] instance of element(SimpleSetPredicate)) then (\"in\") else () else if (count($n/SimplePredicate) > 0) then $n/SimplePredicate/@operator else if (count($n/SimpleSetPredicate) > 0) then (\"in\") else () let $rv := if (count($n/CompoundPredicate) > 0) then if ($n/CompoundPredicate/*[1] instance of element(SimplePredicate)) then $n/CompoundPredicate/*[1]/@value else $n/CompoundPredicate/*[1]/Array/text() else if (count($n/SimplePredicate) > 0) then $n/SimplePredicate/@value else $n/SimpleSetPredicate/Array/text() let $sf := if (count($n/CompoundPredicate) > 0) then $n/CompoundPredicate/*[2]/@field else () let $so := if (count($n/CompoundPredicate) > 0) then if ($n/CompoundPredicate/*[2] instance of element(SimplePredicate)) then $n/CompoundPredicate/*[2]/@operator else if ($n/CompoundPredicate/*[2] instance of element(SimpleSetPredicate)) then (\"in\") else () else () let $sv := if (count($n/CompoundPredicate) > 0) then if ($n/CompoundPredicate/*[2] instance of element(SimplePredicate)) then $n/CompoundPredicate/*[2]/@value else $n/CompoundPredicate/*[2]/Array/text() else () let $pcn := $n/ScoreDistribution[@value = $n/@score] let $pc := $pcn/@recordCount let $rtn := /PMML/TreeModel//Node[@id=0] let $trc := $rtn/@recordCount return <pred id=\"{$n/../@id}\" score=\"{$n/@score}\" rec=\"{$n/@recordCount}\" cid=\"{$n/@id}\" rf=\"{$rf}\" ro=\"{$ro}\" rv=\"{$rv}\" sf=\"{$sf}\" so=\"{$so}\" sv=\"{$sv}\" pc=\"{$pc}\" trc=\"{$trc}\" />'\n" +
                "                      passing dbms_data_mining.get_model_details_xml('{$" + GET_MODEL_NAME + "}') COLUMNS parent_node_id NUMBER PATH '/pred/@id', child_node_id NUMBER PATH '/pred/@cid', rec NUMBER PATH '/pred/@rec', score VARCHAR2(4000) PATH '/pred/@score', rule_field VARCHAR2(4000) PATH '/pred/@rf', rule_op VARCHAR2(20) PATH '/pred/@ro', rule_value VARCHAR2(4000) PATH '/pred/@rv', surr_field VARCHAR2(4000) PATH '/pred/@sf', surr_op VARCHAR2(20) PATH '/pred/@so', surr_value VARCHAR2(4000) PATH '/pred/@sv', pred_count NUMBER PATH '/pred/@pc', total_rec_count NUMBER PATH '/pred/@trc')\n" +
                "                    ) X\n" +
                "                  )\n" +
                "                )\n" +
                "                CONNECT BY PRIOR child_node_id = parent_node_id\n" +
                "              )\n" +
                "            )\n" +
                "          )\n" +
                "        )\n" +
                "        CONNECT BY PRIOR rn = rn - 1\n" +
                "      AND PRIOR nid         = nid\n" +
                "        START WITH rn       = 1\n" +
                "      )\n" +
                "    )\n" +
                "  WHERE rn    = 1  {$"+LEAF_NODES_ONLY_QUERY+"} \n";
    }
    
    return sqlTemplate;
  }

  @Override
  public String getVirtualTables()
  {        
    String rulesQuery = null;
    
    // On 12.2+ this returns two named WITH entries, each closed by a trailing comma.
    if (DbVersionHelper.isDB122Up(dbVersion))
    {
      // .1 turns each DM$VP split row into rule text and pivots on SPLIT_TYPE, so each node gets
      // one row with its Main rule as LOCAL_RULE and its Surrogate rule as LOCAL_SURROGATE. For
      // IN, the values are sorted, wrapped in double quotes and listed in parentheses; &amp; is
      // unescaped last, so &amp;lt; ends as &lt; and not <. .2 is recursive: it starts with the
      // children of node 0 and, within the same partition, appends ' AND ' and each child's
      // LOCAL_RULE to its parent's FULL_RULE.
      rulesQuery = 
                    "\"{$"+NODE_SQL_NAME+"}.{$"+MODEL_POSITION+"}.1\" AS (\n" + 
                    "  SELECT PARTITION_NAME, NODE, PARENT, LOCAL_RULE, LOCAL_SURROGATE \n" +
                    "  FROM\n" +
                    "  (SELECT PARTITION_NAME, NODE, PARENT, SPLIT_TYPE,\n" +
                    "  DECODE(OPERATOR,\n" +
                    "  'IN',\n" +
                    "  '(' || ATTRIBUTE_NAME || ' ' || LOWER(OPERATOR) || ' (' || \n" +
                    "  REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(\n" +
                    "  CAST(XMLQUERY('for $e in /Element order by $e return concat(''\"'', $e, ''\"'')' PASSING VALUE RETURNING CONTENT) AS VARCHAR2(4000)),\n" +
                    "  CHR(38) || 'quot;', '\"'),CHR(38) || 'apos;', ''''),CHR(38) || 'lt;', '<'),CHR(38) || 'gt;', '>'),CHR(38) || 'amp;', '&') || ' ))'\n" +
                    "  ,\n" +
                    "  '(' || ATTRIBUTE_NAME || ' ' || OPERATOR || ' ' ||\n" +
                    "  CAST(XMLQUERY('/Element[1]/text()' PASSING VALUE RETURNING CONTENT) AS VARCHAR2(4000)) || ')'\n" +
                    "  ) RULE \n" +
                    "  FROM {$"+MODEL_SCHEMA_VALUE+"}.DM$VP{$"+MODEL_NAME_VALUE+"})\n" +
                    "PIVOT(MIN(RULE) FOR SPLIT_TYPE IN ('Main' AS LOCAL_RULE, 'Surrogate' AS LOCAL_SURROGATE))),\n" +
                    "\n" +
                    "\"{$"+NODE_SQL_NAME+"}.{$"+MODEL_POSITION+"}.2\"(PARTITION_NAME, NODE, PARENT, LOCAL_RULE, LOCAL_SURROGATE, FULL_RULE) AS (\n" +
                    "SELECT PARTITION_NAME, NODE, PARENT, LOCAL_RULE, LOCAL_SURROGATE, LOCAL_RULE\n" +
                    "FROM \"{$"+NODE_SQL_NAME+"}.{$"+MODEL_POSITION+"}.1\" WHERE PARENT = 0\n" +
                    "UNION ALL\n" +
                    "SELECT R.PARTITION_NAME, R.NODE, R.PARENT, R.LOCAL_RULE, R.LOCAL_SURROGATE, \"{$"+NODE_SQL_NAME+"}.{$"+MODEL_POSITION+"}.2\".FULL_RULE || ' AND ' || R.LOCAL_RULE\n" +
                    "FROM \"{$"+NODE_SQL_NAME+"}.{$"+MODEL_POSITION+"}.1\" R INNER JOIN \"{$"+NODE_SQL_NAME+"}.{$"+MODEL_POSITION+"}.2\" ON R.PARENT = \"{$"+NODE_SQL_NAME+"}.{$"+MODEL_POSITION+"}.2\".NODE AND NVL(R.PARTITION_NAME, 0) = NVL(\"{$"+NODE_SQL_NAME+"}.{$"+MODEL_POSITION+"}.2\".PARTITION_NAME, 0)), \n";
    }
    else
    {
      // The pre-12.2 template refers to no rule tables, so the superclass result is used
      // unchanged.
      rulesQuery = super.getVirtualTables();
    }
    
    return rulesQuery;
  }
  
  @Override
  public String getUnionOrderBy()
  {
    String orderBy = "";
    
    if (DbVersionHelper.isDB122Up(dbVersion))
    {
      // The two branches return different shapes: 12.2+ gives only the sort columns (model,
      // partition, node id), while the older form gives a complete ORDER BY clause on node_id.
      orderBy = MODEL_NAME + ", " + PARTITION_NAME + ", " + NODE_ID;
    }
    else
    {
      orderBy = "  ORDER BY node_id\n";
    }
    
    return orderBy;
  }

  /**
   * Lets the superclass assemble the command, then fills the leaf-filter placeholder in the
   * result.
   */
  @Override
  public String getSQLCommand()
  {
    String sql;

    String where = "";
    
    // Only the DT_LEAF_NODES_ONLY output type gets a filter; every other type replaces the
    // placeholder with an empty string and returns the whole tree.
    if (outputType.equals(ModelDetailType.DT_LEAF_NODES_ONLY))
    {
      where = DbVersionHelper.isDB122Up(dbVersion) ? DT_LEAF_NODES_ONLY_QUERY_122 : DT_LEAF_NODES_ONLY_QUERY;
                                   
    }
    // The replacement works on the text returned by super.getSQLCommand(), so it relies on that
    // text still holding the leaf-filter placeholder; the result is also kept in _builder.
    _builder = new StringBuilder(StringUtils.getReplacedString(super.getSQLCommand(), 
                                                               StringUtils.formatReplacement(LEAF_NODES_ONLY_QUERY), 
                                                               where));
    sql = _builder.toString();

    return sql;
  }
}
