/*
 * Produces the SQL template and column list for the full cluster hierarchy of a clustering model,
 * in one of two shapes chosen by dbVersion. On 12.2 and later it reads the DM$VD view and fills
 * algorithm-dependent columns from getSpecificColumns, whose keys match the template's SPECIFIC_
 * placeholders. Before 12.2 it calls a dbms_data_mining table function chosen by algorithm in
 * getActualSource and unnests each node's child collection. Every method checks the same version
 * test, so the template, the column list, the source and the ORDER BY always describe the same
 * result shape for a given version.
 */
package oracle.dmt.dataminer.core.dal.sql.queries.md;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.dmt.dataminer.core.model.common.build.RowDiagnosticTableDetails;
import oracle.dmt.dataminer.core.utils.db.DbVersionHelper;
import oracle.dmt.dataminer.workflow.xmlschema.MiningAlgorithmType;
import oracle.dmt.dataminer.workflow.xmlschema.ModelDetailType;
import oracle.dmt.dataminer.workflow.xmlschema.RefModelType;
import oracle.javatools.util.Version;

public class ClusterFullTreeQuery extends ModelDetailsQuery{
  
    // specific columns
  private static final String DISPERSION = "DISPERSION";
  /**
   * Column keys used both as SELECT aliases and as outputColumns entries, so a rename must change
   * both places.
   */
  private static final String PARENT = "PARENT";
  private static final String TREE_LEVEL = "TREE_LEVEL";
  private static final String IS_LEAF = "IS_LEAF";

  public ClusterFullTreeQuery(Version version, ModelDetailType modelDetailType,
                            List<RefModelType> modelNamesWithConfig,
                            Map<String, RowDiagnosticTableDetails> rdt, boolean skipSchemaCheck) {
    super(version, modelDetailType, modelNamesWithConfig, rdt, skipSchemaCheck);    
  }
  
  public ClusterFullTreeQuery(Version version, ModelDetailType modelDetailType) {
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
    // Version split: 12.2 and later read a model view with partition and attribute columns, while
    // older databases use a table function with fewer columns.
    if (DbVersionHelper.isDB122Up(dbVersion)) {
      // A node counts as a leaf ('1') only when both LEFT_CHILD_ID and RIGHT_CHILD_ID are null.
      // The five SPECIFIC_ placeholders take the per-algorithm expressions from
      // getSpecificColumns, and the FROM clause joins the source prefix directly to the model
      // name, for example DM$VD followed by the model name.
      result =  //SELECT
        "SELECT CAST('{$MODEL_SCHEMA_VALUE}' AS VARCHAR2(128)) as \"{$MODEL_SCHEMA}\",\n" +
           "     CAST('{$MODEL_NAME_VALUE}' AS VARCHAR2(128)) as \"{$MODEL_NAME}\",\n" +
              "     PARTITION_NAME as \"{$PARTITION_NAME}\",\n" +
              "     CLUSTER_ID as \"{$ID}\",\n" +
              "     CAST(CLUSTER_NAME AS VARCHAR2(4000)) as \"{$CLUSTER_ID}\",\n" +
              "     RECORD_COUNT as \"{$RECORD_COUNT}\",\n" +
              "     PARENT as \"{$PARENT}\",\n" +
              "     TREE_LEVEL as \"{$TREE_LEVEL}\",\n" +
              "     CAST(CASE WHEN LEFT_CHILD_ID IS NULL AND RIGHT_CHILD_ID IS NULL \n" +
              "         THEN '1'  \n" +
              "         ELSE '0' END AS VARCHAR2(1)) as \"{$IS_LEAF}\",\n" +
              "     {$SPECIFIC_DISPERSION} as \"{$DISPERSION}\",\n" +
              "     {$SPECIFIC_ATTRIBUTE_NAME} as \"{$ATTRIBUTE_NAME}\",\n" + 
              "     {$SPECIFIC_ATTRIBUTE_SUBNAME} as \"{$ATTRIBUTE_SUBNAME}\",\n" + 
              "     {$SPECIFIC_OPERATOR} as \"{$OPERATOR}\",\n" + 
              "     {$SPECIFIC_VALUE} as \"{$VALUE}\"\n" +
              "   FROM {$MODEL_SCHEMA_VALUE}.{$ALGO_SOURCE}{$MODEL_NAME_VALUE}";
    } else {
      // The (+) outer join keeps nodes whose child collection is empty, and those nodes get a null
      // chl.id and IS_LEAF '1'. A node with two children joins to two rows that differ only in the
      // unselected chl.id, and DISTINCT merges them into one row with IS_LEAF '0'. Names are cast
      // to VARCHAR2(30) here instead of 128.
      result =  //SELECT
        "SELECT DISTINCT CAST('{$MODEL_SCHEMA_VALUE}' AS VARCHAR2(30)) as \"{$MODEL_SCHEMA}\",\n" +
           "     CAST('{$MODEL_NAME_VALUE}' AS VARCHAR2(30)) as \"{$MODEL_NAME}\",\n" +
              "     t.id as \"{$ID}\",\n" +
              "     t.cluster_id as \"{$CLUSTER_ID}\",\n" +
              "     t.record_count as \"{$RECORD_COUNT}\",\n" +
              "     t.dispersion as \"{$DISPERSION}\",\n" +
              "     t.parent as \"{$PARENT}\",\n" +
              "     t.tree_level as \"{$TREE_LEVEL}\",\n" +
              "     CAST(CASE WHEN chl.id IS NULL \n" +
              "         THEN '1'  \n" +  
              "         ELSE '0' END AS VARCHAR2(1)) as \"{$IS_LEAF}\" \n" +
              "    FROM (SELECT * FROM TABLE(dbms_data_mining.{$ALGO_SOURCE}('{$GET_MODEL_NAME}'))) t, \n" +
              "         table(t.child)(+) chl";
    }
    return result;
  }
  
