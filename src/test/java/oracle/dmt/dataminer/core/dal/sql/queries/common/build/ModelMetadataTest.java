/*
 * Checks the model-metadata queries of this package against rows that fill() writes once for the
 * class. Most tests build a query for a database version, run it through a SqlDataAccessObject on
 * the shared connection manager, and flatten the mapped items into strings so that one
 * assertEquals compares a whole result. Other tests compare the SQL text a query renders and the
 * binds it records. They then feed hand-written SELECTs, shaped like real results, to the query's
 * own mapper. Most expected strings trace back to the script in fill().
 */
package oracle.dmt.dataminer.core.dal.sql.queries.common.build;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import oracle.dmt.dataminer.core.dal.sql.SqlDataAccessObject;
import oracle.dmt.dataminer.core.dal.sql.queries.RecordedBinds;
import oracle.dmt.dataminer.core.example.Example;
import oracle.dmt.dataminer.core.model.common.build.MiningAttributeInfo;
import oracle.dmt.dataminer.core.model.common.build.MiningModelSettings;
import oracle.dmt.dataminer.core.model.common.build.ModelDescriptor;
import oracle.dmt.dataminer.core.model.common.build.ModelGeneralDescription;
import oracle.dmt.dataminer.core.utils.db.DbVersions;
import oracle.javatools.util.Version;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Model header, settings, attributes, global details, computed settings and alerts. */
class ModelMetadataTest {

    /**
     * Queries built with V122 take the 12.2 SQL paths and queries built with V112 take the older
     * ones. The connection manager itself is created with V122, whichever version a query uses.
     */
    private static final Version V122 = DbVersions.V12_2_0_0.get();
    private static final Version V112 = DbVersions.V11_2_0_4.get();
    private static final Example.SettingsConnectionManager MANAGER =
        new Example.SettingsConnectionManager("jdbc:oracle:thin:@modelmetadata", "DMUSER", "", V122);
    private final SqlDataAccessObject dao = new SqlDataAccessObject(MANAGER);
    /**
     * A descriptor with no partition. Whole-model queries bind it as owner, model_name and the
     * quoted "DMUSER"."GLM1".
     */
    private static final ModelDescriptor GLM = new ModelDescriptor("DMUSER", "GLM1");

