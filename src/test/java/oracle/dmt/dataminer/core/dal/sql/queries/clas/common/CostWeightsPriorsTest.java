/*
 * Tests that read a classification model's cost matrix, class weights and prior probabilities
 * through one SqlDataAccessObject. The static setup script builds the DM$VC cost tables, the DM$VT
 * target tables and plain weight and prior tables in DMUSER once, before any test runs. Each test
 * then builds a query object and passes it to readItem. The helpers plain, matrix and values
 * flatten the results into strings for comparison. The last test checks only the SQL text and
 * binds that CostMatrixExistsQuery and GetModelsWithCostMatrixQuery generate, then feeds their
 * mappers result sets written by hand.
 */
package oracle.dmt.dataminer.core.dal.sql.queries.clas.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.math.BigDecimal;
import java.sql.Array;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import oracle.dmt.dataminer.core.dal.ODMrDAOException;
import oracle.dmt.dataminer.core.dal.sql.SqlDataAccessObject;
import oracle.dmt.dataminer.core.dal.sql.queries.RecordedBinds;
import oracle.dmt.dataminer.core.dal.sql.queries.clas.nb.PriorProbabilitiesQuery;
import oracle.dmt.dataminer.core.example.Example;
import oracle.dmt.dataminer.core.model.clas.common.CostMatrixInfo;
import oracle.dmt.dataminer.core.model.clas.common.MatrixInfo;
import oracle.dmt.dataminer.core.model.clas.common.PerformanceInfo;
import oracle.dmt.dataminer.core.model.clas.common.PriorsInfo;
import oracle.dmt.dataminer.core.model.common.build.MiningModelSettings;
import oracle.dmt.dataminer.core.model.common.build.MiningModelSettings.ALL_MINING_MODEL_SETTINGS;
import oracle.dmt.dataminer.core.model.common.build.ModelDescriptor;
import oracle.dmt.dataminer.core.utils.db.DbVersions;
import oracle.javatools.util.Version;
import oracle.jdbc.OracleCallableStatement;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The cost matrix, class weights and priors of a classification model.
 */
class CostWeightsPriorsTest {

    /**
     * Each query is given a version and builds its SQL from it. V112 is used only where the test
     * expects weights read from a CLASS_WEIGHT column with no partition.
     */
    private static final Version V122 = DbVersions.V12_2_0_0.get();
    private static final Version V112 = DbVersions.V11_2_0_4.get();
    /**
     * The setup script and every DAO go through this one manager, so the queries read the tables
     * that fill creates.
     */
    private static final Example.SettingsConnectionManager MANAGER =
        new Example.SettingsConnectionManager("jdbc:oracle:thin:@costs", "DMUSER", "", V122);
    /**
     * JUnit 5 creates a new test instance for each test method by default, so each test gets its
     * own DAO over the shared manager.
     */
    private final SqlDataAccessObject dao = new SqlDataAccessObject(MANAGER);

