/*
 * Checks the queries that read a classification model's test results against tables and model
 * views created once before the tests: lift, profit, confusion matrix counts, performance metrics,
 * row counts, target type and target values. A plain model and a partitioned model are covered,
 * then numeric targets and the queries built for 11.2 next to those for 12.2. Each query runs
 * through one data access object, and the lift, profit and metrics helpers flatten the results to
 * strings for comparison.
 */
package oracle.dmt.dataminer.core.dal.sql.queries.clas.common;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import oracle.dmt.dataminer.core.dal.sql.SqlDataAccessObject;
import oracle.dmt.dataminer.core.dal.sql.mapping.clas.common.GetLiftResultsMapper;
import oracle.dmt.dataminer.core.dal.sql.mapping.clas.common.GetProfitResultsMapper;
import oracle.dmt.dataminer.core.dal.sql.mapping.common.SqlStringMapper;
import oracle.dmt.dataminer.core.dal.sql.queries.clas.common.GetModelPerformanceMatrixQuery.QueryMode;
import oracle.dmt.dataminer.core.example.Example;
import oracle.dmt.dataminer.core.model.clas.common.LiftInfo;
import oracle.dmt.dataminer.core.model.clas.common.ProfitInfo;
import oracle.dmt.dataminer.core.model.common.NameValue;
import oracle.dmt.dataminer.core.model.common.build.ModelDescriptor;
import oracle.dmt.dataminer.core.model.common.build.partition.CompareMode;
import oracle.dmt.dataminer.core.utils.db.DbVersions;
import oracle.javatools.util.Version;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The test results of a classification model, plain (NB_PLAIN) and partitioned (NB_PART, partitions P1
 * and P2), read from the tables the test node fills and from the model views.
 */
class ClassificationTestResultsTest {

    private static final Version V122 = DbVersions.V12_2_0_0.get();
    private static final Version V112 = DbVersions.V11_2_0_4.get();
    /**
     * The connection reports 12.2 even when a query built for 11.2 runs over it, so only the
     * query's version differs between those cases.
     */
    private static final Example.SettingsConnectionManager MANAGER =
        new Example.SettingsConnectionManager("jdbc:oracle:thin:@clastest", "DMUSER", "", V122);
    /**
     * The epoch date is handed to the mappers and expected back unchanged as each row's creation
     * date.
     */
    private static final Date CREATED = new Date(0);
    private final SqlDataAccessObject dao = new SqlDataAccessObject(MANAGER);

    /**
     * Turns each column name into a NUMBER(38,10) definition and joins them with commas, so "A",
     * "B" gives "A NUMBER(38,10), B NUMBER(38,10)".
     */
    private static String numbers(String... columns) {
        return List.of(columns).stream().map(c -> c + " NUMBER(38,10)").collect(Collectors.joining(", "));
    }