    @BeforeAll
    static void fill() throws Exception {
        // KM1 exists under both DMUSER and SALES, so owner filters and qualified names can be told
        // apart. DMUSER.KM1 has partitions P1 and P2, keyed by REGION at position 1 and SEG at
        // position 2, with the key rows inserted out of position order. The DM$VG, DM$VS and DM$VW
        // tables give the global-detail, computed-setting and alert rows that the tests read back
        // per partition.
        Example.runScript(MANAGER, "CREATE SCHEMA SALES;\n"
            + "INSERT INTO ALL_MINING_MODELS VALUES"
            + " ('DMUSER', 'GLM1', 'CLASSIFICATION', 'GENERALIZED_LINEAR_MODEL', DATE '2020-01-02', 12, 0.5, 'churn'),"
            + " ('DMUSER', 'KM1', 'CLUSTERING', 'KMEANS', DATE '2020-01-03', 3, 0.25, NULL),"
            + " ('DMUSER', 'ESA1', 'FEATURE_EXTRACTION', 'EXPLICIT_SEMANTIC_ANALYS', NULL, 1, 1, NULL),"
            + " ('SALES', 'KM1', 'CLUSTERING', 'O_CLUSTER', NULL, 2, 1, NULL);\n"
            + "INSERT INTO USER_MINING_MODELS VALUES ('KM1', 'CLUSTERING', 'KMEANS', NULL, 3, 0.25, 'mine');\n"
            + "INSERT INTO ALL_MINING_MODEL_SETTINGS VALUES"
            + " ('DMUSER', 'GLM1', 'ALGO_NAME', 'ALGO_GENERALIZED_LINEAR_MODEL', 'INPUT'),"
            + " ('DMUSER', 'GLM1', 'GLMS_RIDGE_REGRESSION', 'GLMS_RIDGE_REG_ENABLE', 'DEFAULT'),"
            + " ('DMUSER', 'GLM1', 'CLAS_PRIORS_TABLE_NAME', 'PRIORS', 'INPUT'),"
            + " ('DMUSER', 'KM1', 'ALGO_NAME', 'ALGO_KMEANS', 'INPUT'),"
            + " ('SALES', 'KM1', 'ALGO_NAME', 'ALGO_O_CLUSTER', 'INPUT');\n"
            + "INSERT INTO ALL_MINING_MODEL_ATTRIBUTES VALUES"
            + " ('DMUSER', 'GLM1', 'AGE', 'NUMERICAL', 'NUMBER', 22, NULL, NULL, 'ACTIVE', 'NO', NULL),"
            + " ('DMUSER', 'GLM1', 'CITY', 'CATEGORICAL', 'VARCHAR2', 20, NULL, NULL, 'ACTIVE', 'NO', 'NOPREP'),"
            + " ('DMUSER', 'GLM1', 'ID', 'NUMERICAL', 'NUMBER', 22, 10, 0, 'INACTIVE', 'NO', NULL),"
            + " ('DMUSER', 'GLM1', 'CHURN', 'CATEGORICAL', 'VARCHAR2', 1, NULL, NULL, 'ACTIVE', 'YES', NULL),"
            + " ('SALES', 'KM1', 'AGE', 'NUMERICAL', 'NUMBER', 22, NULL, NULL, 'ACTIVE', 'NO', NULL);\n"
            + "INSERT INTO ALL_MINING_MODEL_PARTITIONS VALUES ('DMUSER', 'KM1', 'P1', 2, 'SEG', 'A'),"
            + " ('DMUSER', 'KM1', 'P1', 1, 'REGION', 'EAST'), ('DMUSER', 'KM1', 'P2', 1, 'REGION', 'WEST'),"
            + " ('DMUSER', 'KM1', 'P2', 2, 'SEG', 'B'), ('SALES', 'KM1', 'P1', 1, 'STORE', 'NORTH');\n"
            + "CREATE TABLE DMUSER.\"DM$VGGLM1\" (PARTITION_NAME VARCHAR2(128), NAME VARCHAR2(30),"
            + " NUMERIC_VALUE NUMBER(38,10), STRING_VALUE VARCHAR2(4000));\n"
            + "INSERT INTO DMUSER.\"DM$VGGLM1\" VALUES (NULL, 'NUM_ROWS', 1000, NULL), (NULL, 'CONVERGED', NULL, 'YES'),"
            + " (NULL, 'ITERATIONS', 8, NULL);\n"
            + "CREATE TABLE DMUSER.\"DM$VGKM1\" AS SELECT * FROM DMUSER.\"DM$VGGLM1\" WHERE 1 = 0;\n"
            + "INSERT INTO DMUSER.\"DM$VGKM1\" VALUES ('P1', 'NUM_ROWS', 40, NULL), ('P2', 'NUM_ROWS', 60, NULL);\n"
            + "CREATE TABLE DMUSER.\"DM$VSKM1\" (PARTITION_NAME VARCHAR2(128), SETTING_NAME VARCHAR2(30),"
            + " SETTING_VALUE VARCHAR2(4000));\n"
            + "INSERT INTO DMUSER.\"DM$VSKM1\" VALUES ('P1', 'CLUS_NUM_CLUSTERS', '4'), ('P2', 'CLUS_NUM_CLUSTERS', '6');\n"
            + "CREATE TABLE DMUSER.\"DM$VWKM1\" (PARTITION_NAME VARCHAR2(128), ERROR_NUMBER BINARY_DOUBLE,"
            + " ERROR_TEXT VARCHAR2(4000));\n"
            + "INSERT INTO DMUSER.\"DM$VWKM1\" VALUES ('P1', 1, 'too few rows'), ('P2', 2, 'not converged');");
    }

    /**
     * Maps each item to a string in list order, so a whole query result can be checked against one
     * List of strings.
     */
    private static <T> List<String> each(List<T> items, Function<T, String> f) {
        return items.stream().map(f).collect(Collectors.toList());
    }

    /**
     * Joins name, data type, usage, target and spec. A null spec prints as "null" through
     * concatenation.
     */
    private static String attr(MiningAttributeInfo a) {
        return a.getAttributeName() + " " + a.getDataType() + " " + a.getUsageType() + " " + a.getTarget() + " "
               + a.getAttributeSpec();
    }

