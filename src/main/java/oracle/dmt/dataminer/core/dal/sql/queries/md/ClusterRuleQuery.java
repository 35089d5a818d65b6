/*
 * Produces the SQL template and column list for cluster rules, giving one row per rule condition
 * together with that attribute's centroid value. On 12.2 and later it joins the rule view named by
 * getActualSource with the DM$VA attribute view for the same model. Before 12.2 it calls a
 * dbms_data_mining table function chosen by algorithm and unnests each cluster's rule antecedent
 * and centroid collections. getSQLTemplate, initializeColumns and getActualSource all branch on
 * the same dbVersion test, so the three always agree on one shape.
 */
package oracle.dmt.dataminer.core.dal.sql.queries.md;

import java.util.List;
import java.util.Map;

import oracle.dmt.dataminer.core.model.common.build.RowDiagnosticTableDetails;
import oracle.dmt.dataminer.core.utils.db.DbVersionHelper;
import oracle.dmt.dataminer.workflow.xmlschema.MiningAlgorithmType;
import oracle.dmt.dataminer.workflow.xmlschema.ModelDetailType;
import oracle.dmt.dataminer.workflow.xmlschema.RefModelType;
import oracle.javatools.util.Version;

public class ClusterRuleQuery extends ModelDetailsQuery{
    // specific columns
    private static final String ATTR_RULE_COMPONENT = "ATTR_RULE_COMPONENT";
    /**
     * Column keys shared by the SELECT aliases and the outputColumns entries below, so a rename
     * must change both places.
     */
    private static final String CENTROID_VALUE = "CENTROID_VALUE";
    private static final String RULE_ID = "RULE_ID";
    private static final String RULE_SUPPORT = "RULE_SUPPORT";
    private static final String RULE_CONFIDENCE = "RULE_CONFIDENCE";
    private static final String ATTRIBUTE_SUPPORT = "ATTRIBUTE_SUPPORT";
    private static final String ATTRIBUTE_CONFIDENCE = "ATTRIBUTE_CONFIDENCE";
    
  public ClusterRuleQuery(Version version, ModelDetailType modelDetailType,
                            List<RefModelType> modelNamesWithConfig,
                            Map<String, RowDiagnosticTableDetails> rdt, boolean skipSchemaCheck) {
    super(version, modelDetailType, modelNamesWithConfig, rdt, skipSchemaCheck);    
  }
  
  public ClusterRuleQuery(Version version, ModelDetailType modelDetailType) {
    super(version, modelDetailType);
  }

  /**
   * Returns SQL template used for generation of query with specific model details for particular
   * model type.
   * @return Query template to be used for the detail form of given model type.
   * @see oracle.dmt.dataminer.core.dal.sql.queries.md.ModelDetailsQuery#getSQLTemplate()
   */
  @Override
  protected String getSQLTemplate() {
    String result = null;
    // Chooses between the 12.2 view join and the older table-function unnesting; both produce the
    // same named columns apart from PARTITION_NAME.
    if (DbVersionHelper.isDB122Up(dbVersion)) {
      // RULE_ID reuses CLUSTER_ID because each rule row here belongs to its cluster. The rule text
      // joins the operator, a space, the numeric value and the string value; in Oracle, || treats
      // null as empty, so '>', 5 and a null string give '> 5'. The centroid is MODE_VALUE when
      // both MEAN and VARIANCE are null, and otherwise MEAN as text, or VARIANCE when MEAN is
      // null. The NVLs in the join make null subnames and null partitions match each other.
      result = //SELECT
               "\nSELECT CAST('{$MODEL_SCHEMA_VALUE}' AS VARCHAR2(128)) as \"{$MODEL_SCHEMA}\", \n" +
               "     CAST('{$MODEL_NAME_VALUE}' AS VARCHAR2(128)) as \"{$MODEL_NAME}\", \n" +                 
               "     A.PARTITION_NAME as \"{$PARTITION_NAME}\",\n" +
               "     A.CLUSTER_ID as \"{$ID}\",  \n" +  
               "     CAST(A.CLUSTER_NAME AS VARCHAR2(4000)) as \"{$CLUSTER_ID}\",  \n" + 
               "     A.CLUSTER_ID as \"{$RULE_ID}\",  \n" +
               "     A.RULE_CONFIDENCE as \"{$RULE_CONFIDENCE}\",  \n" +
               "     A.RULE_SUPPORT as \"{$RULE_SUPPORT}\",  \n" + 
               "     A.ATTRIBUTE_NAME as \"{$ATTRIBUTE_NAME}\", \n" + 
               "     A.ATTRIBUTE_SUBNAME as \"{$ATTRIBUTE_SUBNAME}\", \n" + 
               "     (A.OPERATOR || ' ' || A.NUMERIC_VALUE || A.ATTRIBUTE_VALUE) as \"{$ATTR_RULE_COMPONENT}\", \n" + 
               "     A.CONFIDENCE as \"{$ATTRIBUTE_CONFIDENCE}\", \n" +
               "     A.SUPPORT as \"{$ATTRIBUTE_SUPPORT}\",\n" +
               "     CASE WHEN B.MEAN IS NULL AND B.VARIANCE IS NULL \n" +  
               "     THEN B.MODE_VALUE \n" +
               "     ELSE TO_CHAR(NVL(B.MEAN, B.VARIANCE), 'TM') END as \"{$CENTROID_VALUE}\"\n" +   
           "     FROM {$MODEL_SCHEMA_VALUE}.{$ALGO_SOURCE}{$MODEL_NAME_VALUE} A \n" +    
           "     INNER JOIN {$MODEL_SCHEMA_VALUE}.DM$VA{$MODEL_NAME_VALUE} B ON A.CLUSTER_ID = B.CLUSTER_ID AND A.ATTRIBUTE_NAME = B.ATTRIBUTE_NAME" +
           "     AND nvl(A.ATTRIBUTE_SUBNAME,' ')=nvl(B.ATTRIBUTE_SUBNAME,' ') AND NVL(A.PARTITION_NAME, 0) = NVL(B.PARTITION_NAME, 0)";
    } else {
      // Each row of the function result is unnested into its rule antecedents and its centroid
      // entries, and the two are matched on attribute name and subname, with null subnames treated
      // as ' '. The centroid value is MODE_VALUE, or MEAN when the mode is null; here the string
      // value comes before the numeric value in the rule text.
      result = //SELECT
               "SELECT CAST('{$MODEL_SCHEMA_VALUE}' AS VARCHAR2(30)) as \"{$MODEL_SCHEMA}\", \n" +
               "     CAST('{$MODEL_NAME_VALUE}' AS VARCHAR2(30)) as \"{$MODEL_NAME}\", \n" +                 
               "     a.id as \"{$ID}\", \n" +
               "     a.cluster_id as \"{$CLUSTER_ID}\",  \n" + 
               "     a.rule.rule_id as \"{$RULE_ID}\",  \n" +
               "     a.rule.rule_confidence as \"{$RULE_CONFIDENCE}\",  \n" +
               "     a.rule.rule_support as \"{$RULE_SUPPORT}\",  \n" + 
               "     rl_ant.attribute_name as \"{$ATTRIBUTE_NAME}\", \n" + 
               "     rl_ant.attribute_subname as \"{$ATTRIBUTE_SUBNAME}\", \n" + 
               "     (rl_ant.conditional_operator || ' ' || rl_ant.attribute_str_value || rl_ant.attribute_num_value) as \"{$ATTR_RULE_COMPONENT}\", \n" + 
               "     rl_ant.ATTRIBUTE_CONFIDENCE as \"{$ATTRIBUTE_CONFIDENCE}\", \n" +
               "     rl_ant.ATTRIBUTE_SUPPORT as \"{$ATTRIBUTE_SUPPORT}\", \n" +
               "     NVL(cent.MODE_VALUE, cent.MEAN) as \"{$CENTROID_VALUE}\" \n" +   
           "     FROM (SELECT * FROM TABLE(dbms_data_mining.{$ALGO_SOURCE}('{$GET_MODEL_NAME}'))) a, \n" +    
           "     TABLE(a.rule.antecedent) rl_ant, \n" +
           "     TABLE(a.centroid) cent \n" +
           "     WHERE rl_ant.attribute_name=cent.attribute_name AND \n" +
                   "     nvl(rl_ant.attribute_subname,' ')=nvl(cent.attribute_subname,' ') \n";
    }
    return result;
  }
  
