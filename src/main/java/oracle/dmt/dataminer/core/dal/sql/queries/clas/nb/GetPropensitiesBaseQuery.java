/*
 * Holds the common SQL for comparing two target values of a Naive Bayes model by how strongly each
 * attribute value leans toward one or the other. An inner query, chosen by database version,
 * yields one row per target, attribute and value with prior times conditional probability.
 * BASE_QUERY normalizes those rows, pivots the two targets into columns, derives signed and
 * absolute propensities, sorts by strength and can apply a row limit. Subclasses supply only the
 * outer column list, so one subclass can return rows and another can count them. setParameters
 * forwards to the inner query, which binds its own placeholders.
 */
package oracle.dmt.dataminer.core.dal.sql.queries.clas.nb;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import oracle.dmt.dataminer.core.dal.sql.ISqlQuery;
import oracle.dmt.dataminer.core.dal.sql.SqlMapper;
import oracle.dmt.dataminer.core.dal.sql.builder.Conditional;
import oracle.dmt.dataminer.core.dal.sql.queries.SqlBaseModelQuery;
import oracle.dmt.dataminer.core.dal.sql.utils.SqlUtils;
import oracle.dmt.dataminer.core.model.common.build.ModelDescriptor;
import oracle.dmt.dataminer.core.utils.StringUtils;
import oracle.dmt.dataminer.core.utils.db.DbVersionHelper;
import oracle.javatools.util.Version;
import oracle.jdbc.OraclePreparedStatement;

/**
 * SQL query to gather propensities details for Naive Bayes model
 *
 */
public abstract class GetPropensitiesBaseQuery<T, O extends OraclePreparedStatement> extends SqlBaseModelQuery<T, O> {

	private Object targetValue1;
	private Object targetValue2;
	private Integer fetchSize;
	/**
	 * Decided from targetValue1 alone; both targets are assumed to share one type.
	 */
	private boolean isStringTarget;
    private ISqlQuery<OraclePreparedStatement> query;

    /**
     * Each probability is divided by its sum over all targets for the same attribute value. The
     * pivot then puts target 1's share in c1 and target 2's share in c2, and v = (c1-c2)/(c1+c2)
     * runs from -1 to 1. For example, shares of 0.6 and 0.2 give v = 0.4/0.8 = 0.5, so
     * propensity_target_one is 0.5 and propensity_target_two is NULL. If c1 is missing, nvl makes
     * it 0 and v = -1, so propensity_target_two is 1.
     */
    protected static final String BASE_QUERY =
        "SELECT {$COLUMNS} FROM (" + "\n" +
        "  SELECT *" + "\n" +
        "  FROM (" + "\n" +
        "    SELECT attribute_name_subname," + "\n" +
        "           attribute_value," + "\n" +
        "           CASE WHEN v > 0 THEN" + "\n" +
        "               v" + "\n" +
        "             ELSE" + "\n" +
        "               NULL" + "\n" +
        "           END" + "\n" +
        "           propensity_target_one," + "\n" +
        "           CASE WHEN v < 0 THEN" + "\n" +
        "               abs(v)" + "\n" +
        "             ELSE" + "\n" +
        "               NULL" + "\n" +
        "           END" + "\n" +
        "           propensity_target_two," + "\n" +
        "           abs(v) propensity_target" + "\n" +
        "    FROM (" + "\n" +
        "      SELECT attribute_name_subname," + "\n" +
        "             attribute_value," + "\n" +
        "             ( nvl(c1, 0) - nvl(c2, 0) ) / ( nvl(c1, 0) + nvl(c2, 0) ) v" + "\n" +
        "      FROM (" + "\n" +
        "        SELECT *" + "\n" +
        "        FROM (" + "\n" +
        "          SELECT target_attribute_value," + "\n" +
        "            attribute_name_subname," + "\n" +
        "        attribute_value," + "\n" +
        "        agg_attribute_value_prob" + "\n" +
        "          FROM (" + "\n" +
        "            SELECT /*+ NO_MERGE(P) */ target_attribute_value," + "\n" +
        "                   attribute_name_subname," + "\n" +
        "                   attribute_value," + "\n" +
        "                   ( attribute_value_prob / SUM(attribute_value_prob) OVER(PARTITION BY attribute_name_subname, attribute_value) ) agg_attribute_value_prob" + "\n" +
        "            FROM (" + "\n" +
        "              {$QUERY}" +
        "            ) p" + "\n" +
        "          )" + "\n" +
        "          ORDER BY attribute_name_subname, target_attribute_value" + "\n" +
        "        )" + "\n" +
        "      )" + "\n" +
        "      PIVOT ( MAX ( agg_attribute_value_prob )" + "\n" +
        "              FOR target_attribute_value IN ( {$TARGET_VALUE_PARAM_1} c1, {$TARGET_VALUE_PARAM_2} c2 ))" + "\n" +
        "      WHERE" + "\n" +
        "     c1 IS NOT NULL " + "\n" +
        "     OR" + "\n" +
        "        c2 IS NOT NULL" + "\n" +
        "    )" + "\n" +
        "  )" + "\n" +
        "  ORDER BY propensity_target DESC NULLS LAST," + "\n" +
        "           attribute_name_subname ASC," + "\n" +
        "           attribute_value ASC" + "\n" +
        ") {$FETCH_SIZE}";