    @BeforeAll
    static void fill() throws Exception {
        // The column list shared by the three DM$VC tables. It ends with ");\n", which closes each
        // CREATE TABLE and separates it from the next statement.
        String vc = "(PARTITION_NAME VARCHAR2(128), ACTUAL_TARGET_VALUE VARCHAR2(10),"
                    + " PREDICTED_TARGET_VALUE VARCHAR2(10), COST NUMBER(38,10));\n";
        // DM$VCNB is unpartitioned (NULL partition) and costs 5 for actual Y predicted N and 1 for
        // actual N predicted Y. DM$VCSVM gets no rows, which gives the model with no cost matrix.
        // DM$VTGLM has a numeric target. PRIORS_BAD has a NULL prior, which must make the priors
        // read fail.
        Example.runScript(MANAGER, "CREATE TABLE DMUSER.\"DM$VCNB\" " + vc
            + "INSERT INTO DMUSER.\"DM$VCNB\" VALUES (NULL, 'Y', 'Y', 0), (NULL, 'Y', 'N', 5), (NULL, 'N', 'Y', 1),"
            + " (NULL, 'N', 'N', 0);\n"
            + "CREATE TABLE DMUSER.\"DM$VCNB_PART\" " + vc
            + "INSERT INTO DMUSER.\"DM$VCNB_PART\" VALUES ('P1', 'N', 'N', 0), ('P1', 'N', 'Y', 2), ('P1', 'Y', 'N', 3),"
            + " ('P1', 'Y', 'Y', 0), ('P2', 'N', 'N', 0), ('P2', 'N', 'Y', 1), ('P2', 'Y', 'N', 8), ('P2', 'Y', 'Y', 0);\n"
            + "CREATE TABLE DMUSER.\"DM$VCSVM\" " + vc
            // 12.2: the weights are in the model's target view
            + "CREATE TABLE DMUSER.\"DM$VTNB_PART\" (PARTITION_NAME VARCHAR2(128), TARGET_VALUE VARCHAR2(10),"
            + " TARGET_COUNT NUMBER(38,10), TARGET_WEIGHT NUMBER(38,10));\n"
            + "INSERT INTO DMUSER.\"DM$VTNB_PART\" VALUES ('P1', 'N', 30, 1), ('P1', 'Y', 10, 3), ('P2', 'N', 90, 1),"
            + " ('P2', 'Y', 10, 9);\n"
            + "CREATE TABLE DMUSER.\"DM$VTGLM\" (PARTITION_NAME VARCHAR2(128), TARGET_VALUE NUMBER(38),"
            + " TARGET_COUNT NUMBER(38,10), TARGET_WEIGHT NUMBER(38,10));\n"
            + "INSERT INTO DMUSER.\"DM$VTGLM\" VALUES (NULL, 0, 50, 1), (NULL, 1, 20, 2.5);\n"
            + "CREATE TABLE DMUSER.WEIGHTS_OLD (TARGET_VALUE VARCHAR2(10), CLASS_WEIGHT NUMBER(38,10));\n"
            + "INSERT INTO DMUSER.WEIGHTS_OLD VALUES ('N', 1), ('Y', 4);\n"
            + "CREATE TABLE DMUSER.PRIORS (TARGET_VALUE VARCHAR2(10), PRIOR_PROBABILITY NUMBER(38,10));\n"
            + "INSERT INTO DMUSER.PRIORS VALUES ('N', 0.6), ('Y', 0.4);\n"
            + "CREATE TABLE DMUSER.PRIORS_NUM (TARGET_VALUE NUMBER(38), PRIOR_PROBABILITY NUMBER(38,10));\n"
            + "INSERT INTO DMUSER.PRIORS_NUM VALUES (0, 0.7), (1, 0.3);\n"
            + "CREATE TABLE DMUSER.PRIORS_BAD (TARGET_VALUE VARCHAR2(10), PRIOR_PROBABILITY NUMBER(38,10));\n"
            + "INSERT INTO DMUSER.PRIORS_BAD VALUES ('N', 0.6), ('Y', NULL);");
    }

    /**
     * The cast throws ClassCastException if a value is not a BigDecimal. Stripping turns the
     * NUMBER(38,10) value 5.0000000000 into "5" and 0.6000000000 into "0.6". toPlainString keeps
     * 10, which strips to 1E+1, printed as "10".
     */
    private static String plain(Object number) {
        return ((BigDecimal) number).stripTrailingZeros().toPlainString();
    }

    /** "actual: cost of each predicted value", one per actual value. */
    private static List<String> matrix(CostMatrixInfo info) {
        // Row r pairs getTargetValues()[r], the actual value, with toVector().get(r), that row's
        // cost for each predicted value.
        List<String> rows = new ArrayList<>();
        for (int r = 0; r < info.getRowCount(); r++) {
            rows.add(info.getTargetValues()[r] + ": "
                     + info.toVector().get(r).stream().map(CostWeightsPriorsTest::plain).collect(Collectors.joining(" ")));
        }
        return rows;
    }

    private static List<String> values(MatrixInfo info) {
        // Each pair becomes name=value, with the value passed through plain, so every value must
        // be a BigDecimal.
        return info.getValues().stream().map(p -> p.getName() + "=" + plain(p.getValue())).collect(Collectors.toList());
    }

    private CostMatrixInfo costMatrix(String model, String partition) throws Exception {
        // A null partition asks for the unpartitioned matrix. The result of readItem is unwrapped
        // with get().
        return dao.readItem(new GetScoringCostMatrixQuery(V122, new ModelDescriptor("DMUSER", model, partition))).get();
    }

    private int costCount(String model, String partition) throws Exception {
        // Reads the number of cells in the matrix rather than its contents.
        return dao.readItem(new GetCostMatrixCountQuery(V122, new ModelDescriptor("DMUSER", model, partition))).get();
    }

