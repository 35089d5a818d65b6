/*
 * Maps each profit result row into a ProfitInfo with quantile number, threshold and cumulative
 * record and target figures. It then attaches the algorithm, creation time and optional build and
 * test row counts held by the mapper. The threshold column uses the same fallback as the lift
 * mapper.
 */
package oracle.dmt.dataminer.core.dal.sql.mapping.clas.common;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

import oracle.dmt.dataminer.core.dal.sql.SqlMapper;
import oracle.dmt.dataminer.core.model.clas.common.ProfitInfo;

public class GetProfitResultsMapper extends SqlMapper<ProfitInfo> {

	private String miningAlgo;
	private Date creationTime;
	private Integer testRows;
	private Integer buildRows;

	/**
	 * This form leaves both row counts null, and those nulls are then set on each ProfitInfo.
	 */
	public GetProfitResultsMapper(final String miningAlgo, final Date creationTime) {
		this(miningAlgo, creationTime, null, null);
	}

	public GetProfitResultsMapper(final String miningAlgo, final Date creationTime, Integer buildRows, Integer testRows) {
		this.miningAlgo = miningAlgo;
		this.creationTime = creationTime;
		this.buildRows = buildRows;
		this.testRows = testRows;
	}

	@Override
	public ProfitInfo map(ResultSet rs) throws Exception {
		final int quantileNumber = rs.getInt("QUANTILE_NUMBER");

		double probabilityThreshold;
		// An unknown column label makes JDBC throw SQLException, so the cost threshold is read
		// instead. If both columns are absent, the second exception propagates.
		try {
			probabilityThreshold = rs.getDouble("PROBABILITY_THRESHOLD"); }
		catch (SQLException e) {
			probabilityThreshold = rs.getDouble("COST_THRESHOLD");
		}

		final double percentageRecordsCumulative = rs.getDouble("PERCENTAGE_RECORDS_CUMULATIVE");
		final double targetDensityCumulative = rs.getDouble("TARGET_DENSITY_CUMULATIVE");
		final double targetsCumulative = rs.getDouble("TARGETS_CUMULATIVE");
		final double nonTargetsCumulative = rs.getDouble("NON_TARGETS_CUMULATIVE");

		ProfitInfo profitInfo = new ProfitInfo(
				quantileNumber,
				probabilityThreshold,
				percentageRecordsCumulative,
				targetDensityCumulative,
				targetsCumulative,
				nonTargetsCumulative,
				miningAlgo, creationTime);
		// The counts are set after construction because the constructor used here takes none, and
		// they may be null.
		profitInfo.setBuildRows(buildRows);
		profitInfo.setTestRows(testRows);
		return profitInfo;
	}
}