  @Override
  protected void initializeColumns() {
    // The 12.2 list has fourteen columns, including PARTITION_NAME and the four attribute and rule
    // columns. Its order follows the aliases in the 12.2 template.
    if (DbVersionHelper.isDB122Up(dbVersion)) {
      outputColumns = new String[][] { 
            {"MODEL_SCHEMA",  "VARCHAR2"},   
            {"MODEL_NAME",    "VARCHAR2"},
            {"PARTITION_NAME", "VARCHAR2"}, 
            {"ID", "NUMBER"},
            {"CLUSTER_ID", "VARCHAR2"},
            {"RECORD_COUNT", "NUMBER"},
            {DISPERSION, "NUMBER"},
            {PARENT, "NUMBER"},
            {TREE_LEVEL, "NUMBER"},
            {IS_LEAF, "VARCHAR2"},  
            {"ATTRIBUTE_NAME", "VARCHAR2"},
            {"ATTRIBUTE_SUBNAME", "VARCHAR2"},
            {"OPERATOR", "VARCHAR2"},
            {"VALUE", "VARCHAR2"} 
        };
     } else {
      // The pre-12.2 list has nine columns with no PARTITION_NAME or attribute columns, matching
      // the narrower older SELECT.
      outputColumns = new String[][] { 
            {"MODEL_SCHEMA",  "VARCHAR2"},   
            {"MODEL_NAME",    "VARCHAR2"},
            {"ID", "NUMBER"},
            {"CLUSTER_ID", "VARCHAR2"},
            {"RECORD_COUNT", "NUMBER"},
            {DISPERSION, "NUMBER"},
            {PARENT, "NUMBER"},
            {TREE_LEVEL, "NUMBER"},
            {IS_LEAF, "VARCHAR2"},
        };
    }
  }
  
  @Override
  protected String getActualSource(MiningAlgorithmType modelType) {
    // On 12.2 and later every algorithm uses the same view prefix; only older databases need a
    // separate table function for each algorithm.
    if (DbVersionHelper.isDB122Up(dbVersion)) return "DM$VD";
    else {
      switch (modelType) {
        case KMEANS:   return "GET_MODEL_DETAILS_KM";
        case O_CLUSTER: return "GET_MODEL_DETAILS_OC";
        case EXPECTATION_MAXIMIZATION: return "GET_MODEL_DETAILS_EM";
        default:
        {
          // With assertions disabled an unknown algorithm yields null, and that null becomes the
          // source name.
          assert false : "Incompatible Algorithm";
          return null;
        }
      }
    }
  }
  
  @Override
  protected Map<String, String> getSpecificColumns(MiningAlgorithmType modelType) {
    // Builds a fresh map on each call with the same five keys for every known algorithm, so every
    // SPECIFIC_ placeholder in the 12.2 template gets a value.
    if (DbVersionHelper.isDB122Up(dbVersion)) {
      Map<String, String> specColumns = new HashMap<String, String>();
      switch (modelType) {
        case KMEANS:   {      
            // K-means is the only algorithm that reports dispersion; 'TM' formats the number as
            // text with as many digits as it needs.
            specColumns.put("SPECIFIC_DISPERSION", "TO_CHAR(DISPERSION, 'TM')");
            specColumns.put("SPECIFIC_ATTRIBUTE_NAME", "null");
            specColumns.put("SPECIFIC_ATTRIBUTE_SUBNAME", "null");
            specColumns.put("SPECIFIC_OPERATOR", "null");
            specColumns.put("SPECIFIC_VALUE", "null");
            return specColumns;
        } 
        case O_CLUSTER: {
            specColumns.put("SPECIFIC_DISPERSION", "null");        
            specColumns.put("SPECIFIC_ATTRIBUTE_NAME", "ATTRIBUTE_NAME");
            specColumns.put("SPECIFIC_ATTRIBUTE_SUBNAME", "ATTRIBUTE_SUBNAME");
            specColumns.put("SPECIFIC_OPERATOR", "OPERATOR");
            // O-Cluster rows carry split conditions. XMLQUERY joins the text of every Element node
            // in VALUE with ", ", so elements A and B become "A, B", and the result is cast to
            // VARCHAR2(4000).
            specColumns.put("SPECIFIC_VALUE", "CAST(XMLQUERY('string-join(//Element,\", \")' PASSING VALUE RETURNING CONTENT) AS VARCHAR2(4000))");
            return specColumns;            
        } 
        // Expectation maximization fills none of the algorithm-specific columns, so all five are
        // null literals.
        case EXPECTATION_MAXIMIZATION: {
            specColumns.put("SPECIFIC_DISPERSION", "null");
            specColumns.put("SPECIFIC_ATTRIBUTE_NAME", "null");
            specColumns.put("SPECIFIC_ATTRIBUTE_SUBNAME", "null");
            specColumns.put("SPECIFIC_OPERATOR", "null");
            specColumns.put("SPECIFIC_VALUE", "null");
            return specColumns; 
        }
        default:
        {
          // With assertions off, an unknown algorithm returns the map with no keys, and the
          // SPECIFIC_ placeholders get no values from it.
          assert false : "Incompatible Algorithm";
          return specColumns;
        }
      }
    } else {
        // Before 12.2 the template has no SPECIFIC_ placeholders, so an empty map is enough.
        return Collections.emptyMap();
    }
  }
 
  @Override
  public String getUnionOrderBy() {
     // Sorts by model, partition and node id only for 12.2; the older query is returned unsorted.
     if (DbVersionHelper.isDB122Up(dbVersion)) 
        return "\nORDER BY MODEL_NAME, PARTITION_NAME, ID";
     return "";   
  }
}
