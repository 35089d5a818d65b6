/*
 * Tests the GLM query classes for coefficients, their range and totals, propensities and class
 * reference values. The static setup creates DM$VD detail tables for GLMC, with a string target;
 * GLMP, partitioned with a numeric target; and GLMR, with no target. It also creates PROPENSITIES,
 * rows laid out as the propensity mapper reads them. Queries for 12.2 on those tables run through
 * the DAO. For the 11.2 SQL and the pivot-based propensity SQL, the tests check the text after
 * whitespace is collapsed by sql, check the binds recorded by RecordedBinds, and feed hand-written
 * result sets to each query's mapper. grid, propensities and r turn results into rounded strings.
 */
package oracle.dmt.dataminer.core.dal.sql.queries.clas.glm;

import static oracle.dmt.dataminer.core.model.filter.SortDirection.ASCENDING;
import static oracle.dmt.dataminer.core.model.filter.SortDirection.DESCENDING;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.sql.Connection;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import oracle.dmt.dataminer.core.dal.sql.SqlDataAccessObject;
import oracle.dmt.dataminer.core.dal.sql.queries.RecordedBinds;
import oracle.dmt.dataminer.core.example.Example;
import oracle.dmt.dataminer.core.model.clas.common.GLMCoefficient;
import oracle.dmt.dataminer.core.model.common.build.AttributeBiCoefficient;
import oracle.dmt.dataminer.core.model.common.build.ModelDescriptor;
import oracle.dmt.dataminer.core.model.filter.SortSpec;
import oracle.dmt.dataminer.core.utils.db.DbVersions;
import oracle.javatools.util.Version;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** GLM coefficients, their range and totals, propensities and class reference values. */
class GlmTest {

    private static final Version V122 = DbVersions.V12_2_0_0.get();
    private static final Version V112 = DbVersions.V11_2_0_4.get();
    private static final Example.SettingsConnectionManager MANAGER =
        new Example.SettingsConnectionManager("jdbc:oracle:thin:@glmviewer", "DMUSER", "", V122);
    private final SqlDataAccessObject dao = new SqlDataAccessObject(MANAGER);
    private static final ModelDescriptor GLMC = new ModelDescriptor("DMUSER", "GLMC");
    /**
     * Sorts by COEFFICIENT, highest first.
     */
    private static final List<SortSpec> BY_COEFFICIENT = List.of(new SortSpec("COEFFICIENT", DESCENDING));
    /**
     * {$T} marks the type of the TARGET_VALUE column and is replaced for each table. The text ends
     * with ");\n" to close the CREATE TABLE.
     */
    private static final String VD = " (PARTITION_NAME VARCHAR2(128), TARGET_VALUE {$T}, ATTRIBUTE_NAME VARCHAR2(128),"
        + " ATTRIBUTE_SUBNAME VARCHAR2(4000), ATTRIBUTE_VALUE VARCHAR2(4000), FEATURE_EXPRESSION VARCHAR2(4000),"
        + " COEFFICIENT BINARY_DOUBLE, STD_ERROR BINARY_DOUBLE, TEST_STATISTIC BINARY_DOUBLE, P_VALUE BINARY_DOUBLE,"
        + " STD_COEFFICIENT BINARY_DOUBLE, LOWER_COEFF_LIMIT BINARY_DOUBLE, UPPER_COEFF_LIMIT BINARY_DOUBLE,"
        + " EXP_COEFFICIENT BINARY_DOUBLE, EXP_LOWER_COEFF_LIMIT BINARY_DOUBLE, EXP_UPPER_COEFF_LIMIT BINARY_DOUBLE);\n";