    @Test
    void readsCostMatrixWeightsAndPriors() throws Exception {
        CostMatrixInfo costs = costMatrix("NB", null);
        // N comes before Y even though DM$VCNB was filled with Y first, so the row order is set by
        // the query. Row N holds the costs N→N 0 and N→Y 1; row Y holds Y→N 5 and Y→Y 0.
        assertEquals(List.of("N: 0 1", "Y: 5 0"), matrix(costs));
        assertEquals(List.of(true, "T"), List.of(costs.isCostMatrixTrue(), costs.getType()));
        // The 2×2 matrix has four cells, one per inserted row.
        assertEquals(4, costCount("NB", null));

        // Only P1's rows of DM$VTNB_PART count. Their TARGET_WEIGHT values 1 and 3 are read, and
        // the TARGET_COUNT values 30 and 10 are not shown.
        PerformanceInfo weights =
            dao.readItem(new GetWeightsQuery(V122, "DMUSER", "DM$VTNB_PART", "P1", "VARCHAR2")).get();
        assertEquals(List.of("N=1", "Y=3"), values(weights));
        // Weights read from the table are flagged as custom, not balanced or natural.
        assertEquals(List.of(true, false, false), List.of(weights.isCustom(), weights.isBalanced(), weights.isNatural()));

        PriorsInfo priors = dao.readItem(new PriorProbabilitiesQuery(V122, "DMUSER", "PRIORS", "VARCHAR2")).get();
        assertEquals(List.of("N=0.6", "Y=0.4"), values(priors));
        assertEquals(true, priors.isPriorsTrue());
    }

    @Test
    void partitionsEmptyMatricesNumericTargetsAndOlderDatabases() throws Exception {
        // P2's own rows, where actual Y predicted N costs 8, are read instead of P1's 3.
        assertEquals(List.of("N: 0 1", "Y: 8 0"), matrix(costMatrix("NB_PART", "P2")));
        assertEquals(4, costCount("NB_PART", "P2"));
        // no cost matrix: the shared NONE object, which is not a cost matrix
        assertSame(CostMatrixInfo._NONE, costMatrix("SVM", null));
        // The shared NONE object reports that it is not a cost matrix.
        assertEquals(false, costMatrix("SVM", null).isCostMatrixTrue());
        // The empty DM$VCSVM gives a count of zero.
        assertEquals(0, costCount("SVM", null));

        assertEquals(List.of("N=1", "Y=9"), values(
            dao.readItem(new GetWeightsQuery(V122, "DMUSER", "DM$VTNB_PART", "P2", "VARCHAR2")).get()));
        // On a NUMBER target the values 0 and 1 become the pair names "0" and "1", and the weight
        // 2.5 stays fractional.
        assertEquals(List.of("0=1", "1=2.5"), values(
            dao.readItem(new GetWeightsQuery(V122, "DMUSER", "DM$VTGLM", null, "NUMBER")).get()));
        // before 12.2 the weights are in CLASS_WEIGHT, with no partitions
        assertEquals(List.of("N=1", "Y=4"), values(
            dao.readItem(new GetWeightsQuery(V112, "DMUSER", "WEIGHTS_OLD", null, "VARCHAR2")).get()));

        // Priors also work on a numeric target.
        assertEquals(List.of("0=0.7", "1=0.3"), values(
            dao.readItem(new PriorProbabilitiesQuery(V122, "DMUSER", "PRIORS_NUM", "NUMBER")).get()));
        // A NULL PRIOR_PROBABILITY makes readItem throw ODMrDAOException. The cause of that
        // exception carries the message checked below.
        ODMrDAOException e = assertThrows(ODMrDAOException.class,
            () -> dao.readItem(new PriorProbabilitiesQuery(V122, "DMUSER", "PRIORS_BAD", "VARCHAR2")));
        assertEquals("Incorrect Performance Specification.", e.getCause().getMessage());
    }

