/*
 * Builds the SQL that returns a Naive Bayes model's top probability rows for one target value,
 * each row holding an attribute name, an attribute value and a probability. The constructor picks
 * one of two inner queries based on the database version. getSQLCommand puts that inner query's
 * text inside BASE_QUERY, which sorts the rows and caps their number. setParameters hands the
 * statement to the same inner query, so the placeholders that are bound always match the SQL that
 * was produced. The shared fields targetValue and isNumericTarget decide both the SQL column and
 * the binding type.
 */
package oracle.dmt.dataminer.core.dal.sql.queries.clas.nb;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import oracle.dmt.dataminer.core.dal.sql.ISqlQuery;
import oracle.dmt.dataminer.core.dal.sql.builder.Conditional;
import oracle.dmt.dataminer.core.dal.sql.builder.SqlBuilder;
import oracle.dmt.dataminer.core.dal.sql.mapping.common.SqlDefaultMapper;
import oracle.dmt.dataminer.core.dal.sql.queries.SqlBaseModelQuery;
import oracle.dmt.dataminer.core.dal.sql.utils.SqlUtils;
import oracle.dmt.dataminer.core.model.common.build.AttributeBiCoefficient;
import oracle.dmt.dataminer.core.model.common.build.ModelDescriptor;
import oracle.dmt.dataminer.core.utils.StringUtils;
import oracle.dmt.dataminer.core.utils.db.DbVersionHelper;
import oracle.javatools.util.Version;
import oracle.jdbc.OraclePreparedStatement;

/**
 * SQL query to gather probabilities values for Naive Bayes model
 *
 *
 */
public class GetProbabilitiesQuery extends SqlBaseModelQuery<AttributeBiCoefficient, OraclePreparedStatement> {

	/**
	 * Maximum number of rows returned; it is written straight into the rownum limit as a literal
	 * instead of being bound.
	 */
	private int fetchSize;
	private Object targetValue;
	/**
	 * True only for java.lang.Number instances; every other target, including a Character or
	 * Boolean, is compared and bound as a string.
	 */
	private boolean isNumericTarget;
	private ISqlQuery<OraclePreparedStatement> query;


	/**
	 * The ordering sits inside a subquery so that rownum is applied after sorting, which gives a
	 * real top-N. Ties on probability are broken by name and then value, so the cut is stable; for
	 * example, with fetchSize 10 the last line becomes "WHERE rownum <= 10".
	 */
	private static final String BASE_QUERY =
        "SELECT " +
        "attribute_name_subname AS ATTRIBUTE_NAME , " + "\n" +
        "       attribute_value," + "\n" +
        "       probability AS COEFFICIENT1  " + "\n" +
        "FROM (" + "\n" +
        "  SELECT * FROM (" + "\n" +
        "    SELECT * " + "\n" +
        "    FROM (" + "\n" +
        "      {$QUERY})" + "\n" +
        "  )" + "\n" +
        "  ORDER BY probability DESC NULLS LAST , attribute_name_subname ASC , attribute_value ASC " + "\n" +
        ")" + "\n" +
        "WHERE rownum <= {$FETCH_SIZE}";


	public GetProbabilitiesQuery(Version version, ModelDescriptor descriptor, Object targetValue, int fetchSize) {
		super(version, new SqlDefaultMapper<AttributeBiCoefficient>(AttributeBiCoefficient.class), descriptor);
		this.fetchSize = fetchSize;
		this.targetValue = targetValue;
		this.isNumericTarget = (targetValue instanceof Number);
		// Version 12.2 and later read the DM$ model views; older versions read from the
		// GET_MODEL_DETAILS_NB table function.
		query = DbVersionHelper.isDB122Up(version) ? new DB122Query() : new OriginalQuery();
	}


	@Override
	public String getSQLCommand() {
		Map<String, String> parameters = new HashMap<String, String>();
		// The inner query's text is produced here, before the template is filled, so the template
		// holds whichever variant the constructor selected.
		parameters.put("QUERY", query.getSQLCommand());
		parameters.put("FETCH_SIZE", Integer.toString(fetchSize));

		String command = StringUtils.getReplacedString(BASE_QUERY, parameters);

		return command;
	}


	@Override
	public void setParameters(OraclePreparedStatement statement) throws SQLException {
		query.setParameters(statement);
	}