    @BeforeAll
    static void fill() throws Exception {
        // These eleven lift columns are shared by both lift tables. Each table puts its threshold
        // column in front of them, and the partitioned one also puts the partition name first.
        String lift = numbers("QUANTILE_NUMBER", "GAIN_CUMULATIVE", "QUANTILE_TOTAL_COUNT", "QUANTILE_TARGET_COUNT",
                              "PERCENTAGE_RECORDS_CUMULATIVE", "LIFT_CUMULATIVE", "TARGET_DENSITY_CUMULATIVE",
                              "TARGETS_CUMULATIVE", "NON_TARGETS_CUMULATIVE", "LIFT_QUANTILE", "TARGET_DENSITY");
        String perf = "(METRIC_NAME VARCHAR2(30), METRIC_VARCHAR_VALUE VARCHAR2(128), METRIC_NUM_VALUE NUMBER(38,10),"
                      + " PARTITION_NAME VARCHAR2(128));\n";
        String cm = "(PARTITION_NAME VARCHAR2(128), ACTUAL_TARGET_VALUE VARCHAR2(10),"
                    + " PREDICTED_TARGET_VALUE VARCHAR2(10), VALUE NUMBER(38,10));\n";
        String cmNum = "(ACTUAL_TARGET_VALUE NUMBER(38), PREDICTED_TARGET_VALUE NUMBER(38), VALUE NUMBER(38,10));\n";
        String vg = "(PARTITION_NAME VARCHAR2(128), NAME VARCHAR2(30), NUMERIC_VALUE NUMBER(38,10),"
                    + " STRING_VALUE VARCHAR2(4000));\n";
        String vt = "(PARTITION_NAME VARCHAR2(128), TARGET_VALUE VARCHAR2(10), TARGET_COUNT NUMBER(38,10),"
                    + " TARGET_WEIGHT NUMBER(38,10));\n";
        // PERF_PLAIN mixes string metrics (the schema, the model name in double quotes and the
        // target) with numeric ones. ALL_MINING_MODEL_ATTRIBUTES gets an extra target row of
        // another owner with type CHAR, so the expected VARCHAR2 shows that the owner is matched.
        Example.runScript(MANAGER, ""
            // plain model: lift rows stored out of order, a threshold on probability
            + "CREATE TABLE DMUSER.LIFT_PLAIN (PROBABILITY_THRESHOLD NUMBER(38,10), " + lift + ");\n"
            + "INSERT INTO DMUSER.LIFT_PLAIN VALUES (0.6, 2, 0.9, 10, 4, 0.2, 4.5, 0.45, 9, 11, 4, 0.4),"
            + " (0.8, 1, 0.5, 10, 5, 0.1, 5, 0.5, 5, 5, 5, 0.5);\n"
            + "CREATE TABLE DMUSER.CM_PLAIN " + cm
            + "INSERT INTO DMUSER.CM_PLAIN VALUES (NULL, 'Y', 'Y', 30), (NULL, 'Y', 'N', 10), (NULL, 'N', 'Y', 5),"
            + " (NULL, 'N', 'N', 55);\n"
            + "CREATE TABLE DMUSER.PERF_PLAIN " + perf
            + "INSERT INTO DMUSER.PERF_PLAIN VALUES ('MODEL_SCHEMA', 'DMUSER', NULL, NULL),"
            + " ('MODEL_NAME', '\"NB_PLAIN\"', NULL, NULL), ('TARGET_ATTRIBUTE', 'AFFINITY', NULL, NULL),"
            + " ('PREDICTIVE_CONFIDENCE', NULL, 0.6, NULL), ('ACCURACY', NULL, 0.85, NULL),"
            + " ('AVG_ACCURACY', NULL, 0.8, NULL), ('COST', NULL, 0.15, NULL), ('TEST_ROWS', NULL, 100, NULL),"
            + " ('AUC', NULL, 0.9, NULL);\n"
            + "INSERT INTO ALL_MINING_MODEL_ATTRIBUTES (OWNER, MODEL_NAME, ATTRIBUTE_NAME, DATA_TYPE, TARGET)"
            + " VALUES ('DMUSER', 'NB_PLAIN', 'AFFINITY', 'VARCHAR2', 'YES'), ('DMUSER', 'NB_PLAIN', 'AGE', 'NUMBER', 'NO'),"
            + " ('SCOTT', 'NB_PLAIN', 'AFFINITY', 'CHAR', 'YES');\n"
            + "CREATE TABLE DMUSER.\"DM$VGNB_PLAIN\" " + vg
            + "INSERT INTO DMUSER.\"DM$VGNB_PLAIN\" VALUES (NULL, 'NUM_ROWS', 400, NULL), (NULL, 'CONVERGED', NULL, 'YES');\n"
            + "CREATE TABLE DMUSER.\"DM$VTNB_PLAIN\" " + vt
            + "INSERT INTO DMUSER.\"DM$VTNB_PLAIN\" VALUES (NULL, 'Y', 160, NULL), (NULL, 'N', 240, NULL);\n"
            // partitioned model: a cost-based lift (COST_THRESHOLD, no PROBABILITY_THRESHOLD)
            + "CREATE TABLE DMUSER.LIFT_PART (PARTITION_NAME VARCHAR2(128), COST_THRESHOLD NUMBER(38,10), " + lift + ");\n"
            + "INSERT INTO DMUSER.LIFT_PART VALUES ('P2', 0.3, 1, 0.7, 5, 3, 0.5, 1.4, 0.6, 3, 2, 1.4, 0.6),"
            + " ('P1', 0.2, 2, 1, 5, 1, 1, 1, 0.4, 4, 6, 0.5, 0.2), ('P1', 0.7, 1, 0.75, 5, 3, 0.5, 1.5, 0.6, 3, 2, 1.5, 0.6);\n"
            + "CREATE TABLE DMUSER.CM_PART " + cm
            + "INSERT INTO DMUSER.CM_PART VALUES ('P1', 'Y', 'Y', 8), ('P1', 'Y', 'N', 2), ('P1', 'N', 'N', 10),"
            + " ('P2', 'Y', 'Y', 1), ('P2', 'N', 'N', 9);\n"
            + "CREATE TABLE DMUSER.PERF_PART " + perf
            + "INSERT INTO DMUSER.PERF_PART VALUES ('ACCURACY', NULL, 0.9, 'P1'), ('TEST_ROWS', NULL, 20, 'P1'),"
            + " ('ACCURACY', NULL, 1, 'P2'), ('TEST_ROWS', NULL, 10, 'P2'), ('ACCURACY', NULL, 0.93, NULL),"
            + " ('TEST_ROWS', NULL, 30, NULL);\n"
            + "CREATE TABLE DMUSER.\"DM$VGNB_PART\" " + vg
            + "INSERT INTO DMUSER.\"DM$VGNB_PART\" VALUES ('P1', 'NUM_ROWS', 120, NULL), ('P2', 'NUM_ROWS', 80, NULL);\n"
            + "CREATE TABLE DMUSER.\"DM$VTNB_PART\" " + vt
            + "INSERT INTO DMUSER.\"DM$VTNB_PART\" VALUES ('P1', 'Y', 5, NULL), ('P1', 'N', 15, NULL),"
            + " ('P2', 'N', 9, NULL), ('P2', 'Y', 1, NULL);\n"
            // numeric target
            + "CREATE TABLE DMUSER.CM_NUM " + cmNum
            + "INSERT INTO DMUSER.CM_NUM VALUES (1, 1, 7), (1, 0, 3), (0, 0, 10);");
    }