    @Test
    void oracleOnlyCostMatrixQueriesBuildTheirSqlBindsAndMapOracleRows() throws Exception {
        // Unpartitioned form: the SQL has the single bind QUALIFIED_MODEL_NAME.
        CostMatrixExistsQuery plain = new CostMatrixExistsQuery(V122, false, "DMUSER", "NB");
        assertEquals("select COUNT(*) from TABLE(DBMS_DATA_MINING.GET_MODEL_COST_MATRIX(model_name =>"
                     + " :QUALIFIED_MODEL_NAME))", plain.toString());
        // The qualified name is owner and model, each in double quotes, joined by a dot.
        assertEquals(Map.of("QUALIFIED_MODEL_NAME", "\"DMUSER\".\"NB\""), RecordedBinds.of(plain::setParameters));
        // The partitioned form passes the first partition found (ROWNUM = 1) for the model. It
        // needs OWNER and MODEL_NAME as extra binds, which are not quoted.
        CostMatrixExistsQuery partitioned = new CostMatrixExistsQuery(V122, true, "DMUSER", "NB_PART");
        assertEquals("select COUNT(*) from TABLE(DBMS_DATA_MINING.GET_MODEL_COST_MATRIX(  model_name =>"
                     + " :QUALIFIED_MODEL_NAME,   partition_name => (select PARTITION_NAME from"
                     + " ALL_MINING_MODEL_PARTITIONS WHERE OWNER= :OWNER AND MODEL_NAME= :MODEL_NAME AND ROWNUM = 1) ))",
                     partitioned.toString());
        assertEquals(Map.of("QUALIFIED_MODEL_NAME", "\"DMUSER\".\"NB_PART\"", "OWNER", "DMUSER", "MODEL_NAME", "NB_PART"),
                     RecordedBinds.of(partitioned::setParameters));

        // Arguments are the setting type, value and name that each mapped row reports, then the
        // owner list and the model list bound to the two positional placeholders.
        GetModelsWithCostMatrixQuery models = new GetModelsWithCostMatrixQuery(
            V122, ALL_MINING_MODEL_SETTINGS.SETTING_TYPE_INPUT, ALL_MINING_MODEL_SETTINGS.IMBEDDED_SCORING_COST_MATRIX_TRUE,
            ALL_MINING_MODEL_SETTINGS.IMBEDDED_SCORING_COST_MATRIX_NAME, List.of("DMUSER", "SCOTT"), List.of("NB", "DT"));
        assertEquals("SELECT USER_NAME,\n       OBJECT_NAME \nFROM TABLE(ODMRSYS.ODMR_UTIL.GET_MODELS_WITH_COST_MATRIX(?,?)) \n",
                     models.toString());
        try (Connection c = MANAGER.getConnection(); Statement st = c.createStatement()) {
            // The SELECT casts its two placeholders to arrays and returns them, so whatever
            // setParameters binds can be read back. The cast to OracleCallableStatement is needed
            // because setParameters takes that type.
            try (PreparedStatement call = c.prepareCall("SELECT CAST(? AS VARCHAR ARRAY), CAST(? AS VARCHAR ARRAY)")) {
                models.setParameters((OracleCallableStatement) call);
                try (ResultSet rs = call.executeQuery()) {
                    rs.next();
                    Array users = rs.getArray(1);
                    Array names = rs.getArray(2);
                    // The first array holds the owners and the second the models, each in the
                    // order given.
                    assertEquals(List.of(List.of("DMUSER", "SCOTT"), List.of("NB", "DT")),
                                 List.of(List.of((Object[]) users.getArray()), List.of((Object[]) names.getArray())));
                }
            }
            // the rows Oracle's ODMR_UTIL.GET_MODELS_WITH_COST_MATRIX returns
            try (ResultSet rs = st.executeQuery("SELECT * FROM (VALUES ('DMUSER', 'NB'), ('SCOTT', 'DT'))"
                                                + " T(USER_NAME, OBJECT_NAME)")) {
                // Each USER_NAME and OBJECT_NAME row is mapped to a MiningModelSettings that
                // carries the setting name, type and TRUE given to the constructor.
                assertEquals(List.of("OWNER:DMUSER, MODEL:NB, SETTING: IMBEDDED_SCORING_COST_MATRIX[INPUT] = TRUE",
                                     "OWNER:SCOTT, MODEL:DT, SETTING: IMBEDDED_SCORING_COST_MATRIX[INPUT] = TRUE"),
                             models.getMapper().mapAll(rs).stream().map(MiningModelSettings::toString)
                                   .collect(Collectors.toList()));
            }
            try (ResultSet rs = st.executeQuery("SELECT COUNT(*) FROM (VALUES (1), (2), (3), (4))")) {
                // The exists query's mapper reads the single COUNT column, 4 here.
                assertEquals(4, plain.getMapper().mapOne(rs));
            }
        }
    }
}