    @BeforeAll
    static void fill() throws Exception {
        // The GLMC rows are the intercept (no attribute name, NULL STD_COEFFICIENT), AGE,
        // CITY=Rome, an AGE*INCOME feature expression and TXT with subname WORD. GLMR copies
        // GLMP's columns through CREATE AS SELECT with WHERE 1 = 0, so it starts empty, and then
        // gets rows with no target or partition.
        Example.runScript(MANAGER, "CREATE TABLE DMUSER.\"DM$VDGLMC\"" + VD.replace("{$T}", "VARCHAR2(4000)")
            + "INSERT INTO DMUSER.\"DM$VDGLMC\" VALUES"
            + " (NULL, 'Y', NULL, NULL, NULL, NULL, -1.5, 0.25, -6, 0.001, NULL, -2, -1, 0.22, 0.14, 0.37),"
            + " (NULL, 'Y', 'AGE', NULL, NULL, NULL, 0.5, 0.1, 5, 0.002, 0.8, 0.3, 0.7, 1.65, 1.35, 2.01),"
            + " (NULL, 'Y', 'CITY', NULL, 'Rome', NULL, -2.5, 0.5, -5, 0.01, -0.4, -3.5, -1.5, 0.08, 0.03, 0.22),"
            + " (NULL, 'Y', NULL, NULL, NULL, '\"AGE\" * \"INCOME\"', 0.25, 0.05, 5, 0.02, 0.1, 0.15, 0.35, 1.28, 1.16,"
            + " 1.42), (NULL, 'Y', 'TXT', 'WORD', NULL, NULL, 1, 0.2, 5, 0.03, 0.2, 0.6, 1.4, 2.72, 1.82, 4.06);\n"
            + "CREATE TABLE DMUSER.\"DM$VDGLMP\"" + VD.replace("{$T}", "NUMBER(38,10)")
            + "INSERT INTO DMUSER.\"DM$VDGLMP\" (PARTITION_NAME, TARGET_VALUE, ATTRIBUTE_NAME, COEFFICIENT,"
            + " STD_COEFFICIENT) VALUES ('P1', 1, 'AGE', 0.3, 0.6), ('P2', 1, 'AGE', 0.7, 0.9), ('P2', 1, NULL, -1, NULL),"
            + " ('P2', 0, 'AGE', -0.1, -0.2);\n"
            + "CREATE TABLE DMUSER.\"DM$VDGLMR\" AS SELECT * FROM DMUSER.\"DM$VDGLMP\" WHERE 1 = 0;\n"
            + "INSERT INTO DMUSER.\"DM$VDGLMR\" (ATTRIBUTE_NAME, COEFFICIENT) VALUES ('X', 2), (NULL, 10);\n"
            + "CREATE TABLE DMUSER.PROPENSITIES (TARGET VARCHAR2(10), FEATURE_EXPRESSION VARCHAR2(100),"
            + " ATTRIBUTE_NAME_SUBNAME VARCHAR2(100), ATTRIBUTE_NAME VARCHAR2(100), ATTRIBUTE_VALUE VARCHAR2(100),"
            + " PROPENSITY_TARGET_ONE BINARY_DOUBLE, PROPENSITY_TARGET_TWO BINARY_DOUBLE, PROPENSITY_TARGET BINARY_DOUBLE);\n"
            + "INSERT INTO DMUSER.PROPENSITIES VALUES ('Y', NULL, NULL, NULL, NULL, -1.5, NULL, 1.5),"
            + " ('Y', '\"AGE\" * \"INCOME\"', NULL, NULL, NULL, NULL, 0.1, 0.1),"
            + " ('Y', NULL, 'TXT.WORD', 'TXT', NULL, 0.2, NULL, 0.2), ('Y', NULL, 'CITY', 'CITY', 'Rome', 0.5, 0.25, 0.75);");
    }

    private static String r(Object number) {
        // Rounds to four places through a double. exp(2.5) becomes "12.1825", -1 becomes "-1.0"
        // and null becomes "null".
        return number == null ? "null" : String.valueOf(Math.round(((Number) number).doubleValue() * 1e4) / 1e4);
    }

