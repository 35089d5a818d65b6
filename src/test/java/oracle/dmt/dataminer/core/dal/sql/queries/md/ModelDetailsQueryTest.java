/*
 * Checks the SQL that the ModelDetailsQuery family generates for two referenced models, on 12.2,
 * where the model views are read, and on 11.2, where model detail functions or row diagnostic
 * tables are read. Most tests inspect text only: the SQL is split on ModelDetailsQuery.UNION_ALL
 * into one block per model. assertTwoBlocks checks that each block names its own model and source,
 * not the other's, and aliases exactly the declared output columns. The last test runs global
 * details and centroid scoring on created tables and compares JDBC column types with the declared
 * ones.
 */
package oracle.dmt.dataminer.core.dal.sql.queries.md;

import static oracle.dmt.dataminer.workflow.xmlschema.MiningAlgorithmType.KMEANS;
import static oracle.dmt.dataminer.workflow.xmlschema.MiningAlgorithmType.NONNEGATIVE_MATRIX_FACTOR;
import static oracle.dmt.dataminer.workflow.xmlschema.MiningAlgorithmType.O_CLUSTER;
import static oracle.dmt.dataminer.workflow.xmlschema.MiningAlgorithmType.SINGULAR_VALUE_DECOMP;
import static oracle.dmt.dataminer.workflow.xmlschema.ModelDetailType.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.JDBCType;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.dmt.dataminer.core.example.Example;
import oracle.dmt.dataminer.core.model.common.build.RowDiagnosticTableDetails;
import oracle.dmt.dataminer.core.model.common.xmlschema.OutputAttributeType;
import oracle.dmt.dataminer.core.utils.db.DbVersions;
import oracle.dmt.dataminer.workflow.xmlschema.MiningAlgorithmType;
import oracle.dmt.dataminer.workflow.xmlschema.RefModelType;
import oracle.javatools.util.Version;

import org.junit.jupiter.api.Test;

class ModelDetailsQueryTest {

    private static final Version V122 = DbVersions.V12_2_0_0.get();
    private static final Version V112 = DbVersions.V11_2_0_4.get();
    /**
     * NO_DIAG goes where no row diagnostic table is needed; DIAG maps model id to workflow node id
     * and table name, e.g. id1 to wf1 and DIAG_ALPHA.
     */
    private static final Map<String, RowDiagnosticTableDetails> NO_DIAG = Map.of();
    private static final Map<String, RowDiagnosticTableDetails> DIAG = Map.of(
            "id1", new RowDiagnosticTableDetails("wf1", "DIAG_ALPHA"),
            "id2", new RowDiagnosticTableDetails("wf2", "DIAG_BETA"));
    /**
     * Matches placeholders left in the SQL, either {$NAME} or <NAME> in capitals and underscores,
     * e.g. {$NODE_SQL_NAME}.
     */
    private static final Pattern PLACEHOLDER = Pattern.compile("\\{\\$[A-Z_]+\\}|<[A-Z_]+>");
    /**
     * Captures the quoted alias after as, in any case: from TO_CHAR(DISPERSION, 'TM') as
     * "DISPERSION" it yields DISPERSION, while CAST(... AS VARCHAR2(128)) has no quote and is not
     * matched.
     */
    private static final Pattern ALIAS = Pattern.compile("(?i)\\bas\\s+\"([^\"]+)\"");

    /** SCOTT.ALPHA (model id1, algorithm a1) and DMUSER.BETA (id2, a2). */
    private static List<RefModelType> models(MiningAlgorithmType a1, MiningAlgorithmType a2) {
        // A fresh list on each call, so no two queries share model objects; the algorithm is set
        // as given, null included.
        List<RefModelType> list = new ArrayList<>();
        for (Object[] m : new Object[][] {{"SCOTT", "ALPHA", "id1", a1}, {"DMUSER", "BETA", "id2", a2}}) {
            RefModelType model = new RefModelType();
            model.setSchema((String) m[0]);
            model.setName((String) m[1]);
            model.setModelId((String) m[2]);
            model.setMiningAlgorithm((MiningAlgorithmType) m[3]);
            list.add(model);
        }
        return list;
    }

    private static List<RefModelType> models(MiningAlgorithmType a) {
        return models(a, a);
    }