    @Test
    void readsModelHeaderSettingsAttributesGlobalDetailsComputedSettingsAndAlerts() throws Exception {
        // Owner plus model name narrows the result to the single GLM1 row.
        List<ModelGeneralDescription> models =
            dao.readItems(new GetModelGeneralDescriptionsQuery(V122).setOwner("DMUSER").setModelName("GLM1"));
        // Build duration and size are stripped of trailing zeros so that 12 and 0.5 compare
        // whatever the column scale. The creation date is turned into text by concatenation,
        // because String.join takes only CharSequences.
        assertEquals(List.of("DMUSER GLM1 CLASSIFICATION GENERALIZED_LINEAR_MODEL 2020-01-02 12 0.5 churn"),
                     each(models, d -> String.join(" ", d.getOwner(), d.getModelName(), d.getMiningFunction(),
                         d.getAlgorithm(), "" + d.getCreationDate(), d.getBuildDuration().stripTrailingZeros()
                         .toPlainString(), d.getModelSize().stripTrailingZeros().toPlainString(), d.getComments())));

        // Expected in the order the rows were inserted. KM1's rows and SALES's rows drop out
        // through the owner and model filter.
        List<MiningModelSettings> settings =
            dao.readItems(new GetModelSettingsQuery(V122).setOwner("DMUSER").setModel("GLM1"));
        assertEquals(List.of("ALGO_NAME=ALGO_GENERALIZED_LINEAR_MODEL INPUT",
                             "GLMS_RIDGE_REGRESSION=GLMS_RIDGE_REG_ENABLE DEFAULT", "CLAS_PRIORS_TABLE_NAME=PRIORS INPUT"),
                     each(settings, s -> s.getSettingName() + "=" + s.getSettingValue() + " " + s.getSettingType()));

        // Only CITY carries a spec ('NOPREP'). The other three print null.
        assertEquals(List.of("AGE NUMBER ACTIVE NO null", "CITY VARCHAR2 ACTIVE NO NOPREP",
                             "ID NUMBER INACTIVE NO null", "CHURN VARCHAR2 ACTIVE YES null"),
                     each(dao.readItems(new GetModelAttributesQuery(V122).setOwner("DMUSER").setModel("GLM1")),
                          ModelMetadataTest::attr));
        // The V112 variant takes the descriptor in its constructor and exposes type, length and
        // precision. A null precision is printed explicitly, because calling intValue on it would
        // throw.
        assertEquals(List.of("AGE NUMERICAL 22 null NO", "CITY CATEGORICAL 20 null NO", "ID NUMERICAL 22 10 NO",
                             "CHURN CATEGORICAL 1 null YES"),
                     each(dao.readItems(new GetMiningModelAttributesQuery(V112, GLM)), a -> String.join(" ",
                         a.getAttributeName(), a.getAttributeType(), "" + a.getDataLength().intValue(),
                         a.getDataPrecision() == null ? "null" : "" + a.getDataPrecision().intValue(), a.getTarget())));

        // setFilters keeps NUM_ROWS and CONVERGED out of three global-detail rows, dropping
        // ITERATIONS. Each item prints as NAME:value, so the numeric 1000 shows as 1000.0 and the
        // string YES shows as is.
        assertEquals("[NUM_ROWS:1000.0, CONVERGED:YES]", dao.readItems(
            new GetModelDetailsGlobalQuery(V122, GLM).setFilters("NUM_ROWS", "CONVERGED")).toString());
        // Partition P2 picks only its own row from DM$VSKM1, so the value is 6 and not P1's 4.
        assertEquals(List.of("CLUS_NUM_CLUSTERS=6"), each(dao.readItems(
            new GetComputedSettingsQuery(V122, new ModelDescriptor("DMUSER", "KM1", "P2"))),
            n -> n.getName() + "=" + n.getStringValue()));
        // The partition name joins key values in key-position order with '_'. For example, P1 has
        // REGION at position 1 = EAST and SEG at position 2 = A, which gives EAST_A even though
        // SEG was inserted first.
        assertEquals(List.of("P1 EAST_A too few rows", "P2 WEST_B not converged"), each(dao.readItems(
            new GetModelViewerAlertsQuery(V122, new ModelDescriptor("DMUSER", "KM1"))),
            a -> a.getPartitionId() + " " + a.getPartitionName() + " " + a.getMessage()));
    }

    /**
     * Calls each public is* method of ModelGeneralDescription on d and keeps the names that return
     * true. The result is sorted because getMethods returns methods in no fixed order. Each such
     * method must take no arguments and return a boolean, or invoke or the Boolean cast throws.
     */
    private static List<String> checks(ModelGeneralDescription d) throws Exception {
        List<String> passed = new ArrayList<>();
        for (Method check : ModelGeneralDescription.class.getMethods()) {
            if (check.getName().startsWith("is") && (Boolean) check.invoke(d)) {
                passed.add(check.getName());
            }
        }
        passed.sort(null);
        return passed;
    }

