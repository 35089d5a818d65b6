/*
 * Builds the SQL that lists a GLM model's coefficients and their statistics, optionally
 * sign-flipped, limited to one target class, sorted and row-limited. BASE_QUERY is filled in two
 * passes. First, replaceStringSQLCommon sets the coefficient expressions, the ORDER BY and the row
 * limit. Then an inner query chosen by database version sets the source, partition and target
 * parts. Before 12.2 the source is DBMS_DATA_MINING.GET_MODEL_DETAILS_GLM bound to :model; from
 * 12.2 on it is the model's DM$VD view, with a partition filter when the model is partitioned.
 * setParameters binds :target for classification models and then lets the inner query bind its own
 * names.
 */
package oracle.dmt.dataminer.core.dal.sql.queries.clas.glm;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.dmt.dataminer.core.dal.sql.ISqlQuery;
import oracle.dmt.dataminer.core.dal.sql.mapping.clas.glm.GetCoefficientsMapper;
import oracle.dmt.dataminer.core.dal.sql.queries.SqlBaseModelQuery;
import oracle.dmt.dataminer.core.dal.sql.utils.SqlUtils;
import oracle.dmt.dataminer.core.model.clas.common.GLMCoefficient;
import oracle.dmt.dataminer.core.model.common.build.ModelDescriptor;
import oracle.dmt.dataminer.core.model.filter.SortSpec;
import oracle.dmt.dataminer.core.utils.StringUtils;
import oracle.dmt.dataminer.core.utils.db.DbVersionHelper;
import oracle.javatools.util.Version;
import oracle.jdbc.OraclePreparedStatement;

/**
 * Retrieves the model coefficients given a target value
 *
 */
public class GetCoefficientsQuery extends SqlBaseModelQuery<GLMCoefficient, OraclePreparedStatement> {

    /**
     * Bound as :target only for classification. A Number is bound as a BigDecimal and anything
     * else as its string; the regression constructor leaves it null.
     */
    private Object targetValue;

    /**
     * When true, the coefficient, standardized coefficient, limits and exp columns are all
     * computed from the negated coefficient.
     */
    private boolean flipSign;

    /**
     * Null means no row limit; otherwise it becomes a rownum bound on the outermost select.
     */
    private Integer fetchSize;

    /**
     * When true, sort columns whose SortSpec has isUseIt set are ordered by absolute value.
     */
    private boolean filterAndSortByAbs;

    /**
     * Its specs returned by getEnabledSortSpec form the ORDER BY; the constructor asserts it is
     * not null.
     */
    private List<SortSpec> sorting;

    /**
     * Controls the target filter, the :target binding and whether the three exp columns are
     * computed or returned as null.
     */
    private boolean isClassification;

    /**
     * Both getSQLCommand and the final step of setParameters delegate to this version-specific
     * query.
     */
    private ISqlQuery<OraclePreparedStatement> query;

    public GetCoefficientsQuery(Version dbVersion, ModelDescriptor descriptor, Object targetValue, boolean flipSign,
            boolean filterAndSortByAbs, List<SortSpec> sortSpecs, Integer fetchSize) {
        super(dbVersion, new GetCoefficientsMapper(dbVersion), descriptor);

        assert sortSpecs != null : "Sorting can not be null";

        this.targetValue = targetValue;
        this.flipSign = flipSign;
        this.fetchSize = fetchSize;
        this.filterAndSortByAbs = filterAndSortByAbs;
        this.sorting = sortSpecs;
        // The regression constructor delegates here first and then sets this to false.
        this.isClassification = true;// default value
        // initialize the query instance based on the database version we are using
        this.initQueryInstance(dbVersion);
    }

    /**
     * Constructor for normal regression model
     */
    public GetCoefficientsQuery(Version dbVersion, ModelDescriptor descriptor, boolean flipSign,
            boolean filterAndSortByAbs, List<SortSpec> sortSpecs, Integer fetchSize) {
        // The inner classes read isClassification when they build SQL, not when they are created,
        // so clearing the flag after this call still changes the generated text.
        this(dbVersion, descriptor, null, flipSign, filterAndSortByAbs, sortSpecs, fetchSize);

        this.isClassification = false;
        // initialize the query instance based on the database version we are using
        this.initQueryInstance(dbVersion);
    }

