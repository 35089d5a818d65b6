/*
 * Produces the SQL text and bind values that read per-cluster details of a clustering model, with
 * results handled by a GetClusterModelDetailsQueryMapper built from the same version, algorithm
 * and detail flag. The constructor stores the top-N count, algorithm and detail flag, then picks
 * one of three inner generators by database version. Both getSQLCommand and setParameters forward
 * to that one generator, so the SQL text and its binds come from the same version. The generators
 * read the outer fields when called. The 11 and 12.1 generators bind the qualified model name,
 * while the 12.2 generator uses the base class's view names and partition.
 */
package oracle.dmt.dataminer.core.dal.sql.queries.clus.common;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import oracle.dmt.dataminer.core.dal.sql.ISqlQuery;
import oracle.dmt.dataminer.core.dal.sql.mapping.clus.common.GetClusterModelDetailsQueryMapper;
import oracle.dmt.dataminer.core.dal.sql.queries.SqlBaseModelQuery;
import oracle.dmt.dataminer.core.dal.sql.utils.SqlUtils;
import oracle.dmt.dataminer.core.model.clus.ClusteringAlgorithm;
import oracle.dmt.dataminer.core.model.clus.ClusteringDetailRow;
import oracle.dmt.dataminer.core.model.common.build.ModelDescriptor;
import oracle.dmt.dataminer.core.utils.StringUtils;
import oracle.dmt.dataminer.core.utils.db.DbVersionHelper;
import oracle.javatools.util.Version;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleTypes;

/**
 * Create Nodes (Clusters) for K-Means, O-Cluster & Expectation Maximization Model.
 * 
 * Extract details from the Cluster based on Model Type.
 * The query of kmeans is based on $GET_MODEL_DETAILS which is deprecated for dbms_data_mining in 12.2 or above.
 * Using alternative solution based on the dictionary views for 12.2+.
 */
public class GetClusterModelDetailsQuery extends SqlBaseModelQuery<ClusteringDetailRow, OraclePreparedStatement> {

  /**
   * Caps how many attributes, ranked by confidence within each cluster, feed that cluster's
   * centroid (and in 12.2+ its rule); it is bound as :topN or :topn.
   */
  private int topN;
  /**
   * When true, the centroid and rule columns are selected. DB12_2Query also builds its ranking,
   * centroid and rule subqueries only then, and DB12Query asserts it is true for every algorithm
   * except EMCLUSTER.
   */
  private boolean levelDetailsAll;
  private ClusteringAlgorithm algorithmType;
  /**
   * Chosen once in the constructor and used for both the SQL text and its binds, since each
   * version uses its own bind names (:model_name, :model, :partitionId).
   */
  private ISqlQuery<OraclePreparedStatement> queryGenerator;

  public GetClusterModelDetailsQuery(Version dbVersion,
          ModelDescriptor descriptor, int topN, ClusteringAlgorithm algorithmType, boolean levelDetailsAll) {
      super(dbVersion, new GetClusterModelDetailsQueryMapper(dbVersion, algorithmType, levelDetailsAll), descriptor);
      // The fields are assigned before a generator is created because the DB11Query and DB12Query
      // constructors read algorithmType and levelDetailsAll in their assertions.
      this.algorithmType = algorithmType;
      this.topN = topN;
      this.levelDetailsAll = levelDetailsAll;
      
      // The newest check comes first: isDB122Up covers 12.2 and later, then 12.1 is tested, and
      // any other version falls through to the 11 query.
      if (DbVersionHelper.isDB122Up(dbVersion)) {
        this.queryGenerator = new DB12_2Query();
      } else if (DbVersionHelper.isDB121(dbVersion)) {
        this.queryGenerator = new DB12Query();
      } else {
        this.queryGenerator = new DB11Query();
      }
  }

  @Override
  public String getSQLCommand() {
    return queryGenerator.getSQLCommand();
  }

  @Override
  public void setParameters(OraclePreparedStatement stmt) throws SQLException {
    queryGenerator.setParameters(stmt);
  }

  /**
   * Generates and adjust parameters for the query of DB 11.  It uses the deprecated
   * GET_MODEL_DETAILS table functions of DBMS_DATA_MINING.
   */
  private class DB11Query implements ISqlQuery<OraclePreparedStatement> {