    /** name|value coefficient std [lower, upper] exp [lower, upper]. */
    private static List<String> grid(List<GLMCoefficient> coefficients) {
        // In the expected strings, a row with no attribute value shows nothing after '|'.
        return coefficients.stream().map(c -> c.getAttributeName() + "|" + c.getAttributeValue() + " "
            + r(c.getCoefficient1()) + " " + r(c.getStdCoefficient()) + " [" + r(c.getLowerCoeffLimit()) + ", "
            + r(c.getUpperCoeffLimit()) + "] " + r(c.getExpCoefficient()) + " [" + r(c.getExpLowerCoeffLimit()) + ", "
            + r(c.getExpUpperCoeffLimit()) + "]").collect(Collectors.toList());
    }

    private static String sql(Object query) {
        // Collapsing every run of whitespace to one space lets multi-line SQL be compared as a
        // single line.
        return query.toString().replaceAll("\\s+", " ");
    }

    @Test
    void readsCoefficientsOfATargetTheirRangeAndTotals() throws Exception {
        // Arguments: target "Y", no sign flip, no ABS sorting, the sort list, and no row limit.
        GetCoefficientsQuery q = new GetCoefficientsQuery(V122, GLMC, "Y", false, false, BY_COEFFICIENT, null);
        // Descending by coefficient: 1, 0.5, 0.25, -1.5, -2.5. A subname is joined to its name
        // with '.', the intercept is named <Intercept>, and a feature expression is named by its
        // text. The intercept's NULL STD_COEFFICIENT stays null.
        assertEquals(List.of("TXT.WORD| 1.0 0.2 [0.6, 1.4] 2.72 [1.82, 4.06]", "AGE| 0.5 0.8 [0.3, 0.7] 1.65 [1.35, 2.01]",
                             "\"AGE\" * \"INCOME\"| 0.25 0.1 [0.15, 0.35] 1.28 [1.16, 1.42]",
                             "<Intercept>| -1.5 null [-2.0, -1.0] 0.22 [0.14, 0.37]",
                             "CITY|Rome -2.5 -0.4 [-3.5, -1.5] 0.08 [0.03, 0.22]"), grid(dao.readItems(q)));
        // Index 1 is AGE, the second-highest coefficient at 0.5.
        GLMCoefficient age = dao.readItems(q).get(1);
        assertEquals("0.1 5.0 0.002", r(age.getStdError()) + " " + r(age.getTestStatistic()) + " " + r(age.getPValue()));
        // The range is taken over STD_COEFFICIENT (NULL, 0.8, -0.4, 0.1, 0.2), giving [-0.4, 0.8],
        // not over COEFFICIENT, which spans -2.5 to 1.
        assertEquals("[-0.4, 0.8]", Arrays.toString(dao.readItem(new GetMinMaxCoefficientQuery(V122, GLMC)).get()));
        // Five rows for Y. The largest absolute coefficient is |-2.5|. Map equality needs the
        // Integer 5 and the Double 2.5 types to match.
        assertEquals(Map.of("TOTAL_COEFFICIENTS", 5, "MAXIMUM_ABS_COEFFICIENT_VALUE", 2.5),
                     dao.readItem(new GetTotalCoefficientsForTargetQuery(V122, GLMC, List.of("Y"))).get());
    }

    @Test
    void flipSignTurnsCoefficientsLimitsAndExponentsAround() throws Exception {
        // Flipping negates the coefficients, so CITY 2.5, the intercept 1.5 and AGE*INCOME -0.25
        // are the top 3. Limits are negated and swapped, so [-3.5, -1.5] becomes [1.5, 3.5]. The
        // exponents are recomputed from the flipped values: exp(2.5)=12.1825, exp(1.5)=4.4817,
        // exp(3.5)=33.1155. The intercept's missing std becomes 0.0.
        assertEquals(List.of("CITY|Rome 2.5 0.4 [1.5, 3.5] 12.1825 [4.4817, 33.1155]",
                             "<Intercept>| 1.5 0.0 [1.0, 2.0] 4.4817 [2.7183, 7.3891]",
                             "\"AGE\" * \"INCOME\"| -0.25 -0.1 [-0.35, -0.15] 0.7788 [0.7047, 0.8607]"),
                     grid(dao.readItems(new GetCoefficientsQuery(V122, GLMC, "Y", true, false, BY_COEFFICIENT, 3))));
    }