    @Test
    void modelListFiltersAndTheAlgorithmAndFunctionChecks() throws Exception {
        Map<String, List<String>> checks = new HashMap<>();
        // With no filters, all four models of both owners come back. The keys use owner.name
        // because KM1 appears twice.
        for (ModelGeneralDescription d : dao.readItems(new GetModelGeneralDescriptionsQuery(V122))) {
            checks.put(d.getOwner() + "." + d.getModelName(), checks(d));
        }
        // Each model passes one function check and one algorithm check. For example, SALES.KM1's
        // O_CLUSTER gives isOClusterAlgorithm, and ESA1's algorithm value
        // 'EXPLICIT_SEMANTIC_ANALYS' is still recognised.
        assertEquals(Map.of("DMUSER.GLM1", List.of("isClassificationModel", "isGeneralizedLinearModelAlgorithm"),
                            "DMUSER.KM1", List.of("isClusteringModel", "isKmeansAlgorithm"),
                            "DMUSER.ESA1", List.of("isExplicitSemanticAnalysisAlgorithm", "isFeatureExtractionModel"),
                            "SALES.KM1", List.of("isClusteringModel", "isOClusterAlgorithm")), checks);
        // CLUSTERING alone matches both KM1 rows. Adding KMEANS leaves only DMUSER.KM1.
        assertEquals(List.of("DMUSER.KM1 null"), models(new GetModelGeneralDescriptionsQuery(V122)
            .setMiningFunction("CLUSTERING").setAlgorithm("KMEANS")));
        // A name list matches across owners. GONE has no row and adds nothing.
        assertEquals(List.of("DMUSER.KM1 null", "SALES.KM1 null"), models(new GetModelGeneralDescriptionsQuery(V122)
            .setModelNames(List.of("KM1", "GONE"))));
        // Owner-account-only mode returns the USER_MINING_MODELS row: its owner comes back empty
        // and its comment is 'mine'.
        assertEquals(List.of(".KM1 mine"), models(new GetModelGeneralDescriptionsQuery(V122).setOwnerAccountOnly(true)));
    }

    /**
     * Renders each model as owner.name followed by its comments. Null comments print as "null".
     */
    private List<String> models(GetModelGeneralDescriptionsQuery q) throws Exception {
        return each(dao.readItems(q), d -> d.getOwner() + "." + d.getModelName() + " " + d.getComments());
    }

    @Test
    void settingsOfQualifiedModelsFilteredFoundAndTranslated() throws Exception {
        // Qualified mode takes quoted "OWNER"."MODEL" names, so SALES.KM1 is read and DMUSER.KM1
        // is not. GLM1 still comes first although it was passed second.
        List<MiningModelSettings> settings = dao.readItems(new GetModelSettingsQuery(V122).setQualifiedModels(true)
            .setModels(List.of("\"SALES\".\"KM1\"", "\"DMUSER\".\"GLM1\"")).setSettingsFilter("ALGO_NAME"));
        assertEquals(List.of("GLM1=ALGO_GENERALIZED_LINEAR_MODEL", "KM1=ALGO_O_CLUSTER"),
                     each(settings, s -> s.getModelName() + "=" + s.getSettingValue()));
        // The two names filter DMUSER's settings down to GLM1's ridge row and priors row, since
        // KM1 has neither setting.
        settings = dao.readItems(new GetModelSettingsQuery(V122).setOwner("DMUSER")
            .setSettingsFilter("GLMS_RIDGE_REGRESSION", "CLAS_PRIORS_TABLE_NAME"));
        assertEquals("GLMS_RIDGE_REG_ENABLE",
                     MiningModelSettings.findSetting("GLMS_RIDGE_REGRESSION", settings).getSettingValue());
        // findSetting returns null for a name that is not in the list passed in; here the filter
        // excluded ALGO_NAME.
        assertNull(MiningModelSettings.findSetting("ALGO_NAME", settings));
        // filterOutSettings is false for GLMS_RIDGE_REGRESSION and true for
        // CLAS_PRIORS_TABLE_NAME, listed in the order the query returned them.
        assertEquals(List.of("false", "true"),
                     each(settings, s -> "" + MiningModelSettings.filterOutSettings(s.getSettingName())));
        assertEquals("Ridge Regression", MiningModelSettings.translateModelSettingsName("GLMS_RIDGE_REGRESSION"));
        // Known values translate to display text. An unknown value such as 42 comes back
        // unchanged.
        assertEquals(List.of("Generalized Linear Model", "L2", "42"),
                     each(List.of("ALGO_GENERALIZED_LINEAR_MODEL", "SVMS_REGULARIZER_L2", "42"),
                          MiningModelSettings::translateModelSettingsValue));
    }