    /**
     * Before 12.2 an OriginalQuery is created, and from 12.2 on a Db122Query.
     */
    private void initQueryInstance(Version dbVersion) {
        // Initialize query instance, depending on the DB version
        this.query = DbVersionHelper.isDB122Up(dbVersion) ? new Db122Query() : new OriginalQuery();
    }

    @Override
    public String getSQLCommand() {
        return this.query.getSQLCommand();
    }

    /**
     * Placeholders use the {$NAME} form. The innermost select reads raw or flipped columns from
     * {$TABLE}, filtered by {$PARTITION} and {$TARGET}. The next layer adds
     * ATTRIBUTE_NAME_SUBNAME: nvl2 joins name and subname with a dot when the subname is not null,
     * so AGE with no subname gives AGE, and COLOR with RED gives COLOR.RED. Ordering sits in an
     * inner layer and the rownum bound in the outermost one, because Oracle assigns rownum before
     * ORDER BY at the same level. This way the limit keeps the first rows in sort order.
     */
    private static final String BASE_QUERY = "select * from ( \n" +
            "  select * from ( \n" +
            "    select * from ( \n" +
            "      select nvl2(ATTRIBUTE_SUBNAME,ATTRIBUTE_NAME || '.' || ATTRIBUTE_SUBNAME, ATTRIBUTE_NAME) \"ATTRIBUTE_NAME_SUBNAME\", \n" +
            "             {$FEATURE_EXPRESSION}" +
            "             ATTRIBUTE_NAME ATTRIBUTE_NAME, ATTRIBUTE_VALUE ATTRIBUTE_VALUE, COEFFICIENT COEFFICIENT, \n" +
            "             STD_ERROR, TEST_STATISTIC, P_VALUE, STD_COEFFICIENT STD_COEFFICIENT, \n" +
            "             LOWER_COEFF_LIMIT, UPPER_COEFF_LIMIT, EXP_COEFFICIENT, EXP_LOWER_COEFF_LIMIT, EXP_UPPER_COEFF_LIMIT \n" +
            "      from \n" +
            "        (select ATTRIBUTE_NAME, ATTRIBUTE_SUBNAME, {$FEATURE_EXPRESSION} ATTRIBUTE_VALUE,\n" +
            "                STD_ERROR, TEST_STATISTIC, P_VALUE, {$STD_COEFFICIENT}, \n" +
            "                {$LOWER_COEFF_LIMIT}, {$UPPER_COEFF_LIMIT}, {$EXP_COEFFICIENT}, {$EXP_LOWER_COEFF_LIMIT}, \n" +
            "                {$EXP_UPPER_COEFF_LIMIT}, {$COEFFICIENT_VALUE} \n" +
            "         from {$TABLE} \n" +
            "         {$PARTITION} \n" +
            "         {$TARGET}) \n" +
            "    )\n" +
            "  ) {$ORDER_BY} \n" +
            ") {$FETCH_SIZE}";

