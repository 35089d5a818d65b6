/*
 * Builds and binds the SQL that compares two clusters of one clustering model attribute by
 * attribute and ranks the attributes by how far apart their histograms are. The constructor picks
 * one of two inner generators from the database version, and both getSQLCommand and setParameters
 * end by delegating to it. The older generator reads model details through a table function, and
 * the newer one reads the model's DM$VD, DM$VA and DM$VH views. Each result row holds an attribute
 * name and subname, its rank, the divergence score, and each cluster's centroid and histogram,
 * capped at numberOfRows. The rows go to the mapper handed to the superclass.
 */
package oracle.dmt.dataminer.core.dal.sql.queries.clus.common;

import java.sql.SQLException;
import java.sql.Types;
import java.util.HashMap;
import java.util.Map;

import oracle.dmt.dataminer.core.dal.sql.ISqlQuery;
import oracle.dmt.dataminer.core.dal.sql.mapping.clus.common.GetDivergenceHistogramCentroidMapper;
import oracle.dmt.dataminer.core.dal.sql.queries.SqlBaseModelQuery;
import oracle.dmt.dataminer.core.dal.sql.utils.SqlUtils;
import oracle.dmt.dataminer.core.model.clus.ClusteringAlgorithm;
import oracle.dmt.dataminer.core.model.clus.compare.CompareClustersModelRow;
import oracle.dmt.dataminer.core.model.common.build.ModelDescriptor;
import oracle.dmt.dataminer.core.utils.StringUtils;
import oracle.dmt.dataminer.core.utils.db.DbVersionHelper;
import oracle.javatools.util.Version;
import oracle.jdbc.OraclePreparedStatement;

