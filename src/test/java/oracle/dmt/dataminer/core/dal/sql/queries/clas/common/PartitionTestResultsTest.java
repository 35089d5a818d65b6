/*
 * Tests GetModelPartitionsQuery, which lists the tested partitions of partitioned models with
 * their metrics, filtered by partition-key rules, sorted and cut to a fetch size. The static setup
 * fills the partition and attribute catalogs, a PERF_<model> metric table and a DM$VG<model>
 * build-row table for NB_P and DT_P. read builds a query from a RulesPartitionFilterData made by
 * filter, together with a GetModelPartitionsMapper. results and ids turn each PartitionTestResult
 * into a string for comparison.
 */
package oracle.dmt.dataminer.core.dal.sql.queries.clas.common;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import oracle.dmt.dataminer.core.dal.sql.SqlDataAccessObject;
import oracle.dmt.dataminer.core.dal.sql.mapping.clas.common.GetModelPartitionsMapper;
import oracle.dmt.dataminer.core.example.Example;
import oracle.dmt.dataminer.core.model.common.build.partition.PartitionColumn;
import oracle.dmt.dataminer.core.model.common.build.partition.PartitionTestResult;
import oracle.dmt.dataminer.core.model.common.build.partition.Rule;
import oracle.dmt.dataminer.core.model.common.build.partition.Rule.OPERATORS;
import oracle.dmt.dataminer.core.model.common.build.partition.RulesPartitionFilterData;
import oracle.dmt.dataminer.core.model.common.build.partition.SortColumns;
import oracle.dmt.dataminer.core.model.filter.SortDirection;
import oracle.dmt.dataminer.core.utils.db.DbVersions;
import oracle.javatools.util.Version;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Partitioned test results: the tested partitions of DMUSER.NB_P and DMUSER.DT_P (keys REGION, a string,
 * and AGE, a number) with their test metrics and build rows.
 */
class PartitionTestResultsTest {

    /**
     * Every query in this class is built for version 12.2.
     */
    private static final Version V122 = DbVersions.V12_2_0_0.get();
    private static final Example.SettingsConnectionManager MANAGER =
        new Example.SettingsConnectionManager("jdbc:oracle:thin:@partitiontests", "DMUSER", "", V122);
    /**
     * The data type of each key column decides how a rule compares. As the tests show, "25" is
     * compared as a number against AGE, and "east" matches East under IS.
     */
    private static final PartitionColumn REGION = new PartitionColumn("REGION", "VARCHAR2", null);
    private static final PartitionColumn AGE = new PartitionColumn("AGE", "NUMBER", null);
    /**
     * The creation date comes from the map given to the mapper rather than from the tables, so
     * every result prints time 0.
     */
    private static final Date CREATED = new Date(0);
    private final SqlDataAccessObject dao = new SqlDataAccessObject(MANAGER);

