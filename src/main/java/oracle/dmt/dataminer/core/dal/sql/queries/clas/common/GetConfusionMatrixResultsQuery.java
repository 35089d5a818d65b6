package oracle.dmt.dataminer.core.dal.sql.queries.clas.common;

import java.sql.SQLException;

import oracle.dmt.dataminer.core.dal.sql.ISqlQuery;
import oracle.dmt.dataminer.core.dal.sql.builder.Conditional;
import oracle.dmt.dataminer.core.dal.sql.builder.SqlBuilder;
import oracle.dmt.dataminer.core.dal.sql.mapping.common.SqlIntegerArrayMapper;
import oracle.dmt.dataminer.core.dal.sql.queries.common.build.supervized.BaseTestModelQuery;
import oracle.dmt.dataminer.core.dal.sql.utils.SqlUtils;
import oracle.dmt.dataminer.core.model.common.build.partition.CompareMode;
import oracle.dmt.dataminer.core.utils.StringUtils;
import oracle.dmt.dataminer.core.utils.db.DbMetadataUtils;
import oracle.dmt.dataminer.core.utils.db.DbVersionHelper;
import oracle.javatools.util.Version;
import oracle.jdbc.OraclePreparedStatement;

/**
 * This class implements querying logic of confusion matrix results in Oracle database.
 */ 
public class GetConfusionMatrixResultsQuery extends BaseTestModelQuery<Integer[], OraclePreparedStatement> {
	/**
	 * The compute confusion matrix table path.
	 */
	private String confusionMatrixTable;
	
	private String targetDataType;
	private String targetValue;
	
	/**
	 * The query model.
	 */
	private ISqlQuery<OraclePreparedStatement> query;
	
	/**
	 * Creates an instance of {@link GetConfusionMatrixResultsQuery} with specified database version, compare mode,
	 * confusion matrix result table name, target data type and target value.
	 *
	 * @param dbVersion The database version of the model.
	 * @param compareMode The compare mode.
	 * @param confusionMatrixTable The confusion matrix result table name.
	 * @param targetDataType The target data type. 
	 * @param targetValue The target value.
	 */
	public GetConfusionMatrixResultsQuery(Version dbVersion, CompareMode compareMode, 
			String confusionMatrixTable, String targetDataType, 
			String targetValue) {
		super(dbVersion, new SqlIntegerArrayMapper(), compareMode);
		this.confusionMatrixTable = confusionMatrixTable;
		this.targetDataType = targetDataType;
		this.targetValue = targetValue;
		// The implementation is picked once from the database version and then serves both the SQL
		// text and the extra binds.
		this.query = DbVersionHelper.isDB122Up(dbVersion) ? new DB122Query() :
			new OriginalQuery();
	}
	
	@Override
	protected String getSQLCommand() {
		return query.getSQLCommand();
	}
	
	@Override
	protected void setParameters(OraclePreparedStatement statement) 
			throws SQLException {
		// The :target bind is set here because both SQL texts compare actual_target_value against
		// it. For numerical types the value is parsed, so "1" binds as 1.0 and a non-numeric
		// string throws NumberFormatException.
		boolean isNumerical = 
		DbMetadataUtils.isTargetNumericalDataTypeSupported(dbVersion, targetDataType);
		boolean isCategorical = 
		DbMetadataUtils.isTargetCategoricalDataTypeSupported(dbVersion, targetDataType);
		if (isNumerical) {
			statement.setDoubleAtName("target", Double.parseDouble(targetValue));				
		}
		else if(isCategorical){
			statement.setStringAtName("target", targetValue);
		}
		else
		{
			// With assertions disabled, an unsupported type falls through and leaves :target
			// unbound.
			assert(false) : "Invalid Target Data Type";
		}
		
		// The version-specific binds come after the shared target bind.
		query.setParameters(statement);
	}
	
	/**
	 * Original implementation for Confusion Matrix Results query.
	 * The query returns an array.  The first value in the array
	 * is the number of rows whose actual target equals the target value.
	 * The second value in the array is the total count.
	 */
	private class OriginalQuery implements
			ISqlQuery<OraclePreparedStatement> {
		
		/**
		 * The static query.
		 */
		private static final String QUERY = 
			"WITH POS AS " +
			"\n (SELECT SUM(VALUE) NUMPOSTARGETS FROM {$TABLE} WHERE ACTUAL_TARGET_VALUE = :target), " +
			"\nTOT AS " +
			"\n (SELECT SUM(VALUE) TOTNUMROWS FROM {$TABLE}) SELECT NUMPOSTARGETS, TOTNUMROWS FROM POS, TOT";

		@Override
		public String getSQLCommand() {
			return StringUtils.getReplacedString(QUERY, confusionMatrixTable);
		}

		@Override
		public void setParameters(
				OraclePreparedStatement statement) throws SQLException {
			// The target is already set from setParameters above.
		}
	}
	
	/**
	 * This implementation of confusion matrix results query for databases of versions 12.2 or higher. 
	 */
	private class DB122Query implements ISqlQuery<OraclePreparedStatement> {		
		/**
		 * The partition filter sits once in partitioned_data, so pos and tot count over the same
		 * rows. Rows with value 30 where actual_target_value equals the target and 70 elsewhere
		 * give [30, 100].
		 */
		private static final String QUERY = 
			"WITH partitioned_data as " +			
			"\n({$SQL}), " +		
			"\npos as   (SELECT sum(value) numPosTargets " +
			"\n   FROM partitioned_data " +
			"\n   WHERE actual_target_value = :target), " +
			"\ntot as   (SELECT sum(value) totNumRows " +
			"\n   FROM partitioned_data) " + 
			"\nSELECT numPosTargets, totNumRows FROM pos, tot";

		@Override
		public String getSQLCommand() {
			
			SqlBuilder builder = 
				new SqlBuilder()
				.select("*")
				.from(confusionMatrixTable);
			
		    // Without partitioning the whole confusion matrix table is read.
		    if(isPartitioned())
		    {
		    	builder.where(
		    			Conditional.equalsOrNull(
		    			"PARTITION_NAME", getPartitionId()));
		    }

		    // The built select replaces {$SQL} inside the WITH clause.
		    return StringUtils.getReplacedString(
		    		QUERY, builder.toString());
		}

		@Override
		public void setParameters(
				OraclePreparedStatement statement) throws SQLException {
			SqlUtils.setStringAtName(
					statement, "PARTITION_NAME",
					getPartitionId());		
		}
	}
}