public class GetDivergenceHistogramCentroidQuery
        extends SqlBaseModelQuery<CompareClustersModelRow, OraclePreparedStatement> {

    /**
     * The id of the first cluster. A null id is bound as SQL NULL rather than skipped.
     */
    private Integer clusterId1;
    /**
     * The id of the second cluster. For OCLUSTER, setParameters may overwrite it with clusterId1,
     * and the new value stays on the field for later calls.
     */
    private Integer clusterId2;
    private String  clusterLabel1;
    private String  clusterLabel2;
    private ClusteringAlgorithm algorithmType;
    /**
     * Bound to :number_rows, which caps the outer ROWNUM filter, so the query returns at most this
     * many of the highest-ranked attributes.
     */
    private int     numberOfRows;
    /**
     * Set once in the constructor and never replaced, so the SQL text and the extra binds always
     * come from the same generator.
     */
    private ISqlQuery<OraclePreparedStatement> queryGenerator;

    public GetDivergenceHistogramCentroidQuery(Version version,
                                               ModelDescriptor modelDescriptor,
                                               Integer clusterId1, 
                                               String clusterLabel1,
                                               Integer clusterId2, 
                                               String clusterLabel2, 
                                               int numberOfRows, 
                                               ClusteringAlgorithm algorithmType) {
        // The mapper gets the same labels and ids, so it can tag each mapped row with the cluster
        // it describes.
        super(version,
              new GetDivergenceHistogramCentroidMapper(version, clusterLabel1, clusterLabel2, clusterId1, clusterId2),
              modelDescriptor);

        this.clusterId1 = clusterId1;
        this.clusterLabel1 = clusterLabel1;
        this.clusterId2 = clusterId2;
        this.clusterLabel2 = clusterLabel2;
        this.numberOfRows = numberOfRows;
        this.algorithmType = algorithmType;

        // Versions that isDB122Up accepts get the view-based SQL. All other versions get the
        // table-function SQL, whose text has no partition handling at all.
        if (DbVersionHelper.isDB122Up(version)) {
            queryGenerator = new DB12_2Query();
        } else {
            queryGenerator = new DBOriginalQuery();
        }

    }

    @Override
    protected String getSQLCommand() {
        // The text is rebuilt on every call from the current algorithm and partition state, and
        // nothing is cached here.
        return queryGenerator.getSQLCommand();
    }

    /**
     * Binds by name, so the order of the set calls does not matter for the SQL. The order between
     * the null handling and the cluster_id2 bind does matter. For OCLUSTER with clusterId1=3 and
     * clusterId2=null, both ids end up bound to 3. Each bin then equals its own average, every ln
     * term is ln(1)=0, and every sym_kld is 0. For other algorithms, the same input leaves
     * cluster_id2 null.
     */
    @Override
    protected void setParameters(OraclePreparedStatement ps) throws SQLException {
        ps.setIntAtName("number_rows", numberOfRows);
        
        if (clusterId1 != null) {
            ps.setIntAtName("cluster_id1", clusterId1);
            if (algorithmType == ClusteringAlgorithm.OCLUSTER) {
                if (clusterId2 == null) {
                    clusterId2 = clusterId1;
                }
            }
        } else {
            // An explicit typed NULL keeps :cluster_id1 bound even without an id. The OCLUSTER
            // copy is skipped here, so clusterId2 stays whatever it was.
            ps.setNullAtName("cluster_id1", Types.INTEGER);
        }
        // This runs after the OCLUSTER substitution above, so a copied id reaches the statement.
        SqlUtils.setIntOrNullAtName(ps, "cluster_id2", clusterId2);

        // The generator binds its own markers last: :model for the table-function SQL, or
        // :partitionId for the view SQL.
        queryGenerator.setParameters(ps);
    }

    /**
     * Generates the SQL for older databases. The model-details table function is called four
     * times: twice for centroids and per-attribute histograms (clus1/clus2_hist_cent), and twice
     * for whole-node histograms and record counts (node1/node2).
     */
    private class DBOriginalQuery implements ISqlQuery<OraclePreparedStatement> {

        /**
         * Each bin probability is count divided by the node's record_count. hist_av
         * full-outer-joins the two histograms, treats a bin missing on one side as probability 0,
         * and averages the pair. A null subname is compared as the attribute name itself. kld sums
         * p*ln(p/avg) over each side's bins with p>0, which keeps ln(0) out, then adds both sides
         * and halves the total. Example: cluster 1 has bins (0.5, 0.5) and cluster 2 has (1, 0),
         * so avg is (0.75, 0.25). Side 1 is 0.1438, side 2 is 0.2877, and sym_kld is 0.2158.
         * rank() gives tied scores the same rnk. The two LEFT JOINs keep attributes that have no
         * centroid row.
         */
        String baseQuery = 
              "WITH clus1_hist_cent AS(\n" + 
              "        SELECT t.cluster_id,\n" + 
              "             c.attribute_name aname, \n" + 
              "             c.attribute_subname subname,\n" + 
              "             ( SELECT CAST( COLLECT(SYS.DM_HISTOGRAM_BIN(h.attribute_name,\n" +
              "                                                        h.attribute_subname,\n" + 
              "                                                        h.bin_id,\n" + 
              "                                                        h.lower_bound,\n" + 
              "                                                        h.upper_bound,\n" + 
              "                                                        h.label,\n" +
              "                                                        h.count)) AS SYS.DM_HISTOGRAMS )\n" + 
              "                FROM TABLE(t.histogram) h\n" + 
              "                WHERE h.attribute_name=c.attribute_name\n" + 
              "                AND ((c.attribute_subname IS NULL) OR (h.attribute_subname=c.attribute_subname) )) histogram,\n" + 
              "             CASE WHEN c.mean IS NULL THEN c.mode_value ELSE TO_CHAR(c.mean) END centroid\n" + 
              "        FROM TABLE(DBMS_DATA_MINING.{$GET_MODEL_DETAILS} (:model,:cluster_id1, null, 1, 1, 0)) t, \n" + 
              "             TABLE(t.centroid) c),\n" + 
              "    clus2_hist_cent AS(\n" + 
              "        SELECT t.cluster_id,\n" + 
              "             c.attribute_name aname, \n" + 
              "             c.attribute_subname subname,\n" + 
              "             ( SELECT CAST( COLLECT(SYS.DM_HISTOGRAM_BIN(h.attribute_name,\n" +
              "                                                        h.attribute_subname,\n" + 
              "                                                        h.bin_id,\n" + 
              "                                                        h.lower_bound,\n" + 
              "                                                        h.upper_bound,\n" + 
              "                                                        h.label,\n" +
              "                                                        h.count)) AS SYS.DM_HISTOGRAMS )\n" + 
              "                FROM TABLE(t.histogram) h" +
              "                 WHERE h.attribute_name=c.attribute_name \n" + 
              "                AND ( (c.attribute_subname IS NULL) OR (h.attribute_subname=c.attribute_subname) ) ) histogram,\n" + 
              "             CASE WHEN c.mean IS NULL THEN c.mode_value ELSE TO_CHAR(c.mean) END centroid\n" + 
              "        FROM TABLE(DBMS_DATA_MINING.{$GET_MODEL_DETAILS} (:model,:cluster_id2, null, 1, 1, 0)) t, \n" + 
              "             TABLE(t.centroid) c) \n" + 
              "SELECT * FROM (\n" + 
              "SELECT divergence.attribute_name,  \n" + 
              "   divergence.attribute_subname, \n" + 
              "   divergence.rnk, \n" + 
              "   divergence.sym_kld,  \n" + 
              "   c1.centroid centroid1, \n" + 
              "   c1.histogram histogram1, \n" + 
              "   c2.centroid centroid2,  \n" + 
              "   c2.histogram histogram2 \n" + 
              "FROM (\n" + 
              "       WITH node1 AS (\n" + 
              "                       SELECT t.record_count rec_cnt,\n" + 
              "                              t.histogram\n" + 
              "                       FROM TABLE(DBMS_DATA_MINING.{$GET_MODEL_DETAILS}(:model,:cluster_id1,NULL, 0, 1, 0)) t),\n" + 
              "            node2 AS (\n" + 
              "                       SELECT t.record_count rec_cnt,\n" + 
              "                              t.histogram\n" + 
              "                       FROM TABLE(DBMS_DATA_MINING.{$GET_MODEL_DETAILS}(:model,:cluster_id2,NULL, 0, 1, 0)) t),\n" +              
              "            hist1 AS (\n" + 
              "                       SELECT h.attribute_name aname,\n" + 
              "                              h.attribute_subname subname,\n" + 
              "                              h.bin_id bin_id,\n" + 
              "                              h.count/t.rec_cnt prob\n" + 
              "                       FROM node1 t, \n" + 
              "                            TABLE(t.histogram) h),\n" + 
              "            hist2 AS (\n" + 
              "                       SELECT h.attribute_name aname,\n" + 
              "                              h.attribute_subname subname,\n" + 
              "                              h.bin_id bin_id,\n" + 
              "                              h.count/rec_cnt prob\n" + 
              "                       FROM node2 t, \n" + 
              "                            TABLE(t.histogram) h),\n" + 
              "            hist_av AS(\n" + 
              "                       SELECT nvl(h1.aname, h2.aname) aname,\n" + 
              "                              nvl(h1.subname, h2.subname) subname, \n" + 
              "                              nvl(h1.bin_id, h2.bin_id) bin_id,\n" + 
              "                              (nvl(h1.prob,0) + nvl(h2.prob,0))/2 prob \n" + 
              "                       FROM hist1 h1 full outer join hist2 h2 \n" + 
              "                       ON h1.aname = h2.aname \n" + 
              "                       AND nvl(h1.subname,h1.aname)=nvl(h2.subname, h2.aname)\n" + 
              "                       AND h1.bin_id = h2.bin_id),\n" + 
              "            kld AS (\n" + 
              "                       SELECT aname, \n" + 
              "                           subname, \n" + 
              "                           sum(kld)/2 sym_kld\n" + 
              "                       FROM ( SELECT h2.aname aname, \n" + 
              "                                     h2.subname subname, \n" + 
              "                                     sum(h1.prob*ln(h1.prob/h2.prob)) kld\n" + 
              "                              FROM hist1 h1, \n" + 
              "                                   hist_av h2\n" + 
              "                              WHERE h1.prob > 0 \n" + 
              "                              AND h1.aname = h2.aname \n" + 
              "                              AND nvl(h1.subname, h1.aname)=nvl(h2.subname, h2.aname) \n" + 
              "                              AND h1.bin_id=h2.bin_id \n" + 
              "                              GROUP BY h2.aname, h2.subname\n" + 
              "                            UNION ALL\n" + 
              "                               SELECT h2.aname aname, h2.subname subname, \n" + 
              "                                      sum(h1.prob*ln(h1.prob/h2.prob)) kld\n" + 
              "                               FROM   hist2 h1, \n" + 
              "                                      hist_av h2\n" + 
              "                               WHERE h1.prob > 0 \n" + 
              "                               AND h1.aname = h2.aname \n" + 
              "                               AND nvl(h1.subname, h1.aname)=nvl(h2.subname, h2.aname) \n" + 
              "                               AND h1.bin_id=h2.bin_id \n" + 
              "                               GROUP BY h2.aname, h2.subname )\n" + 
              "                       GROUP BY aname, subname)\n" + 
              "       SELECT k.aname attribute_name, \n" + 
              "              k.subname ATTRIBUTE_SUBNAME,  \n" + 
              "              rank() OVER (ORDER BY sym_kld DESC) rnk, \n" + 
              "              sym_kld \n" + 
              "       FROM kld k\n" + 
              "       ORDER BY rnk" +
              "    ) divergence\n" +
              " LEFT JOIN clus2_hist_cent c2 ON divergence.ATTRIBUTE_NAME=c2.aname AND ((divergence.ATTRIBUTE_SUBNAME IS NULL) OR (divergence.ATTRIBUTE_SUBNAME=c2.subname))\n" +
              " LEFT JOIN clus1_hist_cent c1 ON divergence.ATTRIBUTE_NAME=c1.aname AND ((divergence.ATTRIBUTE_SUBNAME IS NULL) OR (divergence.ATTRIBUTE_SUBNAME=c1.subname))\n" +
              " ORDER BY divergence.rnk\n" +
              ") where rownum <= :number_rows";

        @Override
        public String getSQLCommand() {

            // The algorithm decides which model-details table function the SQL calls, so
            // algorithmType must be non-null here.
            String tableFunctionName = algorithmType.getTableFunctionName();

            Map<String, String> replacements = new HashMap<>();
            // The key is the text between "{$" and "}" in baseQuery. All four {$GET_MODEL_DETAILS}
            // markers receive the same function name.
            replacements.put("GET_MODEL_DETAILS", tableFunctionName);

            return StringUtils.getReplacedString(baseQuery, replacements);
        }

        @Override
        public void setParameters(OraclePreparedStatement ps) throws SQLException {
            // The model is passed as a string bind holding the qualified name, not spliced into
            // the text. This fills every :model marker in the four table-function calls.
            ps.setStringAtName("model", getQualifiedName());
        }
    }


    /**
     * Generates the SQL for newer databases, built on the model's views. The histogram view
     * supplies the bins. The description view supplies each cluster's record_count, joined per
     * cluster and, when partitioned, per partition. The centroid view supplies each attribute's
     * mean or mode.
     */
    private class DB12_2Query implements ISqlQuery<OraclePreparedStatement> {
        
        /**
         * hist1 and hist2 read one cluster each from the histogram view. hist_av and kld then
         * compute sym_kld with the same averaging and halving as the older SQL. hist_cent_1 and
         * hist_cent_2 RIGHT JOIN the centroid view to hist1 or hist2, so every bin is kept even
         * without a matching centroid row. They then group by centroid attribute and COLLECT the
         * bins into one DM_HISTOGRAMS value per attribute. {$BIN_BOUNDARY_COLUMNS} follows the
         * prob column with no comma, so a non-empty value must begin with a comma.
         */
        String baseQuery = 
            "WITH hist1 AS \n" +
            "   (SELECT h.partition_name,\n" +
            "           h.cluster_id,\n" + 
            "           h.attribute_name aname, \n" + 
            "           h.{$CATEGORICAL_VALUE},\n" + 
            "           h.count,\n" +
            "           h.attribute_subname subname,\n" + 
            "           h.bin_id bin_id,\n" + 
            "           h.count/vd.record_count prob\n" + 
            "           {$BIN_BOUNDARY_COLUMNS}\n" + 
            "    FROM {$HISTOGRAM_VIEW} h\n" + 
            "    LEFT JOIN {$DESCRIPTION_VIEW} vd ON vd.cluster_id=h.cluster_id {$AND_PARTITION}\n" + 
            "    WHERE {$PARTITION} h.cluster_id=:cluster_id1 ),\n" + 
            "  hist2 AS\n" + 
            "   (SELECT h.partition_name,\n" +
            "           h.cluster_id,\n" + 
            "           h.attribute_name aname,\n" + 
            "           h.{$CATEGORICAL_VALUE},\n" + 
            "           h.count,\n" + 
            "           h.attribute_subname subname,\n" + 
            "           h.bin_id bin_id,\n" + 
            "           h.count/vd.record_count prob\n" + 
            "           {$BIN_BOUNDARY_COLUMNS}\n" + 
            "    FROM {$HISTOGRAM_VIEW} h\n" + 
            "    LEFT JOIN {$DESCRIPTION_VIEW} vd ON vd.cluster_id=h.cluster_id {$AND_PARTITION}\n" + 
            "    WHERE {$PARTITION} h.cluster_id=:cluster_id2 )\n" + 
            "SELECT * FROM (\n" +
            "SELECT  divergence.ATTRIBUTE_NAME,\n" +
            "        divergence.ATTRIBUTE_SUBNAME,\n" +
            "        divergence.rnk,\n" +
            "        divergence.sym_kld,\n" +
            "        hist_cent_1.centroid centroid1,\n" +
            "        hist_cent_1.histogram histogram1,\n" +
            "        hist_cent_2.centroid centroid2,\n" +
            "        hist_cent_2.histogram histogram2\n" +
            "FROM (\n" +
            "       WITH hist_av AS\n" + 
            "           (SELECT NVL(h1.aname, h2.aname) aname,\n" + 
            "                   NVL(h1.subname, h2.subname) subname,\n" + 
            "                   NVL(h1.bin_id, h2.bin_id) bin_id,\n" + 
            "                   (NVL(h1.prob,0) + NVL(h2.prob,0))/2 prob\n" + 
            "           FROM hist1 h1\n" + 
            "           FULL OUTER JOIN hist2 h2\n" + 
            "           ON h1.aname                 = h2.aname\n" + 
            "           AND NVL(h1.subname,h1.aname)=NVL(h2.subname, h2.aname)\n" + 
            "           AND h1.bin_id               = h2.bin_id),\n" + 
            "       kld AS\n" + 
            "          (SELECT aname,\n" + 
            "                  subname,\n" + 
            "                  SUM(kld)/2 sym_kld\n" + 
            "           FROM (\n" + 
            "                   SELECT ha.aname aname,\n" + 
            "                          ha.subname subname,\n" + 
            "                          SUM(h1.prob*ln(h1.prob/ha.prob)) kld\n" + 
            "                   FROM hist1 h1,\n" + 
            "                        hist_av ha\n" + 
            "                   WHERE h1.prob                > 0\n" + 
            "                   AND h1.aname                 = ha.aname\n" + 
            "                   AND NVL(h1.subname, h1.aname)=NVL(ha.subname, ha.aname)\n" + 
            "                   AND h1.bin_id                =ha.bin_id\n" + 
            "                   GROUP BY ha.aname, ha.subname\n" + 
            "                 UNION ALL\n" + 
            "                   SELECT ha.aname aname,\n" + 
            "                          ha.subname subname,\n" + 
            "                          SUM(h2.prob*ln(h2.prob/ha.prob)) kld\n" + 
            "                   FROM   hist2 h2,\n" + 
            "                          hist_av ha\n" + 
            "                   WHERE h2.prob                > 0\n" + 
            "                   AND h2.aname                 = ha.aname\n" + 
            "                   AND NVL(h2.subname, h2.aname)=NVL(ha.subname, ha.aname)\n" + 
            "                   AND h2.bin_id                =ha.bin_id\n" + 
            "                   GROUP BY ha.aname,ha.subname\n" + 
            "                )\n" + 
            "           GROUP BY aname,subname)\n" + 
            "       SELECT k.aname attribute_name,\n" + 
            "       k.subname attribute_subname,\n" + 
            "       rank() OVER (ORDER BY sym_kld DESC) rnk,\n" + 
            "       sym_kld\n" + 
            "       FROM kld k\n" + 
            "       ORDER BY rnk\n" + 
            "     ) divergence\n" +
            "LEFT JOIN (\n" + 
            "            SELECT va.cluster_id,\n" + 
            "                   va.attribute_name,\n" + 
            "                   va.attribute_subname,\n" + 
            "                   CASE WHEN va.mean IS NULL THEN va.mode_value ELSE TO_CHAR(va.mean) END centroid,\n" + 
            "                   CAST( COLLECT(SYS.DM_HISTOGRAM_BIN(h.aname,h.subname,h.bin_id,{$LOWER_BIN_BOUNDARY},{$UPPER_BIN_BOUNDARY},h.{$CATEGORICAL_VALUE},h.count)) AS SYS.DM_HISTOGRAMS) histogram\n" + 
            "            FROM {$CENTROID_VIEW} va \n" +
            "            RIGHT JOIN hist1 h ON h.cluster_id=va.cluster_id AND va.attribute_name=h.aname AND ((va.attribute_subname IS NULL) OR (va.attribute_subname=h.subname))\n" +
            "            {$PARTITION_CONDITION}\n" + 
            "            GROUP BY (va.cluster_id,va.attribute_name,va.attribute_subname,va.mean,va.mode_value)\n" + 
            "          ) hist_cent_1 \n" +
            "ON  divergence.attribute_name=hist_cent_1.attribute_name AND ((divergence.attribute_subname IS NULL) OR (divergence.attribute_subname=hist_cent_1.attribute_subname))\n" + 
            "LEFT JOIN (\n" + 
            "            SELECT va.cluster_id,\n" + 
            "                   va.attribute_name,\n" + 
            "                   va.attribute_subname,\n" + 
            "                   CASE WHEN va.mean IS NULL THEN va.mode_value ELSE TO_CHAR(va.mean) END centroid,\n" + 
            "                   CAST( COLLECT(SYS.DM_HISTOGRAM_BIN(h.ANAME,h.SUBNAME,h.BIN_ID,{$LOWER_BIN_BOUNDARY},{$UPPER_BIN_BOUNDARY},h.{$CATEGORICAL_VALUE},h.COUNT)) AS SYS.DM_HISTOGRAMS) histogram\n" + 
            "            FROM {$CENTROID_VIEW} va \n" +
            "            RIGHT JOIN hist2 h ON h.cluster_id=va.cluster_id AND va.attribute_name=h.aname AND ((va.attribute_subname IS NULL) OR (va.attribute_subname=h.subname))\n" + 
            "            {$PARTITION_CONDITION}\n" + 
            "            GROUP BY (va.cluster_id,va.attribute_name,va.attribute_subname,va.mean,va.mode_value)\n" + 
            "          ) hist_cent_2 \n" +
            "ON  divergence.attribute_name=hist_cent_2.attribute_name AND ((divergence.attribute_subname IS NULL) OR (divergence.attribute_subname=hist_cent_2.attribute_subname))\n" + 
            "ORDER BY divergence.rnk\n" +
            ") WHERE rownum <= :number_rows\n";
            
        @Override
        public String getSQLCommand() {

            // With no partitioning, all three partition fragments stay empty, and the WHERE
            // clauses reduce to the cluster_id tests alone.
            String partitionCondition, partition, andPartition;
            partitionCondition = partition = andPartition = "";
            String lowerBinBoundary, upperBinBoundary, labelColumn;
            // The boundary placeholders fall back to the literal NULL, so DM_HISTOGRAM_BIN gets no
            // bounds unless an algorithm branch below sets them.
            lowerBinBoundary = upperBinBoundary = labelColumn = "NULL";
            String additionalBinBoundaryColumns = "";


            // partition sits just before "h.cluster_id" inside WHERE, which is why it ends with
            // AND. andPartition extends the description-view join, so record_count comes from the
            // same partition. partitionCondition extends the centroid RIGHT JOIN's ON clause and
            // then opens a WHERE on the centroid's partition.
            if (isPartitioned()) {
                andPartition = " AND vd.partition_name=h.partition_name";
                partitionCondition = " AND va.partition_name=h.partition_name \n" +
                                     "WHERE va.partition_name = :partitionId \n";
                partition = " vd.partition_name = :partitionId AND ";
            }

            // For KMEANS and EMCLUSTER, the bound columns are added to the hist1/hist2 select
            // lists through the comma-led fragment, so the histogram aggregation can pass them to
            // DM_HISTOGRAM_BIN. The bin label is then read from ATTRIBUTE_VALUE.
            if ((ClusteringAlgorithm.KMEANS.equals(algorithmType)) || (ClusteringAlgorithm.EMCLUSTER.equals(algorithmType))) {
                lowerBinBoundary = "LOWER_BIN_BOUNDARY";
                upperBinBoundary = "UPPER_BIN_BOUNDARY";
                labelColumn = "ATTRIBUTE_VALUE";
                additionalBinBoundaryColumns = ",LOWER_BIN_BOUNDARY,UPPER_BIN_BOUNDARY";
            } else {
                // OCLUSTER keeps NULL bounds but reads its bin label from the LABEL column.
                if (algorithmType == ClusteringAlgorithm.OCLUSTER) {
                    labelColumn = "LABEL";
                }
            }

            // Each key matches a {$KEY} marker in baseQuery. CATEGORICAL_VALUE is used both in the
            // hist select lists and inside the COLLECT calls, so one value controls both places.
            Map<String, String> replacements = new HashMap<>();
            replacements.put("LOWER_BIN_BOUNDARY", lowerBinBoundary);
            replacements.put("UPPER_BIN_BOUNDARY", upperBinBoundary);
            replacements.put("CATEGORICAL_VALUE", labelColumn);
            replacements.put("BIN_BOUNDARY_COLUMNS", additionalBinBoundaryColumns);
            replacements.put("PARTITION",partition);
            replacements.put("PARTITION_CONDITION", partitionCondition);
            replacements.put("AND_PARTITION", andPartition);
            // The view names come from the base class's getViewName, given these prefixes, so the
            // SQL never hard-codes the model's own name.
            replacements.put("DESCRIPTION_VIEW", getViewName("DM$VD"));
            replacements.put("CENTROID_VIEW", getViewName("DM$VA"));
            replacements.put("HISTOGRAM_VIEW", getViewName("DM$VH"));

            return StringUtils.getReplacedString(baseQuery, replacements);
        }

        @Override
        public void setParameters(OraclePreparedStatement ps) throws SQLException {
            // The partition id comes from the base class. The :partitionId marker appears in the
            // text only when isPartitioned() was true when getSQLCommand built it, so both calls
            // must see the same partition state.
            SqlUtils.setStringAtName(ps, "partitionId", getPartitionId());
        }
    }
}
