/*
 * Tests the data source browser queries on a database filled once for the class: schema listing,
 * the tables, views and synonyms of chosen schemas, and a table's row count. The static fill runs
 * before any test. Each test reads through a SqlDataAccessObject on the shared connection manager.
 * describe turns each Table into one string, so a whole listing compares in one assertion.
 */
package oracle.dmt.dataminer.core.dal.sql.queries.ds;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import oracle.dmt.dataminer.core.dal.sql.SqlDataAccessObject;
import oracle.dmt.dataminer.core.dal.sql.queries.common.GetTableCountQuery;
import oracle.dmt.dataminer.core.example.Example;
import oracle.dmt.dataminer.core.model.ds.Table;
import oracle.dmt.dataminer.core.utils.db.DbVersions;
import oracle.javatools.util.Version;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class DataSourceBrowserTest {

    private static final Version V122 = DbVersions.V12_2_0_0.get();
    private static final Example.SettingsConnectionManager MANAGER =
        new Example.SettingsConnectionManager("jdbc:oracle:thin:@browser", "DMUSER", "", V122);
    /**
     * JUnit builds a new instance for each test, so each test gets its own dao over the one static
     * manager.
     */
    private final SqlDataAccessObject dao = new SqlDataAccessObject(MANAGER);

    @BeforeAll
    static void fill() throws Exception {
        // Besides the listed objects, DMUSER.MINE in the user's own schema and SALES."DM$VGMODEL"
        // are created, and neither appears in any expected listing below.
        Example.runScript(MANAGER, "CREATE SCHEMA SALES;\nCREATE SCHEMA HR;\n"
                                   + "CREATE TABLE DMUSER.MINE (ID NUMBER);\n"
                                   + "CREATE TABLE SALES.ORDERS (ID NUMBER);\n"
                                   + "INSERT INTO SALES.ORDERS VALUES (1), (2), (3);\n"
                                   + "CREATE TABLE SALES.\"DM$VGMODEL\" (ID NUMBER);\n"
                                   + "CREATE VIEW SALES.BIG_ORDERS AS SELECT * FROM SALES.ORDERS WHERE ID > 1;\n"
                                   + "CREATE TABLE HR.STAFF (ID NUMBER);\n"
                                   + "CREATE SYNONYM SALES.STAFF FOR HR.STAFF;");
    }

    /**
     * Gives type and full name, plus the target for a synonym, e.g. "SYNONYM SALES.STAFF ->
     * HR.STAFF".
     */
    private static List<String> describe(List<Table> tables) {
        return tables.stream()
                     .map(t -> t.getType() + " " + t.getFullName()
                               + (t.isSynonym() ? " -> " + t.getSynonymSchema() + "." + t.getSynonymName() : ""))
                     .collect(Collectors.toList());
    }

    @Test
    void browsesSchemasTablesAndRowCounts() throws Exception {
        // DMUSER is not expected although it owns MINE; only the other two schemas are, in name
        // order.
        assertEquals(List.of("HR", "SALES"), dao.readItems(new GetSchemasQuery("DMUSER")));
        assertEquals(List.of("VIEW SALES.BIG_ORDERS", "TABLE SALES.ORDERS", "SYNONYM SALES.STAFF -> HR.STAFF"),
                     describe(dao.readItems(new GetAccessableTablesQuery(V122, Set.of("SALES")))));
        // 3 is the number of rows inserted into SALES.ORDERS; the view's filter plays no part
        // here.
        assertEquals(3, dao.readItem(new GetTableCountQuery.Builder(V122, "SALES", "ORDERS").build()).get());
    }

    @Test
    void tablesOnlyLeavesOutViewsAndSynonymsOfEverySchemaAsked() throws Exception {
        // With tablesOnly, the view and the synonym of SALES drop out, while the tables of both
        // schemas remain.
        assertEquals(List.of("TABLE HR.STAFF", "TABLE SALES.ORDERS"),
                     describe(dao.readItems(new GetAccessableTablesQuery(V122, Set.of("SALES", "HR"))
                                                .setTablesOnly(true))));
    }
}