    /**
     * Ranks each cluster's rule antecedent attributes by confidence and keeps those with rank up
     * to :topN. It joins them to the same cluster's centroid entries by full name (name.subname,
     * or just name when the subname is null) and collects them into one DM_CENTROIDS per cluster.
     * That result is outer-joined to the cluster rows, so a cluster with no kept attributes still
     * appears with a null centroid.
     */
    String baseQuery = "WITH first_query AS\n" +
            "  (SELECT a.ID,\n" +
            "    d.attribute_name,\n" +
            "    d.attribute_subname,\n" +
            "    d.attribute_confidence,\n" +
            "    nvl2 (d.attribute_subname, d.attribute_name\n" +
            "    || '.'\n" +
            "    || d.attribute_subname, d.attribute_name) full_name\n" +
            "   FROM TABLE(DBMS_DATA_MINING.{$GET_MODEL_DETAILS}(:model_name,null,null,0,0,2{$ATTRIBUTE_SUBNAME})) a,\n" +
            "    TABLE(a.rule.ANTECEDENT) D\n" +
            "  ),\n" +
            "  antecedents_query AS\n" +
            "  (SELECT id,\n" +
            "    attribute_name,\n" +
            "    attribute_subname,\n" +
            "    attribute_confidence,\n" +
            "    full_name\n" +
            "  FROM first_query order by attribute_confidence desc, full_name\n" +
            "  ),\n" +
            "  top_items_txn_query AS\n" +
            "  (SELECT id,\n" +
            "    attribute_name,\n" +
            "    attribute_subname,\n" +
            "    attribute_confidence,\n" +
            "    full_name,\n" +
            "    ROW_NUMBER () over (partition BY id order by attribute_confidence DESC) AS rank\n" +
            "  FROM antecedents_query\n" +
            "  GROUP BY id,\n" +
            "    attribute_name,\n" +
            "    attribute_subname,\n" +
            "    attribute_confidence,\n" +
            "    full_name\n" +
            "  ),\n" +
            "  top_items_txn_filtered AS\n" +
            "  (SELECT /*+ MATERIALIZE */ * FROM top_items_txn_query WHERE rank <= :topN\n" +
            "  ),\n" +
            " centroid_subq AS\n" +
            "  (SELECT /*+ MATERIALIZE */ A.id, c.*\n" +
            "   FROM\n" +
            "    TABLE(DBMS_DATA_MINING.{$GET_MODEL_DETAILS}(:model_name,null,null,1,0,0{$ATTRIBUTE_SUBNAME})) a,\n" +
            "    TABLE (A.centroid) c\n" +
            "  ),\n" +
            "  centroids_txn AS\n" +
            "  (SELECT\n" +
            "    c.*,\n" +
            "    top_items_txn_filtered.attribute_confidence,\n" +
            "    top_items_txn_filtered.rank\n" +
            "    FROM centroid_subq c,\n" +
            "    top_items_txn_filtered\n" +
            "  WHERE c.id = top_items_txn_filtered.id\n" +
            "  AND nvl2 (c.attribute_subname, c.attribute_name\n" +
            "    || '.'\n" +
            "    || c.attribute_subname, c.attribute_name) = top_items_txn_filtered.full_name\n" +
            "  ),\n" +
            "  top_centroids_txn AS\n" +
            "  (SELECT *\n" +
            "  FROM\n" +
            "    (SELECT id,\n" +
            "      attribute_name,\n" +
            "      attribute_subname,\n" +
            "      attribute_confidence,\n" +
            "      mean,\n" +
            "      mode_value,\n" +
            "      variance,\n" +
            "      rank\n" +
            "    FROM centroids_txn\n" +
            "    )\n" +
            "  ),\n" +
            "  top_centroids AS\n" +
            "    (SELECT id,\n" +
            "      CAST (collect (DM_CENTROID (attribute_name, attribute_subname, mean, mode_value, variance)) AS DM_CENTROIDS) AS centroid\n" +
            "    FROM top_centroids_txn\n" +
            "    GROUP BY ID\n" +
            "    )\n" +
            " SELECT clusters.id, \n" +
            "    clusters.cluster_id, \n" +
            "    clusters.record_count, \n" +
            "    clusters.parent, \n" +
            "    clusters.tree_level, \n" +
            "    clusters.dispersion, \n" +
            "    clusters.split_predicate, \n" +
            "    clusters.child, \n" +
            "    top_centroids.centroid,\n" +
            "    clusters.rule \n" +
            "  FROM\n" +
            "    TABLE(DBMS_DATA_MINING.{$GET_MODEL_DETAILS}(:model_name,null,null,0,0,2{$ATTRIBUTE_SUBNAME})) clusters,\n" +
            "  top_centroids\n" +
            "WHERE clusters.ID = top_centroids.ID(+)\n" +
            " order by id";