	private class OriginalQuery implements ISqlQuery<OraclePreparedStatement> {
		/**
		 * Joins each target row to its nested conditionals and adds a synthetic '<PRIOR>' row for
		 * the prior probability; UNION also drops any duplicate rows. The {$TARGET_ATTR}
		 * placeholder appears twice and receives the same target column both times.
		 */
		private static final String QUERY =
	        "SELECT CASE WHEN C.attribute_subname IS NOT NULL THEN" + "\n" +
	        "                 C.attribute_name || '.' ||  C.attribute_subname" + "\n" +
	        "               ELSE " + "\n" +
	        "                 C.attribute_name" + "\n" +
	        "             END attribute_name_subname," + "\n" +
	        "             NVL(C.attribute_str_value, C.attribute_num_value) attribute_value ," + "\n" +
	        "             C.conditional_probability probability" + "\n" +
	        "      FROM TABLE(DBMS_DATA_MINING.GET_MODEL_DETAILS_NB(:model)) T," + "\n" +
	        "      TABLE(T.conditionals) C" + "\n" +
	        "      WHERE T.{$TARGET_ATTR} = :target_value " + "\n" +
	        "        UNION" + "\n" +
	        "      SELECT '<PRIOR>' attribute_name_subname," + "\n" +
	        "             'NULL'    attribute_value," + "\n" +
	        "             prior_probability probability" + "\n" +
	        "      FROM TABLE(DBMS_DATA_MINING.GET_MODEL_DETAILS_NB(:model))" + "\n" +
	        "      WHERE {$TARGET_ATTR} = :target_value";
		/**
		 * @return the SQL command
		 */
		@Override
		public String getSQLCommand() {

			// Chooses the numeric or string target column to match how target_value is bound in
			// setParameters.
			return StringUtils.getReplacedString(QUERY,
					isNumericTarget ? "target_attribute_num_value" : "target_attribute_str_value");
		}

		@Override
		public void setParameters(OraclePreparedStatement statement) throws SQLException {
			// Binding by name fills both :model occurrences with the model's qualified name.
			statement.setStringAtName("model", getQualifiedName());

			if (isNumericTarget) {
				// The numeric target is widened to double, so very large long or BigDecimal values
				// may lose precision.
				statement.setDoubleAtName("target_value", ((Number) targetValue).doubleValue());
			} else {
				statement.setStringAtName("target_value", targetValue.toString());
			}

		}

	}

	private class DB122Query implements ISqlQuery<OraclePreparedStatement> {
		@Override
		public String getSQLCommand() {
			// Reads the conditional probabilities from the DM$VV view, filtered by target value
			// and partition; its output columns are aliased to the names BASE_QUERY selects.
			SqlBuilder sqlBuilder1 = new SqlBuilder()
					.select("CASE WHEN attribute_subname IS NOT NULL THEN\n" +
					          "\t  attribute_name || '.' ||  attribute_subname\n" +
					          "\t ELSE \n" +
					          "    attribute_name\n" +
					          "END attribute_name_subname",
					        "ATTRIBUTE_VALUE",
					        "CONDITIONAL_PROBABILITY AS PROBABILITY")
					.from(getViewName("DM$VV"))
					.where(Conditional.equals("TARGET_VALUE", targetValue),
							Conditional.equals("PARTITION_NAME", getPartitionId()));

			// The prior row comes from the DM$VP view under the same filters, using the same
			// '<PRIOR>' and 'NULL' labels as the older variant.
			SqlBuilder sqlBuilder2 = new SqlBuilder()
					.select("'<PRIOR>' ATTRIBUTE_NAME_SUBNAME",
							"'NULL'    ATTRIBUTE_VALUE",
							"PRIOR_PROBABILITY AS PROBABILITY")
					.from(getViewName("DM$VP"))
					.where(Conditional.equals("TARGET_VALUE", targetValue),
							Conditional.equals("PARTITION_NAME", getPartitionId()));

			// UNION ALL keeps every row, so a conditional row and the prior row are never merged.
			return sqlBuilder1.toString() + " UNION ALL\n" + sqlBuilder2.toString();
		}

		@Override
		public void setParameters(OraclePreparedStatement statement) throws SQLException {
			// The partition id is bound by name before the target value, using the TARGET_VALUE
			// and PARTITION_NAME names passed to the Conditional builders above.
			SqlUtils.setStringAtName(statement, "PARTITION_NAME", getPartitionId());
			if (isNumericTarget) {
				SqlUtils.setDoubleAtName(statement, "TARGET_VALUE", ((Number) targetValue).doubleValue());
			} else {
				SqlUtils.setStringAtName(statement, "TARGET_VALUE", targetValue.toString());
			}
		}
	}

}