	public GetPropensitiesBaseQuery(Version version, SqlMapper<T> mapper, ModelDescriptor descriptor,
			Object targetValue1, Object targetValue2, Integer fetchSize) {
		super(version, mapper, descriptor);

		// Only checked when assertions are enabled; otherwise a null target fails later at
		// toString in getSQLCommand.
		assert (targetValue1 != null && targetValue2 != null) : "Invalid target values 1:" + targetValue1 + ", 2:" + targetValue2;

		this.targetValue1 = targetValue1;
		this.targetValue2 = targetValue2;
		isStringTarget = (targetValue1 instanceof String);
		this.fetchSize = fetchSize;
		// Uses the dbVersion that the superclass stored, so the variant matches the version the
		// base query holds.
		query = DbVersionHelper.isDB122Up(this.dbVersion) ? new Db122Query() : new OriginalQuery();
	}


	@Override
	public String getSQLCommand() {

		// The PIVOT IN list takes literals, so targets are inlined. Numbers are inlined through
		// toString, while strings are escaped and wrapped in single quotes to form valid SQL
		// literals.
		String target1 = targetValue1.toString();
		String target2 = targetValue2.toString();
		if (isStringTarget) {
			target1 = StringUtils.addSingleQuotes(StringUtils.escapeSingleQuotesForSQL(target1));
			target2 = StringUtils.addSingleQuotes(StringUtils.escapeSingleQuotesForSQL(target2));
		}

		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("COLUMNS", getColumns());
        parameters.put("QUERY", query.getSQLCommand());
        parameters.put("TARGET_VALUE_PARAM_1", target1);
        parameters.put("TARGET_VALUE_PARAM_2", target2);
        // Produces either a rownum clause or an empty string, so the template's closing
        // parenthesis is followed by nothing when no limit is set.
        parameters.put("FETCH_SIZE", getFetchSize());

		return StringUtils.getReplacedString(BASE_QUERY, parameters);
	}


	@Override
	protected void setParameters(O statement) throws SQLException {
	    query.setParameters(statement);
	}


	/**
	 * Text placed after SELECT in the outermost query. It must be valid against the columns of the
	 * ordered propensity subquery, such as "*" or an aggregate.
	 */
	protected abstract String getColumns();

	/**
	 * @return the rownum limit clause, or an empty string when no fetch size is set
	 */
	private String getFetchSize() {

		// A null fetchSize means no limit. For example, 25 yields "WHERE rownum <= 25", which
		// filters the already sorted rows.
		String fetchClause = "";
		if (fetchSize != null) {
			fetchClause = "WHERE rownum <= " + fetchSize;
		}
		return fetchClause;
	}