  @Override
  protected void initializeColumns() {
    // The two lists are identical except for PARTITION_NAME, which only the 12.2 template selects;
    // both keep the same order as the SELECT aliases.
    if (DbVersionHelper.isDB122Up(dbVersion)) {
      outputColumns = new String[][] { 
            {"MODEL_SCHEMA",  "VARCHAR2"},   
            {"MODEL_NAME",    "VARCHAR2"},
            {"PARTITION_NAME", "VARCHAR2"}, 
            {"ID", "NUMBER"},
            {"CLUSTER_ID", "VARCHAR2"},
            {RULE_ID, "NUMBER"},
            {RULE_SUPPORT, "NUMBER"},
            {RULE_CONFIDENCE, "NUMBER"},          
            {"ATTRIBUTE_NAME", "VARCHAR2"},
            {"ATTRIBUTE_SUBNAME", "VARCHAR2"},
            {ATTR_RULE_COMPONENT, "VARCHAR2"},
            {ATTRIBUTE_CONFIDENCE, "NUMBER"},
            {ATTRIBUTE_SUPPORT, "NUMBER"},
            {CENTROID_VALUE, "VARCHAR2"}
        };
     } else {
        outputColumns = new String[][] { 
            {"MODEL_SCHEMA",  "VARCHAR2"},   
            {"MODEL_NAME",    "VARCHAR2"},           
            {"ID", "NUMBER"},
            {"CLUSTER_ID", "VARCHAR2"},
            {RULE_ID, "NUMBER"},
            {RULE_SUPPORT, "NUMBER"},
            {RULE_CONFIDENCE, "NUMBER"},          
            {"ATTRIBUTE_NAME", "VARCHAR2"},
            {"ATTRIBUTE_SUBNAME", "VARCHAR2"},
            {ATTR_RULE_COMPONENT, "VARCHAR2"},
            {ATTRIBUTE_CONFIDENCE, "NUMBER"},
            {ATTRIBUTE_SUPPORT, "NUMBER"},
            {CENTROID_VALUE, "VARCHAR2"}
        };
     } 
  }
  
  @Override
  protected String getActualSource(MiningAlgorithmType modelType) {
    // On 12.2 and later the rules come from the view whose prefix is joined directly to the model
    // name in the template.
    if (DbVersionHelper.isDB122Up(dbVersion)) return "DM$VR";
    else {
      switch (modelType) {
        case KMEANS:   return "GET_MODEL_DETAILS_KM";
        case O_CLUSTER: return "GET_MODEL_DETAILS_OC";
        case EXPECTATION_MAXIMIZATION: return "GET_MODEL_DETAILS_EM";
        default:
        {
          // With assertions disabled an unsupported algorithm returns null, and that null is used
          // as the function name.
          assert false : "Incompatible Algorithm";
          return null;
        }
      }
    }
  }
}