    @BeforeAll
    static void fill() throws Exception {
        // Metric rows: name, text value, numeric value and partition. Rows with a NULL partition
        // belong to the test as a whole.
        String perf = "(METRIC_NAME VARCHAR2(30), METRIC_VARCHAR_VALUE VARCHAR2(128), METRIC_NUM_VALUE NUMBER(38,10),"
                      + " PARTITION_NAME VARCHAR2(128));\n";
        // Build-detail rows: a partition and a named number or string.
        String vg = "(PARTITION_NAME VARCHAR2(128), NAME VARCHAR2(30), NUMERIC_VALUE NUMBER(38,10),"
                    + " STRING_VALUE VARCHAR2(4000));\n";
        // NB_P has partitions P1 to P3, and DT_P has P1, P2 and P4. P4 has no AGE value. The
        // attribute rows give REGION and AGE their data types for both models.
        StringBuilder script = new StringBuilder("INSERT INTO ALL_MINING_MODEL_PARTITIONS VALUES"
            + " ('DMUSER', 'NB_P', 'P1', 1, 'REGION', 'East'), ('DMUSER', 'NB_P', 'P1', 2, 'AGE', '20'),"
            + " ('DMUSER', 'NB_P', 'P2', 1, 'REGION', 'West'), ('DMUSER', 'NB_P', 'P2', 2, 'AGE', '30'),"
            + " ('DMUSER', 'NB_P', 'P3', 1, 'REGION', 'North'), ('DMUSER', 'NB_P', 'P3', 2, 'AGE', '40'),"
            + " ('DMUSER', 'DT_P', 'P1', 1, 'REGION', 'East'), ('DMUSER', 'DT_P', 'P1', 2, 'AGE', '20'),"
            + " ('DMUSER', 'DT_P', 'P2', 1, 'REGION', 'West'), ('DMUSER', 'DT_P', 'P2', 2, 'AGE', '30'),"
            + " ('DMUSER', 'DT_P', 'P4', 1, 'REGION', 'South'), ('DMUSER', 'DT_P', 'P4', 2, 'AGE', NULL);\n"
            + "INSERT INTO ALL_MINING_MODEL_ATTRIBUTES (OWNER, MODEL_NAME, ATTRIBUTE_NAME, DATA_TYPE) VALUES"
            + " ('DMUSER', 'NB_P', 'REGION', 'VARCHAR2'), ('DMUSER', 'NB_P', 'AGE', 'NUMBER'),"
            + " ('DMUSER', 'DT_P', 'REGION', 'VARCHAR2'), ('DMUSER', 'DT_P', 'AGE', 'NUMBER');\n");
        // model -> {partition, confidence, accuracy, average accuracy, cost, test rows, build rows}; P3 is not tested
        Object[][] results = { { "NB_P", "P1", 0.5, 0.9, 0.85, 0.1, 20, 60 }, { "NB_P", "P2", 0.4, 0.8, 0.75, 0.2, 10, 40 },
                               { "DT_P", "P1", 0.3, 0.7, 0.65, 0.3, 20, 60 }, { "DT_P", "P2", 0.6, 0.95, 0.9, 0.05, 10, 40 },
                               { "DT_P", "P4", 0.2, 0.5, 0.5, 0.4, 5, 20 } };
        // Every model gets a MODEL_NAME row and a whole-test TEST_ROWS of 30, both with no
        // partition. P3 gets only NUM_ROWS 20, so it has build rows but no test metrics. The
        // CONVERGED row is a second, unrelated DM$VG name.
        for (String model : new String[] { "NB_P", "DT_P" }) {
            // the test's own rows of no partition; the model view in the user's schema (the query gives no owner)
            script.append("CREATE TABLE DMUSER.PERF_").append(model).append(' ').append(perf)
                  .append("INSERT INTO DMUSER.PERF_").append(model).append(" VALUES ('MODEL_NAME', '").append(model)
                  .append("', NULL, NULL), ('TEST_ROWS', NULL, 30, NULL);\n")
                  .append("CREATE TABLE DMUSER.\"DM$VG").append(model).append("\" ").append(vg)
                  .append("INSERT INTO DMUSER.\"DM$VG").append(model).append("\" VALUES ('P3', 'NUM_ROWS', 20, NULL),")
                  .append(" ('P1', 'CONVERGED', NULL, 'YES');\n");
        }
        for (Object[] r : results) {
            // r is passed as the varargs array. %1$ is the model, %2$ the partition, %3$ to %6$
            // the confidence, accuracy, average accuracy and cost, %7$ the test rows and %8$ the
            // build rows.
            script.append(String.format("INSERT INTO DMUSER.PERF_%1$s VALUES ('PREDICTIVE_CONFIDENCE', NULL, %3$s, '%2$s'),"
                + " ('ACCURACY', NULL, %4$s, '%2$s'), ('AVG_ACCURACY', NULL, %5$s, '%2$s'), ('COST', NULL, %6$s, '%2$s'),"
                + " ('TEST_ROWS', NULL, %7$s, '%2$s');\nINSERT INTO DMUSER.\"DM$VG%1$s\" VALUES ('%2$s', 'NUM_ROWS', %8$s, NULL);\n",
                r));
        }
        // The whole script runs as one call, after all rows have been appended.
        Example.runScript(MANAGER, script.toString());
    }

    private static RulesPartitionFilterData filter(boolean matchAll, int fetchSize, SortColumns sort,
                                                   SortDirection order, Rule... rules) {
        RulesPartitionFilterData filter = new RulesPartitionFilterData();
        filter.setRules(List.of(rules));
        filter.setMatchAll(matchAll);
        filter.setFetchSize(fetchSize);
        filter.setSortColumn(sort);
        filter.setSortOrder(order);
        return filter;
    }

    private List<PartitionTestResult> read(RulesPartitionFilterData filter, String... models) throws Exception {
        // Models NB_P and DT_P give "'NB_P', 'DT_P'".
        String quoted = List.of(models).stream().map(m -> "'" + m + "'").collect(Collectors.joining(", "));
        Map<String, String> perfTables = Map.of("NB_P", "DMUSER.PERF_NB_P", "DT_P", "DMUSER.PERF_DT_P");
        // Going by the expected percents, 40 and 200 are the denominators. For P1, test rows 20/40
        // give 50.0% and build rows 60/200 give 30.0%; for P2, 10/40 give 25.0% and 40/200 give
        // 20.0%. The maps give every model its creation date and algorithm name.
        GetModelPartitionsMapper mapper = new GetModelPartitionsMapper(40, 200, Map.of("NB_P", CREATED, "DT_P", CREATED),
                                                                       Map.of("NB_P", "NB", "DT_P", "DT"));
        return dao.readItems(new GetModelPartitionsQuery(V122, models, quoted, filter, perfTables, mapper));
    }