    /**
     * Only checked when assertions are enabled; it rejects EMCLUSTER models for this generator.
     */
    private DB11Query() {
      // Validate deprecation constraint
      assert(!ClusteringAlgorithm.EMCLUSTER.equals(algorithmType)) : "Incompatible Model";
    }

    /**
     * Gets the query to retrieve the Cluster Model details for Models version 11.
     * It will call different functions according to Clustering algorithm type
     */
    @Override
    public String getSQLCommand() {
      String tableFunctionName = algorithmType.getTableFunctionName();
      String attributeSubnameParam = "";

      // Only KMEANS gets a seventh argument, so a KMEANS call reads
      // (:model_name,null,null,0,0,2,:attributesubname) while other algorithms end after the sixth
      // argument.
      if (ClusteringAlgorithm.KMEANS.equals(algorithmType)) {
        attributeSubnameParam = ",:attributesubname";
      }
      
      // The keys name the {$GET_MODEL_DETAILS} and {$ATTRIBUTE_SUBNAME} markers, which occur in
      // all three table-function calls of baseQuery.
      Map<String, String> variableParts = new HashMap<>();
      variableParts.put("GET_MODEL_DETAILS", tableFunctionName);
      variableParts.put("ATTRIBUTE_SUBNAME", attributeSubnameParam);

      return StringUtils.getReplacedString(baseQuery, variableParts);
    }

    @Override
    public void setParameters(OraclePreparedStatement stmt) throws SQLException {
      // Follows the same KMEANS test as getSQLCommand, because :attributesubname exists only in
      // the KMEANS text; it is bound as a VARCHAR null.
      if (ClusteringAlgorithm.KMEANS.equals(algorithmType)) {
        stmt.setNullAtName("attributesubname", OracleTypes.VARCHAR);
      }

      SqlUtils.setIntAtName(stmt, "topN", topN);
      // One qualified model name feeds all three table-function calls through :model_name.
      stmt.setStringAtName("model_name", getQualifiedName());
    }
  }

  /**
   * Generates and adjust parameters for the query of DB 12.1.  It uses the deprecated
   * GET_MODEL_DETAILS table functions of DBMS_DATA_MINING.
   */
  private class DB12Query implements ISqlQuery<OraclePreparedStatement> {
    
    /**
     * {$DETAILS} appends optional columns after child. {$ATTRIBUTE_SUBNAME} carries its own
     * trailing comma, so the call still ends cleanly in :topn when it is empty.
     */
    String baseQuery = "SELECT id,\n" +
            "       cluster_id,\n" +
            "       record_count,\n" +
            "       parent,\n" +
            "       tree_level,\n" +
            "       dispersion,\n" +
            "       split_predicate,\n" +
            "       child\n" +
            "       {$DETAILS}\n" +
            " FROM TABLE(DBMS_DATA_MINING.{$GET_MODEL_DETAILS}(:model,NULL,NULL,1,0,2,{$ATTRIBUTE_SUBNAME}:topn))\n";

    /**
     * Passes for EMCLUSTER at any detail level, but any other algorithm must be built with
     * levelDetailsAll true.
     */
    public DB12Query() {
      // Validate deprecation constraint
      assert( (ClusteringAlgorithm.EMCLUSTER.equals(algorithmType)) || levelDetailsAll):
        "Incompatible model to build with less Level Details";
    }
    
