/*
 * Checks the queries behind the attribute importance and dependency details against two small
 * tables that are created once before the tests. The cf queries run through one data access
 * object, and the text helpers flatten their results to strings. The cd extract queries are
 * checked as SQL text and then executed over a raw connection by rows.
 */
package oracle.dmt.dataminer.core.dal.sql.queries.cf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import oracle.dmt.dataminer.core.dal.sql.SqlDataAccessObject;
import oracle.dmt.dataminer.core.dal.sql.queries.cd.AttributeDependenciesQuery;
import oracle.dmt.dataminer.core.dal.sql.queries.cd.AttributeImportanceQuery;
import oracle.dmt.dataminer.core.example.Example;
import oracle.dmt.dataminer.core.model.cf.AttributeDependency;
import oracle.dmt.dataminer.core.model.cf.Statistics;
import oracle.dmt.dataminer.core.model.common.NameValue;
import oracle.dmt.dataminer.core.model.filter.SortDirection;
import oracle.dmt.dataminer.core.utils.db.DbVersions;
import oracle.dmt.dataminer.workflow.xmlschema.AttributeType;
import oracle.dmt.dataminer.workflow.xmlschema.FilterDetailType;
import oracle.javatools.util.Version;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The Filter Columns Details node's attribute importance and dependencies (cf), and its extract SQL (cd). */
class FilterColumnsDetailsTest {

    private static final Version V122 = DbVersions.V12_2_0_0.get();
    private static final Example.SettingsConnectionManager MANAGER =
        new Example.SettingsConnectionManager("jdbc:oracle:thin:@filtercolumns", "DMUSER", "", V122);
    private final SqlDataAccessObject dao = new SqlDataAccessObject(MANAGER);

    @BeforeAll
    static void fill() throws Exception {
        // AI holds a TARGET row at rank 0 so that dropping the target can be seen. In DEP, layer 1
        // rows with a NULL second name carry single attribute weights, and layer 2 rows are pairs,
        // one of them with value 0.
        Example.runScript(MANAGER, "CREATE TABLE DMUSER.AI (ATTRIBUTE_NAME VARCHAR2(128), IMPORTANCE_VALUE NUMBER(38,10), RANK NUMBER(38,10));\n"
            + "INSERT INTO DMUSER.AI VALUES ('AGE', 0.25, 2), ('INCOME', 0.5, 1), ('TARGET', 0.9, 0);\n"
            + "CREATE TABLE DMUSER.DEP (LAYER NUMBER(38,10), ATTRIBUTE_NAME_1 VARCHAR2(128),"
            + " ATTRIBUTE_NAME_2 VARCHAR2(128), DEPENDENCY_VALUE NUMBER(38,10));\n"
            + "INSERT INTO DMUSER.DEP VALUES (1, 'AGE', NULL, 0.7), (1, 'INCOME', NULL, 0.3),"
            + " (2, 'AGE', 'INCOME', 0.4), (2, 'CITY', 'AGE', 0.6), (2, 'CITY', 'INCOME', 0.1), (2, 'X', 'Y', 0);");
    }

    private static AttributeType attribute(String name, String type) {
        AttributeType a = new AttributeType();
        a.setName(name);
        a.setDataType(type);
        return a;
    }

    private static String text(Statistics s) {
        return s.getRank() + " " + s.getName() + " " + s.getType() + " " + s.getImportance();
    }

    /**
     * A null first name would print as the word null, so expected strings that start with a bar
     * show an empty first name.
     */
    private static String text(AttributeDependency d) {
        return d.getAttributeName1() + "|" + d.getAttributeName2() + "|" + d.getDependency();
    }