    /**
     * Joins every lift field in a fixed order, ending with the algorithm and the test rows that
     * the mapper was given.
     */
    private static String lift(LiftInfo l) {
        return l.getQuantile() + " " + l.getThreshold() + " " + l.getGainCum() + " " + l.getQuantileTotalCnt() + " "
               + l.getQuantileTargetCnt() + " " + l.getPercentRecordsCum() + " " + l.getLiftCum() + " "
               + l.getTargetDensityCum() + " " + l.getTargetCum() + " " + l.getNonTargetCum() + " "
               + l.getLiftQuantile() + " " + l.getTargetDensity() + " " + l.getAlgorithm() + " " + l.getTestRows();
    }

    /**
     * Joins the profit fields, with the build rows and test rows shown as build/test.
     */
    private static String profit(ProfitInfo p) {
        return p.getQuantile() + " " + p.getThreshold() + " " + p.getPercentRecordsCum() + " " + p.getTargetDensityCum()
               + " " + p.getTargetCum() + " " + p.getNonTargetCum() + " " + p.getBuildRows() + "/" + p.getTestRows();
    }

    /**
     * Sorts the metrics and strips trailing zeros, so 0.8500000000 prints as 0.85 and 1.0000000000
     * prints as 1.
     */
    private static List<String> metrics(List<NameValue> values) {
        return values.stream().sorted()
                     .map(v -> v.getName() + "=" + v.getBigDecimalValue().stripTrailingZeros().toPlainString())
                     .collect(Collectors.toList());
    }

    private static GetModelPerformanceMatrixQuery performance(Version version, CompareMode mode, QueryMode kind,
                                                              String table, String partition) {
        return new GetModelPerformanceMatrixQuery(version, mode, kind, table, partition);
    }