    /**
     * Gets the query to retrieve the Cluster Model details for Models version 12.1.
     * It will call different functions according to Clustering algorithm type
     */
    @Override
    public String getSQLCommand() {
      String tableFunctionName = algorithmType.getTableFunctionName();
      String attributeSubnameParam = "";
      String detailsColumns = "";

      // Example: KMEANS with levelDetailsAll gives "child ,centroid, RULE" and the call
      // (:model,NULL,NULL,1,0,2,:attributesubname,:topn). OCLUSTER without details gives only the
      // eight base columns and the call (:model,NULL,NULL,1,0,2,:topn).
      if (ClusteringAlgorithm.KMEANS.equals(algorithmType) || ClusteringAlgorithm.EMCLUSTER.equals(algorithmType)) {
        attributeSubnameParam = ":attributesubname,";
      }
      if (levelDetailsAll) {
        detailsColumns = ",centroid, RULE";
      }
      
      Map<String, String> variableParts = new HashMap<>();
      variableParts.put("GET_MODEL_DETAILS", tableFunctionName);
      variableParts.put("ATTRIBUTE_SUBNAME", attributeSubnameParam);
      variableParts.put("DETAILS", detailsColumns);
      
      return StringUtils.getReplacedString(baseQuery, variableParts);
    }

    @Override
    public void setParameters(OraclePreparedStatement stmt) throws SQLException {
      stmt.setStringAtName("model", getQualifiedName());
      SqlUtils.setIntAtName(stmt, "topn", topN);
      // Binds the attributesubname argument as a VARCHAR null for every algorithm other than
      // OCLUSTER; getSQLCommand inserts that argument for KMEANS and EMCLUSTER.
      if (!ClusteringAlgorithm.OCLUSTER.equals(algorithmType)) {
        stmt.setNullAtName("attributesubname", OracleTypes.VARCHAR);
      }
    }
  }

  /**
   * Generates and adjust parameters for the query of DB 12.2.  It uses
   * the model views instead of the GET_MODEL_DETAILS table functions.
   */
  private class DB12_2Query implements ISqlQuery<OraclePreparedStatement> {

    /**
     * Filled in two passes. {$PREDICATES} and {$CENTROID_RULE} come first and form the WITH clause
     * ahead of the SELECT. Their inserted text carries further markers such as {$RULE_VIEW},
     * {$CENTROID_VIEW} and {$PARTITION}, which the second pass fills along with the rest.
     */
    private String baseQuery = "{$PREDICATES}{$CENTROID_RULE}" +
            "SELECT vd.CLUSTER_ID,\n" +
            "       vd.CLUSTER_NAME,\n" +
            "       vd.RECORD_COUNT,\n" +
            "       vd.PARENT,\n" +
            "       vd.TREE_LEVEL,\n" +
            "       vd.LEFT_CHILD_ID,\n" +
            "       vd.RIGHT_CHILD_ID\n" +
            "       {$CENTROID_RULE_COLUMNS}\n" +
            "       {$EXTRA_COLUMNS}\n" +
            "FROM {$DESCRIPTION_VIEW} vd\n" +
            "{$CENTROID_RULE_JOIN} {$SPLIT_PREDICATE_JOIN} {$PARTITION}\n";

