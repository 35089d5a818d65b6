/*
 * Checks the partition queries against two partitioned models that fill() writes once. GLM_P has
 * partitions P1 to P4 and SVM_P has P1 and P5, each keyed by REGION at position 1 and AGE at
 * position 2. Tests read the key columns and their sources, count partitions, and list partitions
 * through GetModelPartitionsQuery. The filter for that query is built by filter() from rules, a
 * match-all flag and a fetch size. partitions() reduces a result to its partition IDs, and
 * describe() reduces it to the column titles plus one line per partition.
 */
package oracle.dmt.dataminer.core.dal.sql.queries.common.build;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import oracle.dmt.dataminer.core.dal.sql.SqlDataAccessObject;
import oracle.dmt.dataminer.core.example.Example;
import oracle.dmt.dataminer.core.model.common.build.ModelDescriptor;
import oracle.dmt.dataminer.core.model.common.build.partition.ModelPartitions;
import oracle.dmt.dataminer.core.model.common.build.partition.PartitionColumn;
import oracle.dmt.dataminer.core.model.common.build.partition.Rule;
import oracle.dmt.dataminer.core.model.common.build.partition.Rule.OPERATORS;
import oracle.dmt.dataminer.core.model.common.build.partition.RulesPartitionFilterData;
import oracle.dmt.dataminer.core.utils.db.DbVersions;
import oracle.javatools.util.Version;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Partition browser: the partitions of DMUSER.GLM_P and DMUSER.SVM_P, keyed by REGION (a column) and
 * AGE (a number, from an expression).
 */
class ModelPartitionsTest {

    private static final Version V122 = DbVersions.V12_2_0_0.get();
    private static final Example.SettingsConnectionManager MANAGER =
        new Example.SettingsConnectionManager("jdbc:oracle:thin:@partitions", "DMUSER", "", V122);
    /**
     * The columns that rules test. AGE is typed NUMBER, and its rules compare numbers such as
     * 30.5.
     */
    private static final PartitionColumn REGION = new PartitionColumn("REGION", "VARCHAR2", null);
    private static final PartitionColumn AGE = new PartitionColumn("AGE", "NUMBER", null);
    private final SqlDataAccessObject dao = new SqlDataAccessObject(MANAGER);

    @BeforeAll
    static void fill() throws Exception {
        // Key rows are inserted out of position order, and SVM_P's P5 has a NULL REGION. AGE is
        // the only attribute with a transform. INCOME is an attribute but not a key.
        Example.runScript(MANAGER, "INSERT INTO ALL_MINING_MODEL_PARTITIONS VALUES"
            + " ('DMUSER', 'GLM_P', 'P2', 1, 'REGION', 'West'), ('DMUSER', 'GLM_P', 'P2', 2, 'AGE', '30'),"
            + " ('DMUSER', 'GLM_P', 'P1', 2, 'AGE', '20'), ('DMUSER', 'GLM_P', 'P1', 1, 'REGION', 'East'),"
            + " ('DMUSER', 'GLM_P', 'P3', 1, 'REGION', 'Northeast'), ('DMUSER', 'GLM_P', 'P3', 2, 'AGE', '40'),"
            + " ('DMUSER', 'GLM_P', 'P4', 1, 'REGION', 'Southeast'), ('DMUSER', 'GLM_P', 'P4', 2, 'AGE', '50'),"
            + " ('DMUSER', 'SVM_P', 'P1', 1, 'REGION', 'East'), ('DMUSER', 'SVM_P', 'P1', 2, 'AGE', '20'),"
            + " ('DMUSER', 'SVM_P', 'P5', 1, 'REGION', NULL), ('DMUSER', 'SVM_P', 'P5', 2, 'AGE', '60');\n"
            + "INSERT INTO ALL_MINING_MODEL_ATTRIBUTES (OWNER, MODEL_NAME, ATTRIBUTE_NAME, DATA_TYPE) VALUES"
            + " ('DMUSER', 'GLM_P', 'REGION', 'VARCHAR2'), ('DMUSER', 'GLM_P', 'AGE', 'NUMBER'),"
            + " ('DMUSER', 'GLM_P', 'INCOME', 'NUMBER'),"
            + " ('DMUSER', 'SVM_P', 'REGION', 'VARCHAR2'), ('DMUSER', 'SVM_P', 'AGE', 'NUMBER');\n"
            + "INSERT INTO ALL_MINING_MODEL_XFORMS (OWNER, MODEL_NAME, ATTRIBUTE_NAME, EXPRESSION) VALUES"
            + " ('DMUSER', 'GLM_P', 'AGE', 'TRUNC(AGE_YEARS, -1)');");
    }

    /**
     * Bundles the rules with match-all (true) or match-any (false) and the largest number of
     * partitions to return. With no rules, it only limits the count.
     */
    private static RulesPartitionFilterData filter(boolean matchAll, int fetchSize, Rule... rules) {
        RulesPartitionFilterData filter = new RulesPartitionFilterData();
        filter.setRules(List.of(rules));
        filter.setMatchAll(matchAll);
        filter.setFetchSize(fetchSize);
        return filter;
    }

    /** The column titles, then "ID name" of each partition. */
    private static List<String> describe(ModelPartitions partitions) {
        List<String> lines = new ArrayList<>(List.of(String.join(", ", partitions.getColumnNames())));
        partitions.getRows().forEach(r -> lines.add(r.getPartitionID() + " " + r.getPartitionName()));
        return lines;
    }