	private class OriginalQuery implements ISqlQuery<OraclePreparedStatement> {
	    /**
	     * Turns the numeric or string target into a single text column, and joins the nested
	     * conditionals to their parent row so that prior times conditional probability can be
	     * computed for each row.
	     */
	    private static final String QUERY =
	          "SELECT NVL(TO_CHAR(TARGET_ATTRIBUTE_NUM_VALUE), TARGET_ATTRIBUTE_STR_VALUE) TARGET_ATTRIBUTE_VALUE," +         "\n" +
	          "       PRIOR_PROBABILITY * s.CONDITIONAL_PROBABILITY ATTRIBUTE_VALUE_PROB," +         "\n" +
                  "       NVL2(s.ATTRIBUTE_SUBNAME, s.ATTRIBUTE_NAME ||  '.' ||  s.ATTRIBUTE_SUBNAME, s.ATTRIBUTE_NAME) ATTRIBUTE_NAME_SUBNAME," + "\n" +
	          "       NVL(TO_CHAR(s.ATTRIBUTE_NUM_VALUE), s.ATTRIBUTE_STR_VALUE) ATTRIBUTE_VALUE" + "\n" +
	          "FROM" + "\n" +
	          "  TABLE ( dbms_data_mining.get_model_details_nb(:model) ) t," + "\n" +
	          "  TABLE ( t.conditionals ) s";

        @Override
        public String getSQLCommand() {
            return QUERY;
        }

        @Override
        public void setParameters(OraclePreparedStatement statement) throws SQLException {
            statement.setStringAtName("model", getQualifiedName());
        }

	}

	private class Db122Query implements ISqlQuery<OraclePreparedStatement> {
	    /**
	     * Joins the DM$VV probabilities view to the DM$VP priors view on target name and value, so
	     * each conditional probability is multiplied by its own target's prior.
	     */
	    private static final String QUERY =
	            "Select a.TARGET_VALUE as TARGET_ATTRIBUTE_VALUE," + "\n" +
	            "       b.PRIOR_PROBABILITY * a.CONDITIONAL_PROBABILITY as ATTRIBUTE_VALUE_PROB," + "\n" +
	            "       NVL2(a.ATTRIBUTE_SUBNAME, a.ATTRIBUTE_NAME ||  '.' ||  a.ATTRIBUTE_SUBNAME, a.ATTRIBUTE_NAME) ATTRIBUTE_NAME_SUBNAME," + "\n" +
	            "       a.ATTRIBUTE_VALUE" + "\n" +
	            "FROM {$VIEW_PROBABILITIES} a," + "\n" +
	            "     {$VIEW_PRIORS} b" + "\n" +
	            "WHERE A.TARGET_NAME  = B.TARGET_NAME" + "\n" +
	            "AND   A.TARGET_VALUE = B.TARGET_VALUE" + "\n" +
	            "{$PARTITION} ";

	    @Override
        public String getSQLCommand() {
            Map<String, String> parameters = new HashMap<String, String>();
            parameters.put("VIEW_PROBABILITIES", getViewName("DM$VV"));
            parameters.put("VIEW_PRIORS", getViewName("DM$VP"));
            parameters.put("PARTITION", getPartitionSql());
            return StringUtils.getReplacedString(QUERY, parameters);
        }

        private String getPartitionSql() {
            // Adds partition filters on both views only when the Conditional text is non-empty;
            // otherwise {$PARTITION} becomes an empty string.
            String partition = Conditional.equals("A.PARTITION_NAME", "PARTITION_NAME", getPartitionId());
            if (StringUtils.isNotEmpty(partition)) {
                partition = " AND " + partition + " AND B.PARTITION_NAME = :PARTITION_NAME";
            }
            return partition;
        }

        @Override
        public void setParameters(OraclePreparedStatement statement) throws SQLException {
            SqlUtils.setStringAtName(statement, "PARTITION_NAME", getPartitionId());
        }
	}
}
