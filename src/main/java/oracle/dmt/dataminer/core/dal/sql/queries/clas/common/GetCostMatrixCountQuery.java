/*
 * Counts the cost matrix entries of a model, returned as an Integer. The constructor picks one
 * strategy by database version: before 12.2 it counts the COST values returned by
 * DBMS_DATA_MINING.GET_MODEL_COST_MATRIX for the qualified model name, and from 12.2 on it counts
 * rows of the model's DM$VC view for the model's partition. Both outer query methods delegate to
 * that one strategy.
 */
package oracle.dmt.dataminer.core.dal.sql.queries.clas.common;

import java.sql.SQLException;

import oracle.dmt.dataminer.core.dal.sql.ISqlQuery;
import oracle.dmt.dataminer.core.dal.sql.builder.Conditional;
import oracle.dmt.dataminer.core.dal.sql.builder.SqlBuilder;
import oracle.dmt.dataminer.core.dal.sql.mapping.common.SqlIntegerMapper;
import oracle.dmt.dataminer.core.dal.sql.queries.SqlBaseModelQuery;
import oracle.dmt.dataminer.core.dal.sql.utils.SqlUtils;
import oracle.dmt.dataminer.core.model.common.build.ModelDescriptor;
import oracle.dmt.dataminer.core.utils.db.DbVersionHelper;
import oracle.javatools.util.Version;
import oracle.jdbc.OraclePreparedStatement;

public class GetCostMatrixCountQuery extends
		SqlBaseModelQuery<Integer, OraclePreparedStatement> {
	
	/**
	 * The query.
	 */
	private ISqlQuery<OraclePreparedStatement> query;

	public GetCostMatrixCountQuery(Version dbVersion,
			ModelDescriptor modelDescriptor) {
		super(dbVersion, new SqlIntegerMapper(), modelDescriptor);
		// Chosen once, so getSQLCommand and setParameters always come from the same inner class
		// and the bound names match the SQL text.
		this.query = DbVersionHelper.isDB122Up(dbVersion) ? new Db122Query() : new OriginalQuery(); 
	}

	@Override
	protected String getSQLCommand() {
		return query.getSQLCommand();
	}

	@Override
	protected void setParameters(OraclePreparedStatement statement)
			throws SQLException {
		query.setParameters(statement);
	}

	private class OriginalQuery implements ISqlQuery<OraclePreparedStatement> {
		/**
		 * Standard query for versions prior to 12.2.
		 */
		@Override
		public String getSQLCommand() {
			// COUNT(COST) counts only rows whose COST is not null.
			return "select COUNT(COST) from TABLE(DBMS_DATA_MINING.GET_MODEL_COST_MATRIX(:model))";
		}
		
		@Override
		public void setParameters(OraclePreparedStatement statement)
				throws SQLException {
			// Binds the model placeholder to the qualified model name supplied by the base class.
			statement.setStringAtName("model", getQualifiedName());
		}
	}
	
	private class Db122Query implements ISqlQuery<OraclePreparedStatement> {		
		@Override
		public String getSQLCommand() {
			// COUNT(*) counts every row of the view for the partition, nulls included, unlike
			// COUNT(COST) in the older form.
			return new SqlBuilder()
			.select("COUNT(*)")
			.from(getViewName("DM$VC"))
			.where(Conditional.equals("PARTITION_NAME", getPartitionId()))
			.toString();
		}

		@Override
		public void setParameters(OraclePreparedStatement statement)
				throws SQLException {
			// Binds the PARTITION_NAME placeholder with the same partition id used in the where
			// condition.
			SqlUtils.setStringAtName(statement, "PARTITION_NAME", getPartitionId());
		}
	}
}