    /**
     * Collects the chosen group of every match in text order, duplicates kept; callers needing
     * each value once apply distinct.
     */
    private static List<String> all(Pattern p, int group, String text) {
        List<String> found = new ArrayList<>();
        for (Matcher m = p.matcher(text); m.find();) {
            found.add(m.group(group));
        }
        return found;
    }

    /** The model blocks of a text; for a 12.2 tree, the blocks after the per-model rule tables. */
    private static String[] blocks(ModelDetailsQuery q, String sql) {
        // The rule tables come before the first "{$NODE_SQL_NAME} AS (", so only the text from
        // there on is split; if that text were missing, indexOf gives -1 and substring throws.
        String union = q.hasWithBlock() ? sql.substring(sql.indexOf("{$NODE_SQL_NAME} AS (")) : sql;
        // split takes UNION_ALL as a regular expression, so each piece is one model's block.
        return union.split(ModelDetailsQuery.UNION_ALL);
    }

    /**
     * Two blocks, SCOTT.ALPHA in the first, DMUSER.BETA in the second, each reading its own
     * source and selecting the declared columns, and no placeholder left but the caller's.
     */
    private static void assertTwoBlocks(ModelDetailsQuery q, String alphaSource) {
        String sql = q.getSQLCommand();
        // With a WITH block, only the node name placeholder that the caller fills may remain;
        // without one, none may.
        assertEquals(q.hasWithBlock() ? List.of("{$NODE_SQL_NAME}") : List.of(),
                     all(PLACEHOLDER, 0, sql).stream().distinct().toList(), sql);
        String[] blocks = blocks(q, sql);
        assertEquals(2, blocks.length, sql);
        // Declared names are sorted so the comparison ignores their order in the SQL.
        List<String> declared = q.getOutputColumnList().stream().map(OutputAttributeType::getName).sorted().toList();
        // Row i lists the three texts block i must contain and, last, the other model's name it
        // must not. BETA's source derives from ALPHA's, e.g. FROM SCOTT.DM$VDALPHA becomes FROM
        // DMUSER.DM$VDBETA.
        String[][] own = {{"'SCOTT'", "'ALPHA'", alphaSource, "BETA"},
                          {"'DMUSER'", "'BETA'", alphaSource.replace("SCOTT", "DMUSER").replace("ALPHA", "BETA"), "ALPHA"}};
        for (int i = 0; i < 2; i++) {
            for (int j = 0; j < 3; j++) {
                assertTrue(blocks[i].contains(own[i][j]), own[i][j] + " not in block " + i + ":\n" + blocks[i]);
            }
            assertFalse(blocks[i].contains(own[i][3]), blocks[i]);
            // Each block aliases exactly the declared columns, none extra and none missing.
            assertEquals(declared, all(ALIAS, 1, blocks[i]).stream().sorted().toList());
        }
    }

    @Test
    void twoModelsGiveOneBlockEachInBothVersions() {
        for (Version v : List.of(V122, V112)) {
            // Identity comparison works because v is always one of the two constants.
            boolean is122 = v == V122;
            // 12.2 reads the model views by schema and name, 11.2 the dbms_data_mining functions
            // or, for row diagnostics, the table named in DIAG.
            assertTwoBlocks(new ClusterFullTreeQuery(v, CLUSTER_DETAILS, models(KMEANS), NO_DIAG, false),
                            is122 ? "FROM SCOTT.DM$VDALPHA" : "dbms_data_mining.GET_MODEL_DETAILS_KM('\"SCOTT\".\"ALPHA\"')");
            assertTwoBlocks(new ClusterFullTreeQuery(v, CLUSTER_DETAILS, models(O_CLUSTER), NO_DIAG, false),
                            is122 ? "FROM SCOTT.DM$VDALPHA" : "dbms_data_mining.GET_MODEL_DETAILS_OC('\"SCOTT\".\"ALPHA\"')");
            assertTwoBlocks(new GLMCRowDiagnosticsQuery(v, GLMC_ROW_DIAGNOSTICS, models(null), DIAG, false),
                            is122 ? "FROM SCOTT.DM$VAALPHA" : "FROM \"DIAG_ALPHA\"");
            assertTwoBlocks(new NBProbabilitiesQuery(v, NB_PAIR_PROBABILITIES, models(null), NO_DIAG, false),
                            is122 ? "FROM SCOTT.DM$VVALPHA VV INNER JOIN SCOTT.DM$VPALPHA VP"
                                  : "GET_MODEL_DETAILS_NB('\"SCOTT\".\"ALPHA\"')");
            assertTwoBlocks(new DTFullTreeQuery(v, DT_FULL_TREE, models(null), NO_DIAG, false),
                            is122 ? "FROM SCOTT.DM$VIALPHA VI" : "get_model_details_xml('\"SCOTT\".\"ALPHA\"')");

            // The signature query is one statement, not a union; it picks both models by owner and
            // name joined together, e.g. SCOTTALPHA.
            ModelSignatureQuery signature = new ModelSignatureQuery(v, MODEL_SIGNATURE, models(null), NO_DIAG, false);
            String sql = signature.getSQLCommand();
            assertTrue(sql.endsWith("WHERE concat(owner,model_name) in ('SCOTTALPHA','DMUSERBETA')"), sql);
            assertEquals(List.of(), all(PLACEHOLDER, 0, sql));
            // Here the aliases must follow the declared order, unsorted.
            assertEquals(signature.getOutputColumnList().stream().map(OutputAttributeType::getName).toList(),
                         all(ALIAS, 1, sql));
        }
    }