    @Test
    void sortOnAbsoluteValuesNamesAndValuesAndTheRowLimit() throws Exception {
        List<SortSpec> sorts = List.of(new SortSpec("P_VALUE", ASCENDING, false), new SortSpec("COEFFICIENT", DESCENDING));
        GetCoefficientsQuery byAbs = new GetCoefficientsQuery(V122, GLMC, "Y", false, true, sorts, 2);
        // As the expected text shows, the spec built with false is left out of the ORDER BY, and
        // with the ABS flag the coefficient is sorted by magnitude.
        assertTrue(sql(byAbs).endsWith(") order by ABS(COEFFICIENT) DESC NULLS LAST ) where rownum <= 2"), sql(byAbs));
        // |-2.5| for CITY and |-1.5| for the intercept are the two largest of the five, and rownum
        // <= 2 keeps just those.
        assertEquals(List.of("CITY", "<Intercept>"),
                     dao.readItems(byAbs).stream().map(c -> c.getAttributeName()).collect(Collectors.toList()));
        sorts = List.of(new SortSpec("ATTRIBUTE_VALUE", DESCENDING), new SortSpec("attribute_name_subname", DESCENDING),
                        new SortSpec("P_VALUE", ASCENDING));
        GetCoefficientsQuery byName = new GetCoefficientsQuery(V122, GLMC, "Y", false, true, sorts, null);
        // Only the numeric P_VALUE is wrapped in ABS. The name columns, including the lower-case
        // one, pass through as given.
        assertTrue(sql(byName).endsWith(" order by ATTRIBUTE_VALUE DESC NULLS LAST ,attribute_name_subname DESC NULLS LAST"
                                        + " ,ABS(P_VALUE) ASC ) "), sql(byName));
        // CITY leads because it alone has an attribute value. TXT.WORD and AGE follow in
        // descending name order, and the NULL names come last.
        assertEquals(List.of("CITY", "TXT.WORD", "AGE"), dao.readItems(byName).stream().limit(3)
            .map(c -> c.getAttributeName()).collect(Collectors.toList()));
        // ascending, the NULL names (intercept, feature expression) sort last, as on Oracle
        GetCoefficientsQuery upByName = new GetCoefficientsQuery(V122, GLMC, "Y", false, false,
            List.of(new SortSpec("attribute_name_subname", ASCENDING)), null);
        assertEquals(List.of("AGE", "CITY", "TXT.WORD"), dao.readItems(upByName).stream().limit(3)
            .map(c -> c.getAttributeName()).collect(Collectors.toList()));
    }