    @Test
    void readsTestResultsOfAPlainModel() throws Exception {
        ModelDescriptor model = new ModelDescriptor("DMUSER", "NB_PLAIN");
        CompareMode plain = CompareMode.NOT_PARTITIONED;

        // The rows are stored with quantile 2 first but come back ordered by quantile. The
        // threshold comes from PROBABILITY_THRESHOLD, and the cumulative record fraction is scaled
        // by 100, so 0.1 becomes 10.0 and 0.2 becomes 20.0.
        List<LiftInfo> lift = dao.readItems(new GetLiftResultsQuery<>(
            V122, new GetLiftResultsMapper("NB", CREATED, 100), plain, "DMUSER.LIFT_PLAIN"));
        assertEquals(List.of("1 0.8 0.5 10 5.0 10.0 5.0 0.5 5.0 5.0 5.0 0.5 NB 100",
                             "2 0.6 0.9 10 4.0 20.0 4.5 0.45 9.0 11.0 4.0 0.4 NB 100"),
                     lift.stream().map(ClassificationTestResultsTest::lift).collect(Collectors.toList()));
        assertEquals(CREATED, lift.get(0).getCreation_date());
        // Reads the same table through the profit mapper, which adds the 400 build rows and the
        // 100 test rows it was given.
        List<ProfitInfo> profit = dao.readItems(new GetLiftResultsQuery<>(
            V122, new GetProfitResultsMapper("NB", CREATED, 400, 100), plain, "DMUSER.LIFT_PLAIN"));
        assertEquals(List.of("1 0.8 10.0 0.5 5.0 5.0 400/100", "2 0.6 20.0 0.45 9.0 11.0 400/100"),
                     profit.stream().map(ClassificationTestResultsTest::profit).collect(Collectors.toList()));

        // For target Y, the array holds 40, the actual Y rows (30 predicted Y plus 10 predicted
        // N), and 100, all rows.
        assertArrayEquals(new Integer[] { 40, 100 }, dao.readItem(new GetConfusionMatrixResultsQuery(
            V122, plain, "DMUSER.CM_PLAIN", "VARCHAR2", "Y")).get());
        // AUC and the string valued rows such as MODEL_NAME do not come back.
        assertEquals(List.of("ACCURACY=0.85", "AVG_ACCURACY=0.8", "COST=0.15", "PREDICTIVE_CONFIDENCE=0.6",
                             "TEST_ROWS=100"),
                     metrics(dao.readItems(performance(V122, plain, QueryMode.CLASSIFICATION, "DMUSER.PERF_PLAIN", null))));
        // Test rows come back as a double, 100.0, while the build rows, 400, come back as an
        // integer taken from NUM_ROWS of the model's DM$VG table.
        assertEquals(100.0, dao.readItem(new GetTestRowsCountQuery(V122, "DMUSER.PERF_PLAIN")).get());
        assertEquals(400, dao.readItem(new GetBuildRowsCountQuery(V122, model)).get());
        assertEquals("DMUSER", dao.readItem(new GetSchemaFromPMatrixTableQuery("DMUSER.PERF_PLAIN")).get());
        // The type is found although the matrix stores the model name in double quotes and the
        // attributes table does not.
        assertEquals("VARCHAR2", dao.readItem(new GetTargetDataTypeQuery("DMUSER", "DMUSER.PERF_PLAIN")).get());
        // Sorted before comparing, so the order of the DM$VT rows does not matter.
        assertEquals(List.of("N", "Y"), dao.readItems(new GetTargetValuesQuery<>(V122, new SqlStringMapper(), model))
                                           .stream().sorted().collect(Collectors.toList()));
    }