    @Test
    void eachModelReadsTheSourceOfItsAlgorithm() {
        // With mixed algorithms, each block reads the function of its own model's algorithm: KM
        // for ALPHA, OC for BETA.
        String[] b = new ClusterFullTreeQuery(V112, CLUSTER_DETAILS, models(KMEANS, O_CLUSTER), NO_DIAG, false).getSQLCommand()
                .split(ModelDetailsQuery.UNION_ALL);
        assertTrue(b[0].contains("GET_MODEL_DETAILS_KM('\"SCOTT\".\"ALPHA\"')"), b[0]);
        assertTrue(b[1].contains("GET_MODEL_DETAILS_OC('\"DMUSER\".\"BETA\"')"), b[1]);

        b = new ClusterFullTreeQuery(V122, CLUSTER_DETAILS, models(KMEANS, O_CLUSTER), NO_DIAG, false).getSQLCommand().split(ModelDetailsQuery.UNION_ALL);
        // In 12.2 a mixed union gives every block all columns, writing null for those its
        // algorithm lacks: DISPERSION only for KMEANS, OPERATOR only for O_CLUSTER.
        assertTrue(b[0].contains("TO_CHAR(DISPERSION, 'TM') as \"DISPERSION\"") && b[0].contains("null as \"OPERATOR\""), b[0]);
        assertTrue(b[1].contains("null as \"DISPERSION\"") && b[1].contains("OPERATOR as \"OPERATOR\""), b[1]);
        // The ORDER BY follows the last block, so it ends the final split piece and orders the
        // whole union.
        assertTrue(b[1].endsWith("FROM DMUSER.DM$VDBETA\nORDER BY MODEL_NAME, PARTITION_NAME, ID"), b[1]);

        // the algorithm's source holds per-model and column placeholders of its own
        b = new FeatureCoefficientsQuery(V122, NMF_DETAILS_TRANSACTIONAL_VERSION, models(NONNEGATIVE_MATRIX_FACTOR, SINGULAR_VALUE_DECOMP), NO_DIAG, false)
                .getSQLCommand().split(ModelDetailsQuery.UNION_ALL);
        // NMF reads COEFFICIENT from one view, while SVD reads VALUE from another and aliases it
        // COEFFICIENT, so the union's columns line up.
        assertTrue(b[0].endsWith("COEFFICIENT as \"COEFFICIENT\"\n     FROM SCOTT.DM$VEALPHA"), b[0]);
        assertTrue(b[1].endsWith("VALUE as \"COEFFICIENT\"\n     FROM DMUSER.DM$VVBETA"), b[1]);
        b = new FeatureCoefficientsQuery(V112, NMF_DETAILS_TRANSACTIONAL_VERSION, models(NONNEGATIVE_MATRIX_FACTOR, SINGULAR_VALUE_DECOMP), NO_DIAG, false)
                .getSQLCommand().split(ModelDetailsQuery.UNION_ALL);
        assertTrue(b[0].contains("GET_MODEL_DETAILS_NMF('\"SCOTT\".\"ALPHA\"')"), b[0]);
        assertTrue(b[1].contains("GET_MODEL_DETAILS_SVD('\"DMUSER\".\"BETA\"')"), b[1]);
    }