    /**
     * Passing null as owner leaves the owner unset. Returns only the partition IDs, in result
     * order.
     */
    private List<String> partitions(String owner, RulesPartitionFilterData filter, String... models) throws Exception {
        ModelPartitions found = dao.readItem(new GetModelPartitionsQuery(V122, models).setOwner(owner)
                                                 .setFilterData(filter)).get();
        return found.getRows().stream().map(r -> r.getPartitionID()).collect(Collectors.toList());
    }

    @Test
    void browsesThePartitionsOfAModel() throws Exception {
        // Sorted because the query's own order is not under test. INCOME is absent because it is
        // not a key.
        assertEquals(List.of("AGE NUMBER", "REGION VARCHAR2"),
                     dao.readItems(new GetPartitionsColumnsQuery(V122, List.of("GLM_P"))).stream()
                        .map(c -> c.getColumnName() + " " + c.getDataType()).sorted().collect(Collectors.toList()));
        // AGE is reported as an Expression because of its ALL_MINING_MODEL_XFORMS row. REGION is
        // reported as a Column.
        assertEquals(List.of("AGE NUMBER Expression", "REGION VARCHAR2 Column"),
                     dao.readItems(new GetPartitionsDefinitionQuery(V122, new ModelDescriptor("DMUSER", "GLM_P")))
                        .stream().map(c -> c.getColumnName() + " " + c.getDataType() + " " + c.getDataSource())
                        .sorted().collect(Collectors.toList()));
        // The count of 5 equals the distinct partition names over both models: P1 to P4 plus P5,
        // with the shared P1 counted once.
        assertEquals(5, dao.readItem(new GetModelPartitionsCountQuery(V122, new String[] { "GLM_P", "SVM_P" })).get());

        // For one model, an ID column comes first, then the name, then the keys in position order.
        // The name joins the key values with '_', for example East_20.
        assertEquals(List.of("Partition ID, Partition Name, REGION, AGE", "P1 East_20", "P2 West_30",
                             "P3 Northeast_40", "P4 Southeast_50"),
                     describe(dao.readItem(new GetModelPartitionsQuery(V122, "GLM_P").setOwner("DMUSER")).get()));
    }

    @Test
    void eachFilterOperatorPicksItsPartitions() throws Exception {
        // Text operators ignore case: IS 'east' matches East, and ENDS 'EAST' matches East,
        // Northeast and Southeast. AGE compares as a number, so LESS_THAN 30.5 keeps 20 and 30.
        Object[][] cases = { { REGION, OPERATORS.IS, "east", "[P1]" },
                             { REGION, OPERATORS.IS_NOT, "east", "[P2, P3, P4]" },
                             { REGION, OPERATORS.CONTAINS, "ea", "[P1, P3, P4]" },
                             { REGION, OPERATORS.NOT_CONTAINS, "ea", "[P2]" },
                             { REGION, OPERATORS.STARTS, "north", "[P3]" },
                             { REGION, OPERATORS.NOT_START, "north", "[P1, P2, P4]" },
                             { REGION, OPERATORS.ENDS, "EAST", "[P1, P3, P4]" },
                             { REGION, OPERATORS.NOT_END, "east", "[P2]" },
                             { AGE, OPERATORS.GREATER_THAN, "30", "[P3, P4]" },
                             { AGE, OPERATORS.LESS_THAN, "30.5", "[P1, P2]" } };
        List<String> expected = new ArrayList<>();
        List<String> found = new ArrayList<>();
        for (Object[] c : cases) {
            // The rule text goes into both lists so that a failure shows which case differs.
            String rule = c[0] + " " + c[1].toString() + " " + c[2] + " -> ";
            expected.add(rule + c[3]);
            found.add(rule + partitions("DMUSER", filter(true, 10, new Rule((PartitionColumn) c[0], (OPERATORS) c[1],
                                                                                 (String) c[2])), "GLM_P"));
        }
        assertEquals(expected, found);
    }

    @Test
    void rulesMatchAllOrAnyUpToTheFetchSizeOfOneOrManyModels() throws Exception {
        Rule east = new Rule(REGION, OPERATORS.CONTAINS, "ea");
        Rule old = new Rule(AGE, OPERATORS.GREATER_THAN, "30");
        // Match all: CONTAINS 'ea' gives P1, P3 and P4, and AGE > 30 gives P3 and P4, which leaves
        // P3 and P4.
        assertEquals(List.of("P3", "P4"), partitions("DMUSER", filter(true, 10, east, old), "GLM_P"));
        // Match any gives the union P1, P3 and P4 with no owner set.
        assertEquals(List.of("P1", "P3", "P4"), partitions(null, filter(false, 10, east, old), "GLM_P"));
        // A fetch size of 2 cuts the same match to its first two partitions.
        assertEquals(List.of("P1", "P3"), partitions("DMUSER", filter(false, 2, east, old), "GLM_P"));
        // With no rules and match any, partitions are returned up to the fetch size.
        assertEquals(List.of("P1", "P2"), partitions(null, filter(false, 2), "GLM_P"));
        // no Partition ID column for many models; a missing key value shows as (null)
        assertEquals(List.of("Partition Name, REGION, AGE", "P1 East_20", "P5 (null)_60"),
                     describe(dao.readItem(new GetModelPartitionsQuery(V122, "GLM_P", "SVM_P")
                         .setFilterData(filter(false, 10, new Rule(AGE, OPERATORS.LESS_THAN, "25"),
                                               new Rule(AGE, OPERATORS.GREATER_THAN, "55")))).get()));
    }
}
