/*
 * Tests the Naive Bayes viewer queries: each target's conditional probabilities with its prior,
 * the count of those rows, and propensities that pivot two target values side by side. fill()
 * creates conditional (DM$VV) and prior (DM$VP) tables for an unpartitioned string-target model
 * NBS and a partitioned numeric-target model NBN, plus a PROPENSITIES table of already-pivoted
 * rows. At 12.2 the queries run against those tables. For 11.2 only the SQL text built on
 * DBMS_DATA_MINING.GET_MODEL_DETAILS_NB and the binds recorded from setParameters are checked.
 * sql() and rows() turn queries and mapped rows into strings for the assertions.
 */
package oracle.dmt.dataminer.core.dal.sql.queries.clas.nb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import oracle.dmt.dataminer.core.dal.sql.SqlDataAccessObject;
import oracle.dmt.dataminer.core.dal.sql.queries.RecordedBinds;
import oracle.dmt.dataminer.core.example.Example;
import oracle.dmt.dataminer.core.model.common.build.AttributeBiCoefficient;
import oracle.dmt.dataminer.core.model.common.build.ModelDescriptor;
import oracle.dmt.dataminer.core.utils.db.DbVersions;
import oracle.javatools.util.Version;
import oracle.jdbc.OraclePreparedStatement;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Naive Bayes probabilities and propensities. */
class NaiveBayesTest {

    /**
     * The version passed to each query picks the SQL it builds: V122 reads the model views, and
     * V112 calls the detail function.
     */
    private static final Version V122 = DbVersions.V12_2_0_0.get();
    private static final Version V112 = DbVersions.V11_2_0_4.get();
    private static final Example.SettingsConnectionManager MANAGER =
        new Example.SettingsConnectionManager("jdbc:oracle:thin:@nbviewer", "DMUSER", "", V122);
    private final SqlDataAccessObject dao = new SqlDataAccessObject(MANAGER);
    /**
     * NBS carries no partition, so no PARTITION_NAME is bound for it. The "P2" of NBN_P2 becomes
     * the PARTITION_NAME bind checked at the first numeric test.
     */
    private static final ModelDescriptor NBS = new ModelDescriptor("DMUSER", "NBS");
    private static final ModelDescriptor NBN_P2 = new ModelDescriptor("DMUSER", "NBN", "P2");
    /**
     * The column list of a conditional table. fill() replaces {$T} with VARCHAR2 for NBS and
     * NUMBER for NBN, so both string and numeric target values are exercised.
     */
    private static final String VV = " (PARTITION_NAME VARCHAR2(128), TARGET_NAME VARCHAR2(128), TARGET_VALUE {$T},"
        + " ATTRIBUTE_NAME VARCHAR2(128), ATTRIBUTE_SUBNAME VARCHAR2(4000), ATTRIBUTE_VALUE VARCHAR2(4000),"
        + " CONDITIONAL_PROBABILITY BINARY_DOUBLE, \"COUNT\" NUMBER(38,10));\n";
    /**
     * The column list of a prior table, typed through the same {$T} replacement as VV.
     */
    private static final String VP = " (PARTITION_NAME VARCHAR2(128), TARGET_NAME VARCHAR2(128), TARGET_VALUE {$T},"
        + " PRIOR_PROBABILITY BINARY_DOUBLE, \"COUNT\" NUMBER(38,10));\n";