    @Test
    void codeGenerationWritesMarkersInsteadOfNames() {
        // With the last argument true, names are written as markers for code generation, here
        // SCHEMA_ONLY: before the quoted owner and name.
        String[] b = new GlobalDetailsQuery(V122, GLOBAL_DETAILS, models(null), NO_DIAG, true)
                .getSQLCommand().split(ModelDetailsQuery.UNION_ALL);
        assertTrue(b[0].contains("CAST('SCHEMA_ONLY:\"SCOTT\".\"ALPHA\"'  AS VARCHAR2(128))"), b[0]);
        assertTrue(b[1].endsWith("FROM SCHEMA_ONLY:\"DMUSER\".\"BETA\".DM$VGBETA"), b[1]);

        // Before 12.2 the row diagnostics marker carries the model and the workflow node id from
        // DIAG, wf1 for ALPHA and wf2 for BETA.
        b = new GLMRRowDiagnosticsQuery(V112, GLMR_ROW_DIAGNOSTICS, models(null), DIAG, true)
                .getSQLCommand().split(ModelDetailsQuery.UNION_ALL);
        assertTrue(b[0].endsWith("FROM \"ROW_DIAGNOSTICS:\"SCOTT\".\"ALPHA\"CODE_GEN_WF_NODE_ID:wf1\""), b[0]);
        assertTrue(b[1].endsWith("FROM \"ROW_DIAGNOSTICS:\"DMUSER\".\"BETA\"CODE_GEN_WF_NODE_ID:wf2\""), b[1]);
    }

    @Test
    void rowDiagnosticsTablesAreNeededOnlyBefore12_2() {
        // In 12.2 row diagnostics come from the model's own view, so the empty NO_DIAG map is
        // enough; the SQL ends with BETA's view.
        String sql = new GLMRRowDiagnosticsQuery(V122, GLMR_ROW_DIAGNOSTICS, models(null), NO_DIAG, false).getSQLCommand();
        assertTrue(sql.endsWith("FROM DMUSER.DM$VABETA"), sql);

        // Before 12.2, an entry with an empty table name makes the query throw an
        // IllegalStateException naming the model.
        Map<String, RowDiagnosticTableDetails> unnamed = Map.of("id1", new RowDiagnosticTableDetails("wf1", ""));
        IllegalStateException e = assertThrows(IllegalStateException.class,
                () -> new GLMRRowDiagnosticsQuery(V112, GLMR_ROW_DIAGNOSTICS, models(null), unnamed, false).getSQLCommand());
        assertEquals("Model ALPHA missing row diagnostic table name.", e.getMessage());
    }

    @Test
    void leafNodesOnlyFiltersEveryBlock() {
        DTFullTreeQuery leaves = new DTFullTreeQuery(V122, DT_LEAF_NODES_ONLY, models(null), NO_DIAG, false);
        String sql = leaves.getSQLCommand();
        assertTrue(leaves.hasWithBlock());
        for (String position : new String[] {"0", "1"}) {
            // Each model's rule table is named from the node placeholder and its block position,
            // .0.2 for ALPHA and .1.2 for BETA, and is left-joined to its tree rows.
            assertTrue(sql.contains("\"{$NODE_SQL_NAME}." + position + ".2\"(PARTITION_NAME, NODE, PARENT"), sql);
            assertTrue(sql.contains("LEFT JOIN \"{$NODE_SQL_NAME}." + position + ".2\" RL ON VI.NODE = RL.NODE"), sql);
        }
        // With limit -1, split keeps a trailing empty piece, so pieces minus one counts
        // occurrences: the leaf filter appears once per model.
        assertEquals(2, sql.split("WHERE IS_LEAF = 'Y'", -1).length - 1, sql);
        // The ORDER BY ends the union, and the final ) closes the WITH expression.
        assertTrue(sql.endsWith("WHERE IS_LEAF = 'Y' \nORDER BY MODEL_NAME, PARTITION_NAME, NODE_ID\n)"), sql);
        assertFalse(new DTFullTreeQuery(V122, DT_FULL_TREE, models(null), NO_DIAG, false).getSQLCommand().contains("IS_LEAF = 'Y'"));

        leaves = new DTFullTreeQuery(V112, DT_LEAF_NODES_ONLY, models(null), NO_DIAG, false);
        sql = leaves.getSQLCommand();
        assertFalse(leaves.hasWithBlock());
        // Before 12.2 the leaf filter also keeps one row per node (rn = 1), once per model, and no
        // WITH block is used.
        assertEquals(2, sql.split("WHERE rn    = 1   AND IS_LEAF = 1 ", -1).length - 1, sql);
        assertFalse(new DTFullTreeQuery(V112, DT_FULL_TREE, models(null), NO_DIAG, false).getSQLCommand().contains("IS_LEAF = 1"));
    }

