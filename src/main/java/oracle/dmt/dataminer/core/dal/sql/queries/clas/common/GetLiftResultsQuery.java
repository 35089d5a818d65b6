package oracle.dmt.dataminer.core.dal.sql.queries.clas.common;

import java.sql.SQLException;

import oracle.dmt.dataminer.core.dal.sql.SqlMapper;
import oracle.dmt.dataminer.core.dal.sql.builder.Conditional;
import oracle.dmt.dataminer.core.dal.sql.builder.SqlBuilder;
import oracle.dmt.dataminer.core.dal.sql.queries.common.build.supervized.BaseTestModelQuery;
import oracle.dmt.dataminer.core.dal.sql.utils.SqlUtils;
import oracle.dmt.dataminer.core.model.common.build.partition.CompareMode;
import oracle.javatools.util.Version;
import oracle.jdbc.OraclePreparedStatement;

/**
 * This class implements querying logic of lift results in Oracle database.
 */
public class GetLiftResultsQuery<T> extends BaseTestModelQuery<T, 
	OraclePreparedStatement> {
	/**
	 * The compute lift table path.
	 */
	private String liftTable;
	
	/**
	 * Creates an instance of {@link GetLiftResultsQuery} with specified database version, mapper, compare mode
	 * and lift table.
	 *
	 * @param dbVersion The version of the database this query will run against.
	 * @param mapper The result mapper.
	 * @param compareMode The compare mode.
	 * @param liftTable The compute lift table.
	 */
	public GetLiftResultsQuery(Version dbVersion, 
			SqlMapper<T> mapper,
			CompareMode compareMode, String liftTable) {
		// The caller supplies the mapper, which fixes the result type T.
		super(dbVersion, mapper, compareMode);
		this.liftTable = liftTable;
	}

	@Override
	protected String getSQLCommand() {
		SqlBuilder builder = 
			new SqlBuilder()
			.select()
			.from(liftTable);
		
		// Only partitioned results are filtered by partition; otherwise every row of the lift
		// table is returned.
		if(isPartitioned())
		{
			builder.where(Conditional.equalsOrNull(
			"PARTITION_NAME", getPartitionId()));
		}
		
		// Rows come back in ascending QUANTILE_NUMBER order, so the mapper sees quantiles in
		// sequence.
		builder.orderBy("QUANTILE_NUMBER");
		
		return builder.toString();
	}

	@Override
	protected void setParameters(
			OraclePreparedStatement statement) throws SQLException {
		SqlUtils.setStringAtName(
				statement, "PARTITION_NAME",
				getPartitionId());
	}
}