    @BeforeAll
    static void fill() throws Exception {
        // NBS has three conditionals for Y (0.6, 0.4, 0.7) and two for N (0.2, 0.8), with priors
        // 0.25 and 0.75. In NBN, partition P2 gives target 1 a conditional of 0.3 and a prior of
        // 0.1, and gives target 0 a conditional of 0.5 and a prior of 0.9. In PROPENSITIES, each
        // row leaves one target column null.
        Example.runScript(MANAGER, "CREATE TABLE DMUSER.\"DM$VVNBS\"" + VV.replace("{$T}", "VARCHAR2(4000)")
            + "INSERT INTO DMUSER.\"DM$VVNBS\" VALUES (NULL, 'BUY', 'Y', 'AGE', NULL, '20-30', 0.6, 60),"
            + " (NULL, 'BUY', 'Y', 'AGE', NULL, '30-40', 0.4, 40), (NULL, 'BUY', 'Y', 'TXT', 'WORD', '1', 0.7, 70),"
            + " (NULL, 'BUY', 'N', 'AGE', NULL, '20-30', 0.2, 60), (NULL, 'BUY', 'N', 'AGE', NULL, '30-40', 0.8, 240);\n"
            + "CREATE TABLE DMUSER.\"DM$VPNBS\"" + VP.replace("{$T}", "VARCHAR2(4000)")
            + "INSERT INTO DMUSER.\"DM$VPNBS\" VALUES (NULL, 'BUY', 'Y', 0.25, 100), (NULL, 'BUY', 'N', 0.75, 300);\n"
            + "CREATE TABLE DMUSER.\"DM$VVNBN\"" + VV.replace("{$T}", "NUMBER(38,10)")
            + "INSERT INTO DMUSER.\"DM$VVNBN\" VALUES ('P1', 'BUY', 1, 'AGE', NULL, 'young', 0.9, 9),"
            + " ('P2', 'BUY', 1, 'AGE', NULL, 'young', 0.3, 3), ('P2', 'BUY', 0, 'AGE', NULL, 'young', 0.5, 45);\n"
            + "CREATE TABLE DMUSER.\"DM$VPNBN\"" + VP.replace("{$T}", "NUMBER(38,10)")
            + "INSERT INTO DMUSER.\"DM$VPNBN\" VALUES ('P1', 'BUY', 1, 0.5, 10), ('P1', 'BUY', 0, 0.5, 10),"
            + " ('P2', 'BUY', 1, 0.1, 10), ('P2', 'BUY', 0, 0.9, 90);\n"
            + "CREATE TABLE DMUSER.PROPENSITIES (ATTRIBUTE_NAME_SUBNAME VARCHAR2(100), ATTRIBUTE_VALUE VARCHAR2(100),"
            + " PROPENSITY_TARGET_ONE NUMBER(38,10), PROPENSITY_TARGET_TWO NUMBER(38,10), PROPENSITY_TARGET NUMBER(38,10));\n"
            + "INSERT INTO DMUSER.PROPENSITIES VALUES ('AGE', '20-30', 0.5, NULL, 0.5), ('AGE', '30-40', NULL, 0.6, 0.6);");
    }

    /**
     * Collapses every run of whitespace, newlines included, into one space, so text checks don't
     * depend on the layout of the generated SQL.
     */
    private static String sql(Object query) {
        return query.toString().replaceAll("\\s+", " ");
    }

    /**
     * Renders each row as "name|value coefficient1 coefficient2" so whole result lists compare as
     * strings.
     */
    private static List<String> rows(List<AttributeBiCoefficient> rows) {
        return rows.stream().map(r -> r.getAttributeName() + "|" + r.getAttributeValue() + " " + r.getCoefficient1()
                                      + " " + r.getCoefficient2()).collect(Collectors.toList());
    }

    @Test
    void readsProbabilitiesOfATargetWithItsPriorAndTheirCount() throws Exception {
        // Rows come sorted by probability, descending, with attribute name and subname joined by a
        // dot (TXT.WORD). The prior is appended as "<PRIOR>" with the value "NULL" and sorts last
        // at 0.25. The second coefficient reads 0.0 on these rows.
        assertEquals(List.of("TXT.WORD|1 0.7 0.0", "AGE|20-30 0.6 0.0", "AGE|30-40 0.4 0.0", "<PRIOR>|NULL 0.25 0.0"),
                     rows(dao.readItems(new GetProbabilitiesQuery(V122, NBS, "Y", 10))));
        // Counts conditional rows for the listed targets only: 3 for Y plus 2 for N gives 5, and
        // prior rows are not counted.
        assertEquals(5, dao.readItem(new GetTotalCountProbabilitiesQuery(V122, NBS, List.of("Y", "N"))).get());
    }

