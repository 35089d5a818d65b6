/*
 * Tests the R extensibility queries on a database filled once for the class: the configuration
 * map, the owners of R functions, the functions with their scripts, and the raw scripts. Rows go
 * into SYS.RQ_CONFIG, SYS.ALL_RQ_SCRIPTS and SYS.RQ_SCRIPTS before any test runs. Results become
 * sorted strings, so the row order a query returns is never asserted.
 */
package oracle.dmt.dataminer.core.dal.sql.queries.extensible.r;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import oracle.dmt.dataminer.core.dal.sql.SqlDataAccessObject;
import oracle.dmt.dataminer.core.example.Example;
import oracle.dmt.dataminer.core.model.extensible.r.RFunction;
import oracle.dmt.dataminer.core.utils.db.DbVersions;
import oracle.javatools.util.Version;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** R extensibility, the R configuration, the owners of R scripts, the R functions and scripts. */
class RExtensibilityTest {

    private static final Version V122 = DbVersions.V12_2_0_0.get();
    private static final Example.SettingsConnectionManager MANAGER =
        new Example.SettingsConnectionManager("jdbc:oracle:thin:@rextensibility", "DMUSER", "", V122);
    private final SqlDataAccessObject dao = new SqlDataAccessObject(MANAGER);

    @BeforeAll
    static void fill() throws Exception {
        // The owners come from the ALL_RQ_SCRIPTS rows, while the three SYS rows differ only in
        // name, which decides whether a script counts as a function below.
        Example.runScript(MANAGER, "INSERT INTO SYS.RQ_CONFIG VALUES ('R_HOME', '/usr/lib/R'), ('VERSION', '3.3.0'),"
            + " ('MIN_VSIZE', '32M'), ('OTHER', 'x'), ('R_LIBS_USER', '/home/R');\n"
            + "INSERT INTO SYS.ALL_RQ_SCRIPTS VALUES ('DMUSER', 'score', 'function(x) x'),"
            + " ('SCOTT', 'fit', 'function(d) lm(d)');\n"
            + "INSERT INTO SYS.RQ_SCRIPTS VALUES ('SYS', 'RQG$hist', 'function(x) hist(x)'),"
            + " ('SYS', 'RQ$R.Version', 'function() R.Version()'), ('SYS', 'internal', 'function() 0');");
    }

    /**
     * Plain string order puts "SYS.RQ$R.Version" before "SYS.RQG$hist", since '$' sorts before
     * 'G'.
     */
    private static List<String> names(List<RFunction> functions) {
        return functions.stream().map(f -> f.getQualifiedName() + "=" + f.getScript()).sorted()
                        .collect(Collectors.toList());
    }

    @Test
    void readsConfigurationOwnersFunctionsAndScripts() throws Exception {
        // Four of the five config keys are expected; the OTHER row is left out of the map.
        assertEquals(Map.of("R_HOME", "/usr/lib/R", "VERSION", "3.3.0", "MIN_VSIZE", "32M", "R_LIBS_USER", "/home/R"),
                     dao.readItem(new GetRConfigurationQuery(V122)).get());
        // Sorted because the query's own order is not part of the check.
        assertEquals(List.of("DMUSER", "SCOTT"),
                     dao.readItems(new GetRFunctionOwnersQuery(V122)).stream().sorted().collect(Collectors.toList()));
        // Functions combine both owners' scripts with the SYS scripts named RQ$ and RQG$, each
        // qualified by owner; the SYS script internal is not among them.
        assertEquals(List.of("DMUSER.score=function(x) x", "SCOTT.fit=function(d) lm(d)",
                             "SYS.RQ$R.Version=function() R.Version()", "SYS.RQG$hist=function(x) hist(x)"),
                     names(dao.readItems(new GetRFunctionsQuery(V122))));
        // Scripts keep all three SYS rows, internal included, and getQualifiedName gives the bare
        // name for these rows.
        assertEquals(List.of("RQ$R.Version=function() R.Version()", "RQG$hist=function(x) hist(x)",
                             "internal=function() 0"),
                     names(dao.readItems(new GetRScriptsQuery(V122))));
    }

    @Test
    void functionsOfOneOwner() throws Exception {
        // setSchema narrows the functions to SCOTT, so DMUSER's score and the SYS functions drop
        // out.
        assertEquals(List.of("SCOTT.fit=function(d) lm(d)"),
                     names(dao.readItems(new GetRFunctionsQuery(V122).setSchema("SCOTT"))));
    }
}