    // Fills in the coefficient expressions, the ordering and the row limit shared by both query variants
    private String replaceStringSQLCommon(String queryPattern) {

        // When flipped, a coefficient of 0.5 becomes -0.5 and a null becomes 0; when not flipped,
        // nulls stay null.
        String coefficientValue = (this.flipSign) ? "nvl(-coefficient,0) as coefficient" : "coefficient";
        String stdCoefficient = (this.flipSign) ? "nvl(-STD_COEFFICIENT,0) as STD_COEFFICIENT" : "STD_COEFFICIENT";
        // The distance from the coefficient to the upper limit is used as the half-width on both
        // sides of the negated coefficient. For example, with coefficient 0.5 and upper limit 0.8
        // the flipped upper limit is -0.5 + 0.3 = -0.2, and the lower limit computed below is -0.5
        // - 0.3 = -0.8. TO_BINARY_DOUBLE makes the arithmetic run in binary double.
        String upperCoeffLimit = (this.flipSign) ? "( nvl(TO_BINARY_DOUBLE(-coefficient),0) + "
                + "(nvl(TO_BINARY_DOUBLE(UPPER_COEFF_LIMIT),0) - nvl(TO_BINARY_DOUBLE(coefficient),0))) as UPPER_COEFF_LIMIT"
                : "UPPER_COEFF_LIMIT";
        String lowerCoeffLimit = (this.flipSign)
                ? "(nvl(TO_BINARY_DOUBLE(-coefficient),0) - "
                        + "(nvl(TO_BINARY_DOUBLE(UPPER_COEFF_LIMIT),0) - nvl(TO_BINARY_DOUBLE(coefficient),0))) as LOWER_COEFF_LIMIT"
                : "LOWER_COEFF_LIMIT";
        // These are the exponentials of the flipped values, so a coefficient of 0.5 gives
        // exp(-0.5), about 0.607, and the flipped limits -0.8 and -0.2 give about 0.449 and 0.819.
        String expCoefficientExpr = (this.flipSign) ? "exp(nvl(TO_BINARY_DOUBLE(-coefficient),0))  " + "as EXP_COEFFICIENT"
                : "EXP_COEFFICIENT";
        String expLowerExpr = (this.flipSign)
                ? "exp( ( nvl(TO_BINARY_DOUBLE(-coefficient),0) - "
                        + "( nvl(TO_BINARY_DOUBLE(UPPER_COEFF_LIMIT),0) - nvl(TO_BINARY_DOUBLE(coefficient),0)))  )  "
                        + "as EXP_LOWER_COEFF_LIMIT"
                : "EXP_LOWER_COEFF_LIMIT";
        String expUpperExpr = (this.flipSign)
                ? "exp( ( nvl(TO_BINARY_DOUBLE(-coefficient),0) + "
                        + "( nvl(TO_BINARY_DOUBLE(UPPER_COEFF_LIMIT),0) - nvl(TO_BINARY_DOUBLE(coefficient),0)))  )  "
                        + "as EXP_UPPER_COEFF_LIMIT"
                : "EXP_UPPER_COEFF_LIMIT";

        // If this list is empty, ORDER_BY is replaced with an empty string and the rows keep the
        // database's order.
        List<SortSpec> sortOrder = SortSpec.getEnabledSortSpec(this.sorting);

        StringBuilder sb = new StringBuilder();
        if (sortOrder.size() > 0) {
            sb.append("order by ");
            for (Iterator<SortSpec> i = sortOrder.iterator(); i.hasNext();) {
                SortSpec sort = i.next();

                // These two names are compared case-sensitively, in lower and upper case as
                // written, and are never wrapped in ABS.
                if ("attribute_name_subname".equals(sort.getAttributeName())
                        || sort.getAttributeName().equals("ATTRIBUTE_VALUE")) {
                    sb.append(sort.getAttributeName()).append(" ");
                } else {
                    // ABS is added only when this flag and the spec's isUseIt are both true; for
                    // example, a descending COEFFICIENT then gives "ABS(COEFFICIENT) DESC NULLS
                    // LAST".
                    if (this.filterAndSortByAbs) {
                        if (sort.isUseIt()) {
                            sb.append("ABS(");
                        }
                        sb.append(sort.getAttributeName());
                        if (sort.isUseIt()) {
                            sb.append(")");
                        }
                        sb.append(" ");
                    } else {
                        sb.append(sort.getAttributeName()).append(" ");
                    }
                }

                // Ascending keeps Oracle's default null placement, while descending puts nulls
                // last.
                if (sort.isAscending()) {
                    sb.append("ASC ");
                } else {
                    sb.append("DESC NULLS LAST ");
                }
                // Commas go only between terms; two specs give, for example, "order by
                // ATTRIBUTE_VALUE ASC ,ABS(COEFFICIENT) DESC NULLS LAST ".
                if (i.hasNext()) {
                    sb.append(",");
                }
            }
        }

        // A fetch size of 20 gives " where rownum <= 20" after the ordered subquery, keeping the
        // first 20 rows in sort order; the value is not range-checked.
        String fetchSize = this.fetchSize != null ? " where rownum <= " + this.fetchSize : "";

        // GLM model is normal regression
        String expLowerCoeffLimit = !this.isClassification ? "null AS EXP_LOWER_COEFF_LIMIT" : expLowerExpr;
        // Regression still returns all three exp columns, as nulls, so both model kinds produce
        // the same column list.
        String expUpperCoeffLimit = !this.isClassification ? "null AS EXP_UPPER_COEFF_LIMIT" : expUpperExpr;
        String expCoefficient = !this.isClassification ? "null AS EXP_COEFFICIENT" : expCoefficientExpr;

        Map<String, String> replacements = new HashMap<>();
        replacements.put("COEFFICIENT_VALUE", coefficientValue);
        replacements.put("STD_COEFFICIENT", stdCoefficient);
        replacements.put("UPPER_COEFF_LIMIT", upperCoeffLimit);
        replacements.put("LOWER_COEFF_LIMIT", lowerCoeffLimit);
        replacements.put("EXP_COEFFICIENT", expCoefficient);
        replacements.put("EXP_LOWER_COEFF_LIMIT", expLowerCoeffLimit);
        replacements.put("EXP_UPPER_COEFF_LIMIT", expUpperCoeffLimit);
        replacements.put("ORDER_BY", sb.toString());
        replacements.put("FETCH_SIZE", fetchSize);

        // These nine keys are filled here; FEATURE_EXPRESSION, TABLE, PARTITION and TARGET are
        // filled afterward by the inner query.
        return StringUtils.getReplacedString(queryPattern, replacements);
    }