    @Test
    void numericTargetOfAPartitionAndRegression() throws Exception {
        // Partition P2 of GLMP, whose target is numeric.
        ModelDescriptor p2 = new ModelDescriptor("DMUSER", "GLMP", "P2");
        GetCoefficientsQuery q = new GetCoefficientsQuery(V122, p2, 1, false, false, BY_COEFFICIENT, null);
        // The int target 1 is bound as BigDecimal 1.0, which has scale 1 and so equals only a
        // BigDecimal of that scale. The partition is bound as partitionId.
        assertEquals(Map.of("target", new BigDecimal("1.0"), "partitionId", "P2"), RecordedBinds.of(q::setParameters));
        // Only P2's target-1 rows remain. P1's row and the target-0 row are excluded.
        assertEquals(List.of("AGE 0.7", "<Intercept> -1.0"), dao.readItems(q).stream()
            .map(c -> c.getAttributeName() + " " + c.getCoefficient1()).collect(Collectors.toList()));
        // P2's STD_COEFFICIENT values are 0.9, NULL and -0.2. The 0.6 belongs to P1.
        assertEquals("[-0.2, 0.9]", Arrays.toString(dao.readItem(new GetMinMaxCoefficientQuery(V122, p2)).get()));
        // Two coefficients for target 1. The largest absolute value is the intercept's |-1| = 1.0.
        assertEquals(Map.of("TOTAL_COEFFICIENTS", 2, "MAXIMUM_ABS_COEFFICIENT_VALUE", 1.0),
                     dao.readItem(new GetTotalCoefficientsForTargetQuery(V122, p2, List.of(BigDecimal.ONE))).get());

        ModelDescriptor whole = new ModelDescriptor("DMUSER", "GLMR");
        // The regression constructor takes no target, and an unpartitioned model needs no binds.
        GetCoefficientsQuery regression = new GetCoefficientsQuery(V122, whole, false, false, BY_COEFFICIENT, null);
        assertEquals(Map.of(), RecordedBinds.of(regression::setParameters));
        assertEquals(List.of("<Intercept> 10.0", "X 2.0"), dao.readItems(regression).stream()
            .map(c -> c.getAttributeName() + " " + c.getCoefficient1()).collect(Collectors.toList()));
        // The totals constructor without a target list counts every row: 2, with the largest |10|.
        assertEquals(Map.of("TOTAL_COEFFICIENTS", 2, "MAXIMUM_ABS_COEFFICIENT_VALUE", 10.0),
                     dao.readItem(new GetTotalCoefficientsForTargetQuery(V122, whole)).get());
    }

    @Test
    void before122TheDetailsFunctionIsReadByClass() throws Exception {
        GetCoefficientsQuery q = new GetCoefficientsQuery(V112, GLMC, "Y", true, false, BY_COEFFICIENT, null);
        // Before 12.2 the coefficients come from the details table function, filtered to one
        // CLASS.
        assertTrue(sql(q).contains(" from table(DBMS_DATA_MINING.GET_MODEL_DETAILS_GLM(:model)) WHERE CLASS = :target)"),
                   sql(q));
        // The 11.2 SQL has no FEATURE_EXPRESSION column and keeps no unreplaced {$ marker.
        assertFalse(sql(q).contains("FEATURE_EXPRESSION") || sql(q).contains("{$"), sql(q));
        assertEquals(Map.of("target", "Y", "model", "\"DMUSER\".\"GLMC\""), RecordedBinds.of(q::setParameters));
        GetMinMaxCoefficientQuery range = new GetMinMaxCoefficientQuery(V112, GLMC);
        assertTrue(sql(range).contains(" FROM TABLE(dbms_data_mining.get_model_details_glm( :model )) t )"), sql(range));
        assertEquals(Map.of("model", "\"DMUSER\".\"GLMC\""), RecordedBinds.of(range::setParameters));
        // Each target gets its own bind, TARGET0, TARGET1 and so on, in list order.
        GetTotalCoefficientsForTargetQuery totals = new GetTotalCoefficientsForTargetQuery(V112, GLMC, List.of("Y", "N"));
        assertEquals("SELECT COUNT(*) TOTAL_COEFFICIENTS, MAX(ABS(COEFFICIENT)) MAXIMUM_ABS_COEFFICIENT_VALUE FROM"
                     + " TABLE(DBMS_DATA_MINING.GET_MODEL_DETAILS_GLM(:MODEL)) WHERE CLASS IN (:TARGET0, :TARGET1)",
                     sql(totals));
        assertEquals(Map.of("TARGET0", "Y", "TARGET1", "N", "MODEL", "\"DMUSER\".\"GLMC\""),
                     RecordedBinds.of(totals::setParameters));
        try (Connection c = MANAGER.getConnection()) {
            // The rows come from the 12.2 table in the 11.2 column layout, and NVL turns the
            // intercept's std into 0.0. q was built with the flip flag, yet the values come out as
            // stored, so the mapper does not change the sign.
            assertEquals(List.of("TXT.WORD| 1.0 0.2 [0.6, 1.4] 2.72 [1.82, 4.06]",
                                 "<Intercept>| -1.5 0.0 [-2.0, -1.0] 0.22 [0.14, 0.37]"),
                         grid(q.getMapper().mapAll(c.createStatement().executeQuery(
                             "SELECT NVL2(ATTRIBUTE_SUBNAME, ATTRIBUTE_NAME || '.' || ATTRIBUTE_SUBNAME, ATTRIBUTE_NAME)"
                             + " ATTRIBUTE_NAME_SUBNAME, ATTRIBUTE_NAME, ATTRIBUTE_VALUE, COEFFICIENT, STD_ERROR,"
                             + " TEST_STATISTIC, P_VALUE, NVL(STD_COEFFICIENT, 0) STD_COEFFICIENT, LOWER_COEFF_LIMIT,"
                             + " UPPER_COEFF_LIMIT, EXP_COEFFICIENT, EXP_LOWER_COEFF_LIMIT, EXP_UPPER_COEFF_LIMIT"
                             + " FROM DMUSER.\"DM$VDGLMC\" WHERE COEFFICIENT IN (1, -1.5) ORDER BY 4 DESC"))));
        }
    }