    @Test
    void numericTargetOfAPartitionAndTheRowLimit() throws Exception {
        GetProbabilitiesQuery q = new GetProbabilitiesQuery(V122, NBN_P2, 1, 10);
        // The integer target 1 is recorded as 1.0, and the partition comes from the descriptor.
        assertEquals(Map.of("PARTITION_NAME", "P2", "TARGET_VALUE", 1.0), RecordedBinds.of(q::setParameters));
        // The partition filter drops the P1 row with 0.9, leaving P2's 0.3 and its prior 0.1.
        assertEquals(List.of("AGE|young 0.3 0.0", "<PRIOR>|NULL 0.1 0.0"), rows(dao.readItems(q)));
        // The row limit applies after sorting. N's values 0.8, 0.75 (prior) and 0.2 sort in that
        // order, so a limit of 2 keeps 0.8 and the prior.
        assertEquals(List.of("AGE|30-40 0.8 0.0", "<PRIOR>|NULL 0.75 0.0"),
                     rows(dao.readItems(new GetProbabilitiesQuery(V122, NBS, "N", 2))));
        // The result is 2 because this counts P2's conditional rows for targets 1 and 0, not their
        // COUNT values of 3 and 45.
        assertEquals(2, dao.readItem(new GetTotalCountProbabilitiesQuery(V122, NBN_P2,
                                                                         List.of(BigDecimal.ONE, BigDecimal.ZERO))).get());
    }

    @Test
    void before122TheDetailsFunctionIsReadByTheTargetsType() throws Exception {
        // Before 12.2 a string target is compared on target_attribute_str_value. The same
        // :target_value bind is used in both the conditionals branch and the prior branch of the
        // UNION.
        GetProbabilitiesQuery text = new GetProbabilitiesQuery(V112, NBS, "Y", 10);
        assertTrue(sql(text).contains(" FROM TABLE(DBMS_DATA_MINING.GET_MODEL_DETAILS_NB(:model)) T, TABLE(T.conditionals) C"
                                      + " WHERE T.target_attribute_str_value = :target_value UNION SELECT '<PRIOR>'"
                                      + " attribute_name_subname, 'NULL' attribute_value, prior_probability probability"
                                      + " FROM TABLE(DBMS_DATA_MINING.GET_MODEL_DETAILS_NB(:model)) WHERE"
                                      + " target_attribute_str_value = :target_value) ) ORDER BY probability DESC NULLS"
                                      + " LAST , attribute_name_subname ASC , attribute_value ASC ) WHERE rownum <= 10"),
                   sql(text));
        // The model is bound as the quoted owner and name.
        assertEquals(Map.of("model", "\"DMUSER\".\"NBS\"", "target_value", "Y"), RecordedBinds.of(text::setParameters));
        GetProbabilitiesQuery number = new GetProbabilitiesQuery(V112, NBS, 1, 10);
        // Splitting on the clause and subtracting one counts its occurrences: a numeric target
        // switches both branches to target_attribute_num_value.
        assertEquals(2, sql(number).split("target_attribute_num_value = :target_value").length - 1, sql(number));
        assertEquals(Map.of("model", "\"DMUSER\".\"NBS\"", "target_value", 1.0),
                     RecordedBinds.of(number::setParameters));
        GetTotalCountProbabilitiesQuery count = new GetTotalCountProbabilitiesQuery(V112, NBS, List.of("Y", "N"));
        // Each target gets its own bind, numbered in list order (TARGET_VALUE0, TARGET_VALUE1).
        // trim() drops the whitespace left at the ends.
        assertEquals("SELECT COUNT(*) FROM TABLE(DBMS_DATA_MINING.GET_MODEL_DETAILS_NB(:model)) T,TABLE(T.CONDITIONALS) C"
                     + " WHERE T.TARGET_ATTRIBUTE_STR_VALUE IN (:TARGET_VALUE0, :TARGET_VALUE1)", sql(count).trim());
        assertEquals(Map.of("model", "\"DMUSER\".\"NBS\"", "TARGET_VALUE0", "Y", "TARGET_VALUE1", "N"),
                     RecordedBinds.of(count::setParameters));
    }