    @Override
    public void setParameters(OraclePreparedStatement statement) throws SQLException {
        // Regression SQL has no :target placeholder, so nothing is bound for it.
        if (this.isClassification) {
            // Target Value
            if (this.targetValue instanceof Number) {
                // The value goes through doubleValue, so an Integer 1 is bound as the BigDecimal
                // 1.0.
                statement.setBigDecimalAtName("target", BigDecimal.valueOf(((Number) this.targetValue).doubleValue()));
            } else {
                statement.setStringAtName("target", this.targetValue.toString());
            }
        }

        // Let the inner query set its own parameters
        this.query.setParameters(statement);
    }

    /**
     * Used before 12.2. It reads the GLM details table function, binds :model to the qualified
     * name and adds no partition filter.
     */
    private class OriginalQuery implements ISqlQuery<OraclePreparedStatement> {

        @Override
        public void setParameters(OraclePreparedStatement statement) throws SQLException {
            // Model name
            statement.setStringAtName("model", getQualifiedName());
        }

        @Override
        public String getSQLCommand() {

            // The shared replacements run first, and this method then fills the four
            // source-specific placeholders.
            String baseQuery = replaceStringSQLCommon(BASE_QUERY);

            // No target filter when the GLM model is normal regression
            String target = GetCoefficientsQuery.this.isClassification ? "WHERE CLASS = :target" : "";

            Map<String, String> replacements = new HashMap<>();
            // The empty string removes both FEATURE_EXPRESSION slots, so this SQL selects no
            // feature expression column.
            replacements.put("FEATURE_EXPRESSION", "");
            replacements.put("TABLE", "table(DBMS_DATA_MINING.GET_MODEL_DETAILS_GLM(:model))");
            replacements.put("PARTITION", "");
            replacements.put("TARGET", target);

            return StringUtils.getReplacedString(baseQuery, replacements);
        }
    }

    /**
     * Used from 12.2 on. It reads the DM$VD view, filters the target on TARGET_VALUE and filters
     * on PARTITION_NAME only for partitioned models.
     */
    private class Db122Query implements ISqlQuery<OraclePreparedStatement> {

        /**
         * The base class's partition id is bound under the name partitionId.
         */
        @Override
        public void setParameters(OraclePreparedStatement statement) throws SQLException {
            // partition name
            SqlUtils.setStringAtName(statement, "partitionId", getPartitionId());
        }

        @Override
        public String getSQLCommand() {
            String baseQuery = replaceStringSQLCommon(BASE_QUERY);

            String target = "";
            if (isClassification) {
                // {$PARTITION} comes before {$TARGET} in BASE_QUERY, so when partitioned the
                // target joins with "and", giving "where PARTITION_NAME = :partitionId and
                // TARGET_VALUE = :target"; otherwise it gives "where TARGET_VALUE = :target".
                target = isPartitioned() ? target + "and " : target + "where ";

                target += "TARGET_VALUE = :target";
            }

            String partition = isPartitioned() ? "where PARTITION_NAME = :partitionId" : "";
            // The base class builds the view name from the DM$VD prefix and the model descriptor.
            String view = getViewName("DM$VD");

            Map<String, String> replacements = new HashMap<>();
            // The trailing comma and line break let this value fill both slots, adding
            // FEATURE_EXPRESSION to the outer and inner select lists.
            replacements.put("FEATURE_EXPRESSION", "FEATURE_EXPRESSION, \n");
            replacements.put("PARTITION", partition);
            replacements.put("TABLE", view);
            replacements.put("TARGET", target);

            return StringUtils.getReplacedString(baseQuery, replacements);
        }
    }

}