    @Test
    void pre12_2TreeWritesTheSplitOperatorsAndOrdersTheWholeUnion() {
        String sql = new DTFullTreeQuery(V112, DT_FULL_TREE, models(null), NO_DIAG, false).getSQLCommand();
        // Each block maps the rule and surrogate operator names to <= and >, leaving others
        // unchanged; the patterns escape the parentheses because split takes a regular expression.
        assertEquals(2, sql.split("DECODE\\(rule_op,'lessOrEqual','<=','greaterThan','>',rule_op\\) rule_op", -1).length - 1, sql);
        assertEquals(2, sql.split("DECODE\\(surr_op,'lessOrEqual','<=','greaterThan','>',surr_op\\) surr_op", -1).length - 1, sql);
        // ORDER BY may close the UNION ALL only, not a branch of it
        assertEquals(1, sql.split("ORDER BY node_id", -1).length - 1, sql);
        // The single ORDER BY is also the last text of the statement.
        assertTrue(sql.endsWith("ORDER BY node_id\n"), sql);
    }

    @Test
    void leafProfileFillsTheModelAndColumnPlaceholders() {
        for (Version v : List.of(V122, V112)) {
            // Both versions read the tree through get_model_details_xml, so the same source is
            // expected for 12.2 and 11.2.
            DTLeafProfileQuery q = new DTLeafProfileQuery(v, DT_LEAF_NODES_ONLY_PROFILE_VERSION, models(null), NO_DIAG, false);
            assertTwoBlocks(q, "get_model_details_xml('\"SCOTT\".\"ALPHA\"')");
            String[] b = blocks(q, q.getSQLCommand());
            // Each model's block opens its own WITH named after the model and closes on a total
            // subquery.
            assertTrue(b[1].startsWith("with \"BETA\" as (SELECT * FROM\n"), b[1]);
            assertTrue(b[1].endsWith("from \"BETA\") tot))\n"), b[1]);
        }
    }

    @Test
    void clusterViewsOf12_2AreJoinedWithinAPartitionAndRulesWithinASubname() {
        // %1$s and %2$s take the two aliases in turn, e.g. VA and VD. NVL to 0 makes two null
        // partition names match, which plain equality would not.
        String samePartition = " AND NVL(%1$s.PARTITION_NAME, 0) = NVL(%2$s.PARTITION_NAME, 0)";
        assertTrue(new ClusterCentroidQuery(V122, CENTROIDS, models(KMEANS), NO_DIAG, false).getSQLCommand()
            .contains("ON VA.CLUSTER_ID = VD.CLUSTER_ID" + String.format(samePartition, "VA", "VD")));
        assertTrue(new ClusterAttributeHistogramQuery(V122, CLUSTER_ATTRIBUTE_HISTOGRAMS, models(KMEANS), NO_DIAG, false)
            .getSQLCommand().contains("ON VH.CLUSTER_ID = VD.CLUSTER_ID" + String.format(samePartition, "VH", "VD")));
        String rules = new ClusterRuleQuery(V122, CLUSTER_RULES, models(KMEANS), NO_DIAG, false).getSQLCommand();
        // Whitespace is collapsed first; rules also join on attribute and subname, with null
        // subnames mapped to a space so they match.
        assertTrue(rules.replaceAll("\\s+", " ").contains("ON A.CLUSTER_ID = B.CLUSTER_ID AND A.ATTRIBUTE_NAME = B.ATTRIBUTE_NAME"
            + " AND nvl(A.ATTRIBUTE_SUBNAME,' ')=nvl(B.ATTRIBUTE_SUBNAME,' ')" + String.format(samePartition, "A", "B")), rules);
    }