    /** "model partition-id name keys: metrics, rows and shares, algorithm, creation time" of each result. */
    private List<String> results(RulesPartitionFilterData filter, String... models) throws Exception {
        // Locale.ROOT keeps '.' as the decimal separator in %.1f, whatever the default locale. As
        // the expected values show, the partition name joins the key values in key order, for
        // example East_20.
        return read(filter, models).stream().map(r -> String.format(Locale.ROOT,
            "%s %s %s %s: %s %s %s %s, %d %d %.1f%% %.1f%%, %s %d", r.getModelName(), r.getPartitionInfo().getPartitionID(),
            r.getPartitionInfo().getPartitionName(), r.getPartitionInfo().getColumns().stream()
                .map(c -> c.getColumnName() + ":" + c.getDataType() + "=" + c.getValue()).collect(Collectors.toList()),
            r.getPredictiveConfidence(), r.getClassOverallAccuracy(), r.getClassAverageAccuracy(), r.getClassCost(),
            r.getBuildRows(), r.getTestRows(), r.getBuildRowsPercent(), r.getTestRowsPercent(), r.getAlgorithmType(),
            r.getCreationDate().getTime()))
            .collect(Collectors.toList());
    }

    private List<String> ids(RulesPartitionFilterData filter, String... models) throws Exception {
        // Only the model and partition id are kept, so checks of order and filtering stay short.
        return read(filter, models).stream().map(r -> r.getModelName() + " " + r.getPartitionInfo().getPartitionID())
                                   .collect(Collectors.toList());
    }

    @Test
    void readsTheTestResultsOfThePartitionsAStringAndANumericRulePick() throws Exception {
        // Any rule may match: IS "east" picks P1, and AGE > 25 picks P2 (30) and P3 (40). P3 is
        // dropped because it has no test results.
        assertEquals(List.of("NB_P P1 East_20 [REGION:VARCHAR2=East, AGE:NUMBER=20]: 0.5 0.9 0.85 0.1, 60 20 30.0% 50.0%, NB 0",
                             "NB_P P2 West_30 [REGION:VARCHAR2=West, AGE:NUMBER=30]: 0.4 0.8 0.75 0.2, 40 10 20.0% 25.0%, NB 0"),
                     results(filter(false, 10, null, SortDirection.DESCENDING, new Rule(REGION, OPERATORS.IS, "east"),
                                    new Rule(AGE, OPERATORS.GREATER_THAN, "25")), "NB_P"));
    }

    @Test
    void keepsTheTestedPartitionsRulesMatchAndTheTopOnesOfEachSort() throws Exception {
        // P3 has no test results; all rules must match
        assertEquals(List.of("NB_P P1", "NB_P P2"), ids(filter(true, 10, null, SortDirection.DESCENDING), "NB_P"));
        // "es" occurs in West but not in East or North, and AGE < 35 holds for 20 and 30, so only
        // P2 passes both rules.
        assertEquals(List.of("NB_P P2"), ids(filter(true, 10, null, SortDirection.DESCENDING,
                                                    new Rule(REGION, OPERATORS.CONTAINS, "es"),
                                                    new Rule(AGE, OPERATORS.LESS_THAN, "35")), "NB_P"));
        // the top partition of each sort, either way
        Object[][] sorts = { { SortColumns.CLAS_OVERALL_ACCURACY, "NB_P P1", "NB_P P2" },
                             { SortColumns.BUILD_ROWS, "NB_P P1", "NB_P P2" },
                             { SortColumns.PARTITION_NAME, "NB_P P2", "NB_P P1" },
                             { SortColumns.PARTITION_ID, "NB_P P2", "NB_P P1" } };
        for (Object[] sort : sorts) {
            // With fetch size 1 only the top row is left. Accuracy 0.9 beats 0.8 and build rows 60
            // beat 40, so P1 leads when descending. West_30 and P2 sort above East_20 and P1, so
            // P2 leads there. Ascending reverses each case. The sort name labels a failing
            // assertion.
            assertEquals(List.of(sort[1], sort[2]), List.of(
                ids(filter(false, 1, (SortColumns) sort[0], SortDirection.DESCENDING), "NB_P").get(0),
                ids(filter(false, 1, (SortColumns) sort[0], SortDirection.ASCENDING), "NB_P").get(0)), sort[0].toString());
        }
        // many models: each partition with its own model's results
        assertEquals(List.of("DT_P P2 West_30 [REGION:VARCHAR2=West, AGE:NUMBER=30]: 0.6 0.95 0.9 0.05, 40 10 20.0% 25.0%, DT 0",
                             "NB_P P2 West_30 [REGION:VARCHAR2=West, AGE:NUMBER=30]: 0.4 0.8 0.75 0.2, 40 10 20.0% 25.0%, NB 0"),
                     results(filter(false, 10, null, SortDirection.DESCENDING, new Rule(REGION, OPERATORS.IS, "west")),
                             "NB_P", "DT_P"));
        // Across both models by accuracy, DT_P P2 (0.95) and NB_P P1 (0.9) beat NB_P P2 (0.8),
        // DT_P P1 (0.7) and DT_P P4 (0.5).
        assertEquals(List.of("DT_P P2", "NB_P P1"), ids(filter(false, 2, SortColumns.CLAS_OVERALL_ACCURACY,
                                                               SortDirection.DESCENDING), "NB_P", "DT_P"));
        // a partition without a value of the numeric key matches no numeric rule
        assertEquals(List.of("DT_P P2"), ids(filter(false, 10, null, SortDirection.DESCENDING,
                                                    new Rule(AGE, OPERATORS.GREATER_THAN, "25")), "DT_P"));
    }
}
