/*
 * Fetches scree plot rows for a model as triples of feature label, variance and cumulative
 * variance percentage. The constructor uses the database version to pick one of two inner query
 * strategies, once. Both overridden methods delegate to that strategy, so the SQL text and its
 * bindings always come from the same one. The inner classes read the outer query's qualified name
 * and partition at call time.
 */
package oracle.dmt.dataminer.core.dal.sql.queries.fe.pca;

import java.sql.SQLException;

import oracle.dmt.dataminer.core.dal.sql.ISqlQuery;
import oracle.dmt.dataminer.core.dal.sql.builder.Conditional;
import oracle.dmt.dataminer.core.dal.sql.builder.SqlBuilder;
import oracle.dmt.dataminer.core.dal.sql.mapping.common.tuple.SqlTuple3Mapper;
import oracle.dmt.dataminer.core.dal.sql.queries.SqlBaseModelQuery;
import oracle.dmt.dataminer.core.dal.sql.utils.SqlUtils;
import oracle.dmt.dataminer.core.model.common.build.ModelDescriptor;
import oracle.dmt.dataminer.core.model.common.queries.Tuple3;
import oracle.dmt.dataminer.core.utils.db.DbVersionHelper;
import oracle.javatools.util.Version;
import oracle.jdbc.OraclePreparedStatement;

public class GetScreePlotDataQuery extends SqlBaseModelQuery<Tuple3<String, Double, Double>, OraclePreparedStatement> {

	private ISqlQuery<OraclePreparedStatement> query;
	
	public GetScreePlotDataQuery(Version dbVersion, ModelDescriptor modelDescriptor) {
		super(dbVersion, new SqlTuple3Mapper<String, Double, Double>(String.class, Double.class, Double.class), modelDescriptor);

        // dbVersion is read after super has stored it; from 12.2 the view-based query is chosen.
        query = DbVersionHelper.isDB122Up(this.dbVersion) ? new DB122Query() : new OriginalQuery();
	}

	private class OriginalQuery implements ISqlQuery<OraclePreparedStatement> {
		
		@Override
		public String getSQLCommand() {
			// Filtered to MATRIX_TYPE 'S' rows; the model is supplied through the named bind
			// model, set to the qualified name.
			return
				"SELECT MAPPED_FEATURE_ID, VARIANCE, PCT_CUM_VARIANCE \n" +
				"FROM TABLE(dbms_data_mining.get_model_details_svd(:model)) \n" +
				"WHERE MATRIX_TYPE = 'S'";
		}
		
		@Override
		public void setParameters(OraclePreparedStatement statement) throws SQLException {
			statement.setStringAtName("model", getQualifiedName());
		}
	}

	private class DB122Query implements ISqlQuery<OraclePreparedStatement> {
		
		@Override
		public String getSQLCommand() {
			// Selects the three columns in the order the tuple mapper expects, with FEATURE_NAME
			// filling the String slot that MAPPED_FEATURE_ID fills in the older query.
			return new SqlBuilder()
				.select("FEATURE_NAME", "VARIANCE", "PCT_CUM_VARIANCE")
				.from(getViewName("DM$VE"))
				.where(Conditional.equals("PARTITION_NAME", getPartitionId()))
				.toString();
		}
		
		@Override
		public void setParameters(OraclePreparedStatement statement) throws SQLException {
			SqlUtils.setStringAtName(statement, "PARTITION_NAME", getPartitionId());
		}
	}
	
	@Override
	protected String getSQLCommand() {
		return query.getSQLCommand();
	}
	
	@Override
	protected void setParameters(OraclePreparedStatement statement) throws SQLException {
		query.setParameters(statement);
	}
	
}
