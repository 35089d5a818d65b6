/*
 * Builds one LiftInfo per lift result row. It combines the quantile's cumulative and per-quantile
 * figures from the row with the algorithm name, creation date and test-row count fixed at
 * construction. The threshold may arrive under either of two column names, so the mapper tries one
 * and falls back to the other.
 */
package oracle.dmt.dataminer.core.dal.sql.mapping.clas.common;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

import oracle.dmt.dataminer.core.dal.sql.SqlMapper;
import oracle.dmt.dataminer.core.model.clas.common.LiftInfo;

public class GetLiftResultsMapper extends SqlMapper<LiftInfo> {

	/**
	 * These three values are passed unchanged into every LiftInfo this mapper creates.
	 */
	private String miningAlgo;
	private Date creationDate;
    private Integer testRows;

	public GetLiftResultsMapper(final String miningAlgo, final Date creationDate,final Integer testRows) {

		this.miningAlgo = miningAlgo;
		this.creationDate = creationDate;
		this.testRows = testRows;
	}

	@Override
	public LiftInfo map(ResultSet rs) throws Exception {

		// The primitive getters return 0 for SQL NULL, so a null column becomes zero rather than
		// failing.
		final int quantileNumber = rs.getInt("QUANTILE_NUMBER");

		double probabilityThreshold;
		// A JDBC result set throws SQLException for an unknown column label, so a row without
		// PROBABILITY_THRESHOLD is read from COST_THRESHOLD instead. If neither column exists, the
		// second exception leaves map.
		try {
			probabilityThreshold = rs.getDouble("PROBABILITY_THRESHOLD"); }
		catch (SQLException e) {
			probabilityThreshold = rs.getDouble("COST_THRESHOLD");
		}

		final double gainCumulative = rs.getDouble("GAIN_CUMULATIVE");
		final int quantileTotalCount = rs.getInt("QUANTILE_TOTAL_COUNT");
		final double quantileTargetCount = rs.getDouble("QUANTILE_TARGET_COUNT");
		final double percentageRecordsCumulative = rs.getDouble("PERCENTAGE_RECORDS_CUMULATIVE");
		final double liftCumulative = rs.getDouble("LIFT_CUMULATIVE");
		final double targetDensityCumulative = rs.getDouble("TARGET_DENSITY_CUMULATIVE");
		final double targetsCumulative = rs.getDouble("TARGETS_CUMULATIVE");
		final double nonTargetsCumulative = rs.getDouble("NON_TARGETS_CUMULATIVE");
		final double liftQuantile = rs.getDouble("LIFT_QUANTILE");
		final double targetDensity = rs.getDouble("TARGET_DENSITY");

		// Many adjacent arguments share the double type, so reordering them would still compile
		// but would swap statistics; keep the order in step with LiftInfo's constructor.
		return new LiftInfo(quantileNumber, probabilityThreshold, gainCumulative,
				quantileTotalCount, quantileTargetCount, percentageRecordsCumulative,
				liftCumulative, targetDensityCumulative, targetsCumulative,
				nonTargetsCumulative, liftQuantile, targetDensity,
				miningAlgo, creationDate,testRows);
	}
}