    /**
     * Gets the query to retrieve the Cluster Model details for Models version 12.2.  The
     * GET_MODEL_DETAILS table functions are not used, instead the model views are joined.
     * Extra columns are added for kmeans and ocluster models.
     */
    @Override
    public String getSQLCommand() {
      String extraColumns = "";
      String predicates = "";
      String splitPredicateJoin = "";
      String centroidRuleColumns = "";
      String centroidRule = "";
      String centroidRuleJoin = "";

      // Without this flag no ranking, centroid or rule subqueries exist, so :topN never appears
      // and setParameters skips it.
      if (levelDetailsAll) {
        centroidRuleColumns = ",centroids.CENTROID\n" +
                "       ,rules.RULE";
        // The WITH keyword is written here only when no predicates subquery comes first. For
        // OCLUSTER the predicates text opens the WITH and ends with a comma when this block
        // follows it.
        if (!ClusteringAlgorithm.OCLUSTER.equals(algorithmType)) {
          centroidRule += "WITH";
        }
        // For each cluster, keeps the attributes whose distinct rule confidence ranks at most
        // :topN. The centroids and rules subqueries right-join to this list, where a null subname
        // in the list matches any subname. They then group per cluster into a DM_CENTROIDS and
        // into a DM_RULE built from the rule view's predicates.
        centroidRule += " attributes_order_by_confidence AS\n"
                      + "   (SELECT     CLUSTER_ID,\n"
                      + "               ATTRIBUTE_NAME,\n"
                      + "               ATTRIBUTE_SUBNAME\n"
                      + "    FROM\n"
                      + "         ( SELECT   ad.CLUSTER_ID,\n"
                      + "                    ad.ATTRIBUTE_NAME,\n"
                      + "                    ad.ATTRIBUTE_SUBNAME,\n"
                      + "                    ad.CONFIDENCE,\n"
                      + "                    ROW_NUMBER() OVER (PARTITION BY ad.CLUSTER_ID ORDER BY ad.CONFIDENCE desc) RN\n"
                      + "           FROM     (SELECT DISTINCT CONFIDENCE,\n"
                      + "                                     CLUSTER_ID,\n"
                      + "                                     ATTRIBUTE_NAME,\n"
                      + "                                     ATTRIBUTE_SUBNAME \n"
                      + "                     FROM {$RULE_VIEW} \n"
                      + "                          {$PARTITION} \n"
                      + "                     ORDER BY CLUSTER_ID,\n"
                      + "                              CONFIDENCE DESC ) ad)\n"
                      + "     WHERE RN <= :topN ),\n"
                      + "centroids AS\n"
                      + "   (SELECT va.CLUSTER_ID, \n"
                      + "           CAST(COLLECT(SYS.DM_CENTROID(va.ATTRIBUTE_NAME,\n"
                      + "                                        va.ATTRIBUTE_SUBNAME,\n"
                      + "                                        va.MEAN,\n"
                      + "                                        va.MODE_VALUE,\n"
                      + "                                        va.VARIANCE))AS SYS.DM_CENTROIDS) AS CENTROID\n"
                      + "   FROM {$CENTROID_VIEW} va"
                      + "   RIGHT JOIN attributes_order_by_confidence oa ON oa.CLUSTER_ID = va.CLUSTER_ID \n"
                      + "                                                 AND oa.ATTRIBUTE_NAME=va.ATTRIBUTE_NAME\n"
                      + "                                                 AND ((oa.ATTRIBUTE_SUBNAME IS NULL) OR (oa.ATTRIBUTE_SUBNAME=va.ATTRIBUTE_SUBNAME))\n"
                      + "   {$PARTITION}\n"
                      + "   GROUP BY va.CLUSTER_ID),\n"
                      + "rules AS\n"
                      + "   (SELECT vr.CLUSTER_ID,\n"
                      + "           SYS.DM_RULE(vr.CLUSTER_ID,\n"
                      + "                       CAST(COLLECT(SYS.DM_PREDICATE(vr.ATTRIBUTE_NAME,\n"
                      + "                                                     vr.ATTRIBUTE_SUBNAME,\n"
                      + "                                                     vr.OPERATOR,\n"
                      + "                                                     vr.NUMERIC_VALUE,\n"
                      + "                                                     vr.ATTRIBUTE_VALUE,\n"
                      + "                                                     vr.SUPPORT,\n"
                      + "                                                     vr.CONFIDENCE)) AS SYS.DM_PREDICATES), \n"
                      + "                                                     NULL,\n"
                      + "                                                     vr.RULE_SUPPORT,\n"
                      + "                                                     vr.RULE_CONFIDENCE,\n"
                      + "                                                     NULL,\n"
                      + "                                                     NULL,\n"
                      + "                                                     NULL,\n"
                      + "                                                     NULL) AS RULE\n"
                      + "    FROM {$RULE_VIEW} vr"
                      + "    RIGHT JOIN attributes_order_by_confidence oa ON oa.CLUSTER_ID = vr.CLUSTER_ID \n"
                      + "                                                 AND oa.ATTRIBUTE_NAME=vr.ATTRIBUTE_NAME\n"
                      + "                                                 AND ((oa.ATTRIBUTE_SUBNAME IS NULL) OR (oa.ATTRIBUTE_SUBNAME=vr.ATTRIBUTE_SUBNAME))\n"
                      + "    {$PARTITION}\n"
                      + "    GROUP BY(vr.CLUSTER_ID,vr.RULE_SUPPORT,vr.RULE_CONFIDENCE) )\n";
        // Left joins keep every cluster of the description view and leave CENTROID and RULE null
        // where a cluster has no kept attributes.
        centroidRuleJoin = "LEFT JOIN rules ON rules.CLUSTER_ID = vd.CLUSTER_ID\n" +
                "LEFT JOIN centroids ON centroids.CLUSTER_ID=vd.CLUSTER_ID\n";
      }
      if (ClusteringAlgorithm.OCLUSTER.equals(algorithmType)) {
        // Splits each description row's VALUE with XMLTable into one row per element and collects
        // the results per cluster into DM_PREDICATES. The trailing comma is added only when the
        // centroid subqueries follow in the same WITH list.
        predicates = "WITH predicates AS \n"
                   + "    (SELECT vd.CLUSTER_ID,\n"
                   + "       CAST(COLLECT(SYS.DM_PREDICATE(  vd.ATTRIBUTE_NAME,\n"
                   + "                                       vd.ATTRIBUTE_SUBNAME,\n"
                   + "                                       vd.OPERATOR,\n"
                   + "                                       NULL,\n"
                   + "                                       xml_value.ELEMENT_VALUE,\n"
                   + "                                       NULL,\n"
                   + "                                       NULL)) AS SYS.DM_PREDICATES)  AS SPLIT_PREDICATE\n"
                   + "    FROM {$DESCRIPTION_VIEW} vd, XMLTable (  '/Element'  \n"
                   + "                                             PASSING vd.VALUE\n"
                   + "                                             COLUMNS  \n"
                   + "                                             ELEMENT_VALUE VARCHAR2(4000) PATH '.'\n"
                   + "                                           ) xml_value  {$PARTITION}    GROUP BY vd.CLUSTER_ID )" + (levelDetailsAll ? "," : "") + "\n";

        // OCLUSTER adds the split predicate column and its join, KMEANS adds DISPERSION, and any
        // other algorithm adds neither.
        extraColumns = ",predicates.SPLIT_PREDICATE";
        splitPredicateJoin = "LEFT JOIN predicates ON predicates.CLUSTER_ID=vd.CLUSTER_ID\n";
      } else if (ClusteringAlgorithm.KMEANS.equals(algorithmType)) {
        extraColumns =   ",vd.DISPERSION\n";
      }

      // For OCLUSTER with levelDetailsAll, the text starts "WITH predicates AS (...)," followed by
      // " attributes_order_by_confidence AS ...". For KMEANS it starts "WITH
      // attributes_order_by_confidence AS ...". Without the flag, KMEANS starts directly with
      // SELECT.
      Map<String, String> variableParts = new HashMap<>();
      variableParts.put("PREDICATES", predicates);
      variableParts.put("CENTROID_RULE", centroidRule);
      // This first pass must run before the second, so the markers brought in by the predicates
      // and centroid texts exist when the second map is applied.
      String q1 = StringUtils.getReplacedString(baseQuery, variableParts);

      // The same filter text fills every {$PARTITION} marker, in the outer query and in each
      // subquery, so every view read is limited to one partition when isPartitioned() is true.
      String partitionId =  (isPartitioned()) ? " WHERE PARTITION_NAME = :partitionId" : "";

      Map<String, String> variableParts2 = new HashMap<>();
      variableParts2.put("CENTROID_RULE_COLUMNS", centroidRuleColumns);
      variableParts2.put("CENTROID_RULE_JOIN", centroidRuleJoin);
      // View names come from getViewName with the DM$VA, DM$VR and DM$VD prefixes; the description
      // view serves both the outer FROM and the predicates subquery.
      variableParts2.put("CENTROID_VIEW", getViewName("DM$VA"));
      variableParts2.put("RULE_VIEW", getViewName("DM$VR"));
      variableParts2.put("SPLIT_PREDICATE_JOIN", splitPredicateJoin);
      variableParts2.put("EXTRA_COLUMNS", extraColumns);
      variableParts2.put("PARTITION", partitionId);
      variableParts2.put("DESCRIPTION_VIEW", getViewName("DM$VD"));

      return StringUtils.getReplacedString(q1, variableParts2);
    }

    @Override
    public void setParameters(OraclePreparedStatement stmt) throws SQLException {
      // partitionId is bound on every call, while :partitionId appears in the text only when
      // isPartitioned() held during getSQLCommand.
      SqlUtils.setStringAtName(stmt, "partitionId", getPartitionId());
      // Uses the same condition that put :topN into the text in getSQLCommand.
      if (levelDetailsAll) {
        SqlUtils.setIntAtName(stmt, "topN", topN);
      }
    }
  }
}