    @Test
    void showsImportanceAndDependencies() throws Exception {
        // The TARGET row is left out, the types come from the map, and rows follow rank, so INCOME
        // at 1 comes before AGE at 2.
        List<Statistics> importance = dao.readItems(new GetAttributeImportanceQuery(V122, "DMUSER.AI",
            attribute("TARGET", "NUMBER"), Map.of("AGE", "NUMBER", "INCOME", "NUMBER")));
        assertEquals(List.of("1 INCOME NUMBER 0.5", "2 AGE NUMBER 0.25"),
                     importance.stream().map(FilterColumnsDetailsTest::text).collect(Collectors.toList()));
        // With no attribute, a limit of 2 and descending order, only the two highest of the layer
        // 2 values 0.6, 0.4, 0.1 and 0 come back, and no layer 1 row does.
        List<AttributeDependency> top = dao.readItems(new GetDependencyQuery(V122, "DMUSER.DEP", null, 2,
                                                                             SortDirection.DESCENDING, true));
        assertEquals(List.of("CITY|AGE|0.6", "AGE|INCOME|0.4"),
                     top.stream().map(FilterColumnsDetailsTest::text).collect(Collectors.toList()));
        // The expected count is 3 of the four layer 2 pairs.
        assertEquals(3, dao.readItem(new GetDependencyCountQuery(V122, "DMUSER.DEP", null)).get());
        // The weighted values are the layer 1 rows, AGE 0.7 and INCOME 0.3.
        List<NameValue> weights = dao.readItems(new GetWeightedDependencyQuery(V122, "DMUSER.DEP"));
        assertEquals("AGE=0.7, INCOME=0.3", weights.stream().map(w -> w.getName() + "=" + w.getBigDecimalValue()
            .stripTrailingZeros().toPlainString()).collect(Collectors.joining(", ")));
    }

    @Test
    void dependenciesOfOneAttributeNameTheOtherOne() throws Exception {
        // For AGE, the other attribute comes back as the second name whether AGE stood first, as
        // with INCOME, or second, as with CITY. Ascending order puts 0.4 before 0.6.
        List<AttributeDependency> of = dao.readItems(new GetDependencyQuery(V122, "DMUSER.DEP", "AGE", 5,
                                                                            SortDirection.ASCENDING, false));
        assertEquals(List.of("|INCOME|0.4", "|CITY|0.6"),
                     of.stream().map(FilterColumnsDetailsTest::text).collect(Collectors.toList()));
        assertEquals(2, dao.readItem(new GetDependencyCountQuery(V122, "DMUSER.DEP", "INCOME")).get());
        // With no target and an empty type map, all three AI rows come back, TARGET included.
        assertEquals(3, dao.readItems(new GetAttributeImportanceQuery(V122, "DMUSER.AI", null, Map.of())).size());
    }

    @Test
    void extractSqlAliasesTheColumnsAndRuns() throws Exception {
        // Only ATTRIBUTE_NAME and RANK are listed, yet the expected SQL also selects
        // importance_value, and each column is aliased to its upper case name.
        AttributeImportanceQuery importance = new AttributeImportanceQuery(FilterDetailType.ATTRIBUTE_IMPORTANCE,
            List.of(attribute("ATTRIBUTE_NAME", "VARCHAR2"), attribute("RANK", "NUMBER")), "DMUSER.AI", null);
        assertEquals("SELECT attribute_name as \"ATTRIBUTE_NAME\", \n  rank as \"RANK\",\n"
                     + "  importance_value as \"IMPORTANCE_VALUE\" \nfrom (DMUSER.AI)", importance.getSQLCommand());
        AttributeDependenciesQuery dependencies = new AttributeDependenciesQuery(
            FilterDetailType.ATTRIBUTE_DEPENDENCIES, List.of(attribute("DEPENDENCY_VALUE", "NUMBER")), "DMUSER.DEP", V122);
        // The extract gives both names and the value for the four layer 2 pairs, the zero pair
        // included, and no layer 1 row.
        assertEquals(List.of("AGE|INCOME|0.4", "CITY|AGE|0.6", "CITY|INCOME|0.1", "X|Y|0"),
                     rows(dependencies.getSQLCommand() + " ORDER BY 1, 2"));
        assertEquals(List.of("AGE|2|0.25", "INCOME|1|0.5", "TARGET|0|0.9"), rows(importance.getSQLCommand() + " ORDER BY 1"));
        // A column the extract does not give, or one of another type, is refused.
        assertThrows(IllegalStateException.class, () -> new AttributeImportanceQuery(
            FilterDetailType.ATTRIBUTE_IMPORTANCE, List.of(attribute("RANK", "VARCHAR2")), "DMUSER.AI", V122)
            .getSQLCommand());
    }

    /**
     * Joins the first three columns with bars and strips trailing zeros from the third, so
     * 0.2500000000 prints as 0.25. A NULL third column would throw, because getBigDecimal then
     * returns null.
     */
    private static List<String> rows(String sql) throws Exception {
        List<String> rows = new ArrayList<>();
        try (Connection c = MANAGER.getConnection(); ResultSet rs = c.createStatement().executeQuery(sql)) {
            while (rs.next()) {
                rows.add(rs.getString(1) + "|" + rs.getString(2) + "|"
                         + rs.getBigDecimal(3).stripTrailingZeros().toPlainString());
            }
        }
        return rows;
    }
}