    @Test
    void attributeFiltersOnTargetDataTypeAndUsageAndNoSpecBefore121() throws Exception {
        // Without an owner, setTarget("YES") still finds only CHURN, the one target attribute in
        // the rows.
        assertEquals(List.of("CHURN VARCHAR2 ACTIVE YES null"), each(dao.readItems(
            new GetModelAttributesQuery(V122).setModel("GLM1").setTarget("YES")), ModelMetadataTest::attr));
        // Data type and usage filters combine: of the NUMBER attributes only ID is INACTIVE, and
        // SALES.KM1's AGE is excluded by owner.
        assertEquals(List.of("ID NUMBER INACTIVE NO null"), each(dao.readItems(new GetModelAttributesQuery(V122)
            .setOwner("DMUSER").setDataType("NUMBER").setUsageType("INACTIVE")), ModelMetadataTest::attr));
        // With V112, CITY's NOPREP spec is not returned. The spec comes back as an empty string,
        // which leaves a trailing space.
        assertEquals(List.of("CITY VARCHAR2 ACTIVE NO "), each(dao.readItems(new GetModelAttributesQuery(V112)
            .setModels(List.of("GLM1")).setDataType("VARCHAR2").setTarget("NO")), ModelMetadataTest::attr));
    }

    @Test
    void miningModelAttributesOf122SqlBindsAndRows() throws Exception {
        // whole has no partition and part names P1. Their SQL and binds differ in the ways checked
        // below.
        GetMiningModelAttributesQuery whole = new GetMiningModelAttributesQuery(V122, GLM);
        GetMiningModelAttributesQuery part =
            new GetMiningModelAttributesQuery(V122, new ModelDescriptor("DMUSER", "KM1", "P1"));
        // The SQL is matched as a fragment that includes its exact spaces and newlines. The second
        // argument prints the full SQL on failure.
        assertTrue(whole.toString().contains("FROM TABLE(DBMS_DATA_MINING.GET_MODEL_TRANSFORMATIONS(:model )) \n"
                                             + "    ) WHERE rn = 1 \n  )\n\nSELECT T1.*, T2.ATTRIBUTE_SUBNAME, "
                                             + "T2.EXPRESSION, T2.REVERSE_EXPRESSION \nFROM  T1, T2 \n"), whole.toString());
        // A partition adds a quoted-partition argument to the transformation call. It also adds a
        // PARTITION_KEY column that is YES when the attribute is a key of that partition.
        assertTrue(part.toString().contains("GET_MODEL_TRANSFORMATIONS(:model , :partition_quoted))")
                   && part.toString().contains("AND p.PARTITION_NAME = :partition), 1,'YES','NO') AS PARTITION_KEY "
                                               + "FROM  T1, T2"), part.toString());
        // No {$...} placeholder may remain after rendering.
        assertFalse(part.toString().contains("{$"));
        // RecordedBinds captures the binds that setParameters sets. The model bind is the owner
        // and the name, each double-quoted, joined by a dot.
        assertEquals(Map.of("owner", "DMUSER", "model_name", "GLM1", "model", "\"DMUSER\".\"GLM1\""),
                     RecordedBinds.of(whole::setParameters));
        // The partition is bound twice: quoted for the function call and raw for the
        // PARTITION_NAME comparison.
        assertEquals(Map.of("owner", "DMUSER", "model_name", "KM1", "model", "\"DMUSER\".\"KM1\"",
                            "partition_quoted", "\"P1\"", "partition", "P1"), RecordedBinds.of(part::setParameters));

        // Rows shaped like the 12.2 result, in which only AGE gets forward and reverse expressions
        // and TARGET = 'NO' drops CHURN. {$KEY} becomes a PARTITION_KEY column for the partitioned
        // mapper and is removed for the whole-model one.
        String rows = "SELECT T1.*, NULL ATTRIBUTE_SUBNAME,"
                      + " CAST(DECODE(ATTRIBUTE_NAME, 'AGE', '(\"AGE\" - 40) / 10') AS CLOB) EXPRESSION,"
                      + " CAST(DECODE(ATTRIBUTE_NAME, 'AGE', '\"AGE\" * 10 + 40') AS CLOB) REVERSE_EXPRESSION"
                      + " {$KEY} FROM ALL_MINING_MODEL_ATTRIBUTES T1 WHERE MODEL_NAME = 'GLM1' AND TARGET = 'NO'"
                      + " ORDER BY ATTRIBUTE_NAME";
        // The expected strings show that the mapper returns each non-null expression followed by
        // the platform line separator.
        String nl = System.lineSeparator();
        try (Connection c = MANAGER.getConnection()) {
            // A NULL subname maps to an empty string (shown as []), and a NULL expression maps to
            // "". The key comes from the PARTITION_KEY column: YES for AGE and NO otherwise.
            assertEquals(List.of("AGE NUMBER 22 [] (\"AGE\" - 40) / 10" + nl + " \"AGE\" * 10 + 40" + nl + " YES",
                                 "CITY VARCHAR2 20 []   NO", "ID NUMBER 22 []   NO"),
                         each(part.getMapper().mapAll(c.createStatement().executeQuery(rows.replace("{$KEY}",
                             ", DECODE(ATTRIBUTE_NAME, 'AGE', 'YES', 'NO') PARTITION_KEY"))), ModelMetadataTest::attr122));
            // Without a PARTITION_KEY column, the whole-model mapper returns an empty key instead
            // of null.
            assertEquals("AGE NUMBER 22 [] (\"AGE\" - 40) / 10" + nl + " \"AGE\" * 10 + 40" + nl + " ",
                         attr122(whole.getMapper().mapAll(c.createStatement().executeQuery(rows.replace("{$KEY}", "")))
                                     .get(0)));
        }
    }