    @Test
    void readsOnlyThePartitionAskedForOfAPartitionedModel() throws Exception {
        CompareMode partitioned = CompareMode.PARTITION;
        // The partition is set after construction. The two P1 rows come back by quantile with the
        // threshold taken from COST_THRESHOLD, the fractions 0.5 and 1 become 50.0 and 100.0, and
        // the P2 row is left out.
        GetLiftResultsQuery<LiftInfo> lift = new GetLiftResultsQuery<>(
            V122, new GetLiftResultsMapper("NB", CREATED, 20), partitioned, "DMUSER.LIFT_PART");
        lift.setPartitionId("P1");
        assertEquals(List.of("1 0.7 0.75 5 3.0 50.0 1.5 0.6 3.0 2.0 1.5 0.6 NB 20",
                             "2 0.2 1.0 5 1.0 100.0 1.0 0.4 4.0 6.0 0.5 0.2 NB 20"),
                     dao.readItems(lift).stream().map(ClassificationTestResultsTest::lift).collect(Collectors.toList()));

        // P1 has 8 plus 2 actual Y rows out of 20, giving 10 and 20, and the rows of P2 are not
        // counted.
        GetConfusionMatrixResultsQuery cm =
            new GetConfusionMatrixResultsQuery(V122, partitioned, "DMUSER.CM_PART", "VARCHAR2", "Y");
        cm.setPartitionId("P1");
        assertArrayEquals(new Integer[] { 10, 20 }, dao.readItem(cm).get());

        // Here the partition P2 is passed to the constructor rather than set afterwards, and only
        // its ACCURACY of 1 and TEST_ROWS of 10 come back.
        assertEquals(List.of("ACCURACY=1", "TEST_ROWS=10"), metrics(dao.readItems(
            performance(V122, partitioned, QueryMode.CLASSIFICATION, "DMUSER.PERF_PART", "P2"))));
        // the whole model's metrics are the rows of no partition
        assertEquals(List.of("ACCURACY=0.93", "TEST_ROWS=30"), metrics(dao.readItems(
            performance(V122, partitioned, QueryMode.CLASSIFICATION, "DMUSER.PERF_PART", null))));

        // The partition named in the descriptor selects the NUM_ROWS of P2, 80, rather than P1's
        // 120.
        assertEquals(80, dao.readItem(new GetBuildRowsCountQuery(V122, new ModelDescriptor("DMUSER", "NB_PART", "P2")))
                            .get());
    }

    @Test
    void numericTargetsAndTheMetricsAndQueriesOfOlderDatabases() throws Exception {
        // a numeric target is bound as a number, on the 12.2 and the older query alike
        assertArrayEquals(new Integer[] { 10, 20 }, dao.readItem(new GetConfusionMatrixResultsQuery(
            V122, CompareMode.NOT_PARTITIONED, "DMUSER.CM_NUM", "NUMBER", "1")).get());
        // CM_NUM has no partition column, and target 1 has 7 plus 3 actual rows out of 20 on
        // either version.
        assertArrayEquals(new Integer[] { 10, 20 }, dao.readItem(new GetConfusionMatrixResultsQuery(
            V112, CompareMode.NOT_PARTITIONED, "DMUSER.CM_NUM", "NUMBER", "1")).get());

        // before 12.2 the test has no TEST_ROWS metric; regression reads its own metrics
        assertEquals(List.of("ACCURACY=0.85", "AVG_ACCURACY=0.8", "COST=0.15", "PREDICTIVE_CONFIDENCE=0.6"), metrics(
            dao.readItems(performance(V112, CompareMode.NOT_PARTITIONED, QueryMode.CLASSIFICATION, "DMUSER.PERF_PLAIN",
                                      null))));
        // Regression keeps only PREDICTIVE_CONFIDENCE and TEST_ROWS of the same table, dropping
        // ACCURACY, AVG_ACCURACY and COST.
        assertEquals(List.of("PREDICTIVE_CONFIDENCE=0.6", "TEST_ROWS=100"), metrics(dao.readItems(
            performance(V122, CompareMode.NOT_PARTITIONED, QueryMode.REGRESSION, "DMUSER.PERF_PLAIN", null))));

        // On 11.2, the target values query is SQL text over prediction_set, with the owner and the
        // model quoted and an empty using clause, and it is checked through toString without being
        // run.
        assertEquals("select PREDICTION from table(prediction_set(\"DMUSER\".\"NB_PLAIN\" using))",
                     new GetTargetValuesQuery<>(V112, new SqlStringMapper(), new ModelDescriptor("DMUSER", "NB_PLAIN"))
                         .toString());
    }
}