    @Test
    void propensitiesPivotTheTwoTargetsOverTheirPartitionsPriors() throws Exception {
        // Targets 1 and 0 become pivot columns c1 and c2, the flag is true, and at most 20 rows
        // are kept.
        GetPropensitiesQuery q = new GetPropensitiesQuery(V122, NBN_P2, 1, 0, true, 20);
        String text = sql(q);
        // Checks the main pieces of the query: the nested selects, the product of prior and
        // conditional, the join on target name, target value and partition, the pivot that drops
        // rows where both targets are null, and the final row limit.
        for (String part : List.of("SELECT * FROM ( SELECT * FROM ( SELECT attribute_name_subname, attribute_value,",
                                   " FROM ( Select a.TARGET_VALUE as TARGET_ATTRIBUTE_VALUE, b.PRIOR_PROBABILITY *"
                                   + " a.CONDITIONAL_PROBABILITY as ATTRIBUTE_VALUE_PROB,",
                                   " FROM DMUSER.DM$VVNBN a, DMUSER.DM$VPNBN b WHERE A.TARGET_NAME = B.TARGET_NAME AND"
                                   + " A.TARGET_VALUE = B.TARGET_VALUE AND A.PARTITION_NAME = :PARTITION_NAME",
                                   " FOR target_attribute_value IN ( 1 c1, 0 c2 )) WHERE c1 IS NOT NULL OR c2 IS NOT NULL",
                                   " attribute_value ASC ) WHERE rownum <= 20")) {
            assertTrue(text.contains(part), text);
        }
        // Only the partition is bound, because the target values are written into the PIVOT as
        // literals.
        assertEquals(Map.of("PARTITION_NAME", "P2"), RecordedBinds.of(q::setParameters));
        // The raw text keeps its newlines. The join subquery is cut from "Select a." up to the
        // first ") p" followed by a newline, so it can be run on its own; this depends on that
        // exact layout.
        String raw = q.toString();
        try (Connection c = MANAGER.getConnection();
             PreparedStatement joined = c.prepareStatement(raw.substring(raw.indexOf("Select a."), raw.indexOf(") p\n", raw.indexOf("Select a."))))) {
            // setParameters binds PARTITION_NAME onto the cut statement, which contains the same
            // :PARTITION_NAME marker.
            q.setParameters((OraclePreparedStatement) joined);
            List<String> found = new ArrayList<>();
            try (ResultSet rs = joined.executeQuery()) {
                while (rs.next()) {
                    // Column 2 is the product of prior and conditional, rounded to four places.
                    // For example, 0.1 × 0.3 = 0.03 for target 1 and 0.9 × 0.5 = 0.45 for target
                    // 0.
                    found.add(rs.getInt(1) + " " + Math.round(rs.getDouble(2) * 1e4) / 1e4 + " " + rs.getString(4));
                }
            }
            assertEquals(List.of("1 0.03 young", "0 0.45 young"), found);

            ResultSet rs = c.createStatement().executeQuery("SELECT * FROM DMUSER.PROPENSITIES");
            // With the flag true, a null target column reads back as the negative of the row's
            // other value: 0.5 gives -0.5, and 0.6 gives -0.6.
            assertEquals(List.of("AGE|20-30 0.5 -0.5", "AGE|30-40 -0.6 0.6"), rows(q.getMapper().mapAll(rs)));
            rs = c.createStatement().executeQuery("SELECT * FROM DMUSER.PROPENSITIES");
            // With the flag false, the same rows keep their nulls.
            assertEquals(List.of("AGE|20-30 0.5 null", "AGE|30-40 null 0.6"),
                         rows(new GetPropensitiesQuery(V122, NBS, "Y", "N", false, null).getMapper().mapAll(rs)));
        }
    }

    @Test
    void propensityCountBefore122() throws Exception {
        // The second target contains a quote to check how the inlined pivot literal is escaped.
        GetTotalCountPropensitiesQuery q = new GetTotalCountPropensitiesQuery(V112, NBS, "Y", "N'o");
        String text = sql(q);
        assertTrue(text.startsWith("SELECT COUNT(*) FROM ( SELECT * FROM ("), text);
        // The quote in the pivot literal is doubled ('N''o'), because target values are inlined
        // rather than bound.
        assertTrue(text.contains(" FROM TABLE ( dbms_data_mining.get_model_details_nb(:model) ) t, TABLE ( t.conditionals )"
                                 + " s ) p ) ORDER BY attribute_name_subname, target_attribute_value ) ) PIVOT ( MAX ("
                                 + " agg_attribute_value_prob ) FOR target_attribute_value IN ( 'Y' c1, 'N''o' c2 ))"), text);
        // The count query ends after its ordering, with no rownum limit.
        assertTrue(text.endsWith(" attribute_value ASC ) "), text);
        // Only the model is bound, because the targets are literals.
        assertEquals(Map.of("model", "\"DMUSER\".\"NBS\""), RecordedBinds.of(q::setParameters));
    }
}