    @Test
    void globalDetailsAndCentroidScoringRunOnTheModelViewsGivingTheDeclaredTypes() throws Exception {
        // A separate manager on its own URL holds this test's tables.
        Example.SettingsConnectionManager manager =
            new Example.SettingsConnectionManager("jdbc:oracle:thin:@mdquery", "DMUSER", "", V122);
        String view = "(PARTITION_NAME VARCHAR2(128), NAME VARCHAR2(30), NUMERIC_VALUE NUMBER(38,10), STRING_VALUE VARCHAR2(4000));\n";
        String centroids = "(PARTITION_NAME VARCHAR2(128), CLUSTER_ID NUMBER, CLUSTER_NAME VARCHAR2(30),"
            + " ATTRIBUTE_NAME VARCHAR2(128), ATTRIBUTE_SUBNAME VARCHAR2(128), \"VALUE\" BINARY_DOUBLE);\n";
        // SCOTT is created to hold ALPHA's tables; the centroid tables stay empty because scoring
        // is checked only for column types.
        Example.runScript(manager, "CREATE SCHEMA SCOTT;\n"
            + "CREATE TABLE SCOTT.\"DM$VGALPHA\" " + view + "CREATE TABLE DMUSER.\"DM$VGBETA\" " + view
            + "INSERT INTO SCOTT.\"DM$VGALPHA\" VALUES (NULL, 'NUM_ROWS', 40, NULL), (NULL, 'CONVERGED', NULL, 'YES');\n"
            + "INSERT INTO DMUSER.\"DM$VGBETA\" VALUES ('P1', 'NUM_ROWS', 12.5, NULL);\n"
            + "CREATE TABLE SCOTT.\"DM$VCALPHA\" " + centroids + "CREATE TABLE DMUSER.\"DM$VCBETA\" " + centroids);
        GlobalDetailsQuery query = new GlobalDetailsQuery(V122, GLOBAL_DETAILS, models(null), NO_DIAG, false);
        String sql = query.getSQLCommand();
        List<String> rows = new ArrayList<>();
        try (Connection c = manager.getConnection(); Statement s = c.createStatement(); ResultSet rs = s.executeQuery(sql)) {
            // Column types come from the result set metadata, so they are checked before the rows
            // are read.
            assertDeclaredTypes(query, rs);
            while (rs.next()) {
                rows.add(String.join("|", rs.getString("MODEL_SCHEMA"), rs.getString("MODEL_NAME"), rs.getString("PARTITION_NAME"),
                                     rs.getString("GLOBAL_DETAIL_NAME"), rs.getString("GLOBAL_DETAIL_VALUE")));
            }
        }
        // Rows come in block order, ALPHA's before BETA's. The null partition reads as null, and
        // numeric and string values share one text column, 40 and YES alike.
        assertEquals(List.of("SCOTT|ALPHA|null|NUM_ROWS|40", "SCOTT|ALPHA|null|CONVERGED|YES", "DMUSER|BETA|P1|NUM_ROWS|12.5"),
                     rows, sql);
        ClusterCentroidScoringQuery scoring = new ClusterCentroidScoringQuery(V122, CENTROID_SCORING, models(KMEANS), NO_DIAG, false);
        try (Connection c = manager.getConnection(); Statement s = c.createStatement();
             ResultSet rs = s.executeQuery(scoring.getSQLCommand())) {
            assertDeclaredTypes(scoring, rs);
        }
    }

    /** Each declared output column has the type that the query's SQL gives it. */
    private static void assertDeclaredTypes(ModelDetailsQuery q, ResultSet rs) throws Exception {
        // Only these three declared type names are mapped; any other would give null and fail the
        // comparison.
        Map<String, JDBCType> types = Map.of("VARCHAR2", JDBCType.VARCHAR, "NUMBER", JDBCType.NUMERIC,
                                             "BINARY_DOUBLE", JDBCType.DOUBLE);
        for (OutputAttributeType column : q.getOutputColumnList()) {
            // findColumn gives the column's index by name, and its metadata type is turned into a
            // JDBCType to compare.
            assertEquals(types.get(column.getDataType()),
                         JDBCType.valueOf(rs.getMetaData().getColumnType(rs.findColumn(column.getName()))), column.getName());
        }
    }
}