    /**
     * Joins name, type, length, the bracketed subname, both expressions and the partition key. Any
     * null among the string fields prints as "null".
     */
    private static String attr122(MiningAttributeInfo a) {
        return String.join(" ", a.getAttributeName(), a.getDataType(), "" + a.getDataLength().intValue(),
                           "[" + a.getAttributeSubName() + "]", "" + a.getExpression(), "" + a.getRevExpression(),
                           a.getPartitionKey());
    }

    @Test
    void globalDetailsOfAPartitionAndBefore122() throws Exception {
        // The partition descriptor limits the result to P2's row (60) and leaves out P1's 40.
        assertEquals("[NUM_ROWS:60.0]", dao.readItems(
            new GetModelDetailsGlobalQuery(V122, new ModelDescriptor("DMUSER", "KM1", "P2"))).toString());
        // KM1 without a partition returns no details, although its table holds rows for P1 and P2.
        assertEquals("[]", dao.readItems(new GetModelDetailsGlobalQuery(V122, new ModelDescriptor("DMUSER", "KM1")))
                              .toString());
        // Before 12.2 the query calls get_model_details_global, and each filter value gets its own
        // numbered bind.
        GetModelDetailsGlobalQuery old = new GetModelDetailsGlobalQuery(V112, GLM).setFilters("NUM_ROWS", "CONVERGED");
        // Runs of whitespace are collapsed to single spaces, so only the tokens of the SQL are
        // compared.
        assertEquals("SELECT GLOBAL_DETAIL_NAME, GLOBAL_DETAIL_VALUE"
                     + " FROM TABLE(dbms_data_mining.get_model_details_global(:model))"
                     + " WHERE GLOBAL_DETAIL_NAME IN (:GLOBAL_DETAIL_NAME0, :GLOBAL_DETAIL_NAME1)",
                     old.toString().replaceAll("\\s+", " ").trim());
        assertEquals(Map.of("model", "\"DMUSER\".\"GLM1\"", "GLOBAL_DETAIL_NAME0", "NUM_ROWS",
                            "GLOBAL_DETAIL_NAME1", "CONVERGED"), RecordedBinds.of(old::setParameters));
        try (Connection c = MANAGER.getConnection()) {
            // The SELECT renames the table's columns to the shape the old mapper reads and keeps
            // only numeric rows, which drops CONVERGED.
            List<?> rows = old.getMapper().mapAll(c.createStatement().executeQuery(
                "SELECT CAST(NAME AS VARCHAR2(30)) GLOBAL_DETAIL_NAME, NUMERIC_VALUE GLOBAL_DETAIL_VALUE"
                + " FROM DMUSER.\"DM$VGGLM1\" WHERE NUMERIC_VALUE IS NOT NULL"));
            assertEquals("[NUM_ROWS:1000.0, ITERATIONS:8.0]", rows.toString());
        }
    }
}