    @Test
    void propensitiesPivotTheTwoTargetsAndMapTheMissingSide() throws Exception {
        // Targets "Y" and "N'o". The quote in the second tests literal escaping. The ABS flag is
        // set, with a limit of 10.
        GetAllPropensitiesQuery all = new GetAllPropensitiesQuery(V122, new ModelDescriptor("DMUSER", "GLMC", "P1"),
                                                                  "Y", "N'o", true, BY_COEFFICIENT, 10);
        String text = sql(all);
        // N'o is written as 'N''o' in the pivot list. The two pivoted sides are summed as absolute
        // values. Only rows with at least one side present are kept.
        for (String part : List.of("select * from ( select * from ( select TARGET, feature_expression, nvl2(",
                                   " ( ABS(nvl(C1,0)) + ABS(nvl(c2,0)) ) PROPENSITY_TARGET from (select"
                                   + " T.TARGET_VALUE TARGET_ATTRIBUTE_VALUE, T.TARGET_VALUE TARGET,",
                                   " T.STD_COEFFICIENT COEFFICIENT , T.feature_expression from DMUSER.DM$VDGLMC t"
                                   + " where PARTITION_NAME = :pname ) pivot(max(\"COEFFICIENT\") for"
                                   + " TARGET_ATTRIBUTE_VALUE in ('Y' C1, 'N''o' C2 ) ) where C1 is not null or C2 is"
                                   + " not null) order by ABS(COEFFICIENT) DESC NULLS LAST )where rownum <= 10")) {
            assertTrue(text.contains(part), text);
        }
        // Only the partition is bound. The targets are written into the SQL as literals.
        assertEquals(Map.of("pname", "P1"), RecordedBinds.of(all::setParameters));
        // On 11.2 with numeric targets 1 and 0 and no sorts, the SQL reads CLASS from the table
        // function. The literals are unquoted, and the sum has no ABS.
        GetTotalPropensitiesQuery total = new GetTotalPropensitiesQuery(V112, GLMC, 1, 0, false, List.of());
        text = sql(total);
        assertTrue(text.startsWith("select COUNT(*) TOTAL_PROPENSITIES from ( select * from ( select TARGET,"
                                   + " nvl2( ATTRIBUTE_SUBNAME,"), text);
        assertTrue(text.endsWith("((nvl(C1,0)) + (nvl(c2,0)) ) PROPENSITY_TARGET from (select T.CLASS"
                                 + " TARGET_ATTRIBUTE_VALUE, T.CLASS TARGET, T.ATTRIBUTE_NAME, T.ATTRIBUTE_SUBNAME,"
                                 + " T.ATTRIBUTE_VALUE ATTRIBUTE_VALUE, T.STD_COEFFICIENT COEFFICIENT from"
                                 + " TABLE(dbms_data_mining.get_model_details_glm(:model)) t ) pivot(max(\"COEFFICIENT\")"
                                 + " for TARGET_ATTRIBUTE_VALUE in (1 C1, 0 C2 ) ) where C1 is not null or C2 is not"
                                 + " null) )"), text);
        assertEquals(Map.of("model", "\"DMUSER\".\"GLMC\""), RecordedBinds.of(total::setParameters));

        try (Connection c = MANAGER.getConnection()) {
            // A missing side is filled with the negation of the other side. ONE -1.5 gives TWO
            // 1.5, TWO 0.1 gives ONE -0.1, and ONE 0.2 gives TWO -0.2. CITY has both sides, so 0.5
            // and 0.25 are kept.
            assertEquals(List.of("<Intercept>| -1.5 1.5", "\"AGE\" * \"INCOME\"| -0.1 0.1", "TXT.WORD| 0.2 -0.2",
                                 "CITY|Rome 0.5 0.25"),
                         propensities(all.getMapper().mapAll(c.createStatement().executeQuery("SELECT * FROM DMUSER.PROPENSITIES"))));
            // The 11.2 mapper reads the layout without FEATURE_EXPRESSION, so only rows with no
            // expression and no value are selected for it.
            assertEquals(List.of("<Intercept>| -1.5 1.5", "TXT.WORD| 0.2 -0.2"),
                         propensities(new GetAllPropensitiesQuery(V112, GLMC, "Y", "N", false, List.of(), null)
                             .getMapper().mapAll(c.createStatement().executeQuery(
                                 "SELECT TARGET, ATTRIBUTE_NAME_SUBNAME, ATTRIBUTE_NAME, ATTRIBUTE_VALUE,"
                                 + " PROPENSITY_TARGET_ONE, PROPENSITY_TARGET_TWO, PROPENSITY_TARGET FROM"
                                 + " DMUSER.PROPENSITIES WHERE FEATURE_EXPRESSION IS NULL AND ATTRIBUTE_VALUE IS NULL"))));
        }
    }

    private static List<String> propensities(List<AttributeBiCoefficient> rows) {
        // Prints name|value followed by the two rounded propensity coefficients.
        return rows.stream().map(p -> p.getAttributeName() + "|" + p.getAttributeValue() + " " + r(p.getCoefficient1())
                                      + " " + r(p.getCoefficient2())).collect(Collectors.toList());
    }

    @Test
    void classReferenceValuesComeFromTheDetailsFunction() throws Exception {
        ClassReferenceValuesQuery q = new ClassReferenceValuesQuery(V122, GLMC);
        // The model name is bound to the single positional placeholder, recorded under the key
        // "1".
        assertEquals("SELECT DISTINCT CLASS FROM TABLE(DBMS_DATA_MINING.GET_MODEL_DETAILS_GLM(?))", sql(q).trim());
        assertEquals(Map.of("1", "\"DMUSER\".\"GLMC\""), RecordedBinds.of(q::setParameters));
        try (Connection c = MANAGER.getConnection()) {
            // The mapper keeps each CLASS in result order. DISTINCT in the query drops the second
            // Y.
            assertEquals(List.of("N", "Y"), q.getMapper().mapAll(c.createStatement().executeQuery(
                "SELECT DISTINCT CLASS FROM (VALUES ('Y'), ('N'), ('Y')) V(CLASS) ORDER BY CLASS")));
        }
    }
}
