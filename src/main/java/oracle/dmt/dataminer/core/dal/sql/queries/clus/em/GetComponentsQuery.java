/*
 * Lists the COMPONENT_ID values that belong to the given cluster ids of one model, with each row
 * mapped to a String. The constructor picks one of two inner generators from the database version,
 * and both getSQLCommand and setParameters delegate to that same generator, so the bind names in
 * the SQL text always match the ones bound. Both generators read the outer clusterIds list and the
 * model descriptor accessors of the base class. Before 12.2 the ids are read from a table function
 * over the model; from 12.2 on they are read from a per-model view filtered by partition.
 */
package oracle.dmt.dataminer.core.dal.sql.queries.clus.em;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.dmt.dataminer.core.dal.sql.ISqlQuery;
import oracle.dmt.dataminer.core.dal.sql.builder.Conditional;
import oracle.dmt.dataminer.core.dal.sql.builder.SqlBuilder;
import oracle.dmt.dataminer.core.dal.sql.mapping.common.SqlStringMapper;
import oracle.dmt.dataminer.core.dal.sql.queries.SqlBaseModelQuery;
import oracle.dmt.dataminer.core.dal.sql.utils.SqlUtils;
import oracle.dmt.dataminer.core.model.common.build.ModelDescriptor;
import oracle.dmt.dataminer.core.utils.StringUtils;
import oracle.dmt.dataminer.core.utils.db.DbVersionHelper;
import oracle.javatools.util.Version;
import oracle.jdbc.OraclePreparedStatement;

public class GetComponentsQuery extends SqlBaseModelQuery<String, OraclePreparedStatement> {
	
	/**
	 * Stored as given and read by the active generator twice: once to build the IN condition and
	 * once to bind its values. The list therefore has to hold the same contents for both calls.
	 */
	private List<String> clusterIds;
	
	private ISqlQuery<OraclePreparedStatement> queryGenerator;
	
	public GetComponentsQuery(Version dbVersion, ModelDescriptor modelDesc, List<String> clusterIds) {
		super(dbVersion, new SqlStringMapper(), modelDesc);
		this.clusterIds = clusterIds;

		// The choice is made once, so a query object keeps the same SQL shape for its whole life.
		if (DbVersionHelper.isDB122Up(dbVersion)) {
			this.queryGenerator = new Db122Query();
		} else {
			this.queryGenerator = new OriginalQuery();
		}
	}
	
	@Override
	protected String getSQLCommand() {
		return queryGenerator.getSQLCommand();
	}
	
	@Override
	protected void setParameters(OraclePreparedStatement stmnt) throws SQLException {
		queryGenerator.setParameters(stmnt);
	}
	
	private class OriginalQuery implements ISqlQuery<OraclePreparedStatement>{

		@Override
		public String getSQLCommand() {
			// The model is passed to the table function as the :MODEL bind, and the rows are
			// filtered to the Cluster info type and the requested cluster ids.
			return new SqlBuilder().select("COMPONENT_ID")
					.from("TABLE(DBMS_DATA_MINING.GET_MODEL_DETAILS_EM_COMP(:MODEL))")
					.where(
							Conditional.equals("INFO_TYPE", "Cluster"), 
						    Conditional.in("CLUSTER_ID",  clusterIds)
					).toString();
		}

		@Override
		public void setParameters(OraclePreparedStatement stmnt) throws SQLException {
			// The qualified model name fills the :MODEL argument of the table function. The other
			// two binds match the names used by the where conditions.
			SqlUtils.setStringAtName(stmnt, "MODEL", getQualifiedName());
			SqlUtils.setStringAtName(stmnt, "INFO_TYPE", "Cluster");
			SqlUtils.setStringParameterList(stmnt, "CLUSTER_ID", clusterIds);
		}
	}

	private class Db122Query implements ISqlQuery<OraclePreparedStatement>{

		@Override
		public String getSQLCommand() {
			// Schema and model are placeholders here because they form part of the view name,
			// which cannot be a bind variable. Cluster ids and partition remain binds.
			SqlBuilder output = new SqlBuilder().select("COMPONENT_ID")
					.from("{$SCHEMA}.DM$VO{$MODEL}")
					.where(
							Conditional.in("CLUSTER_ID", clusterIds),
							Conditional.equals("PARTITION_NAME", getPartitionId())
					);
			
			// Both keys match the {$SCHEMA} and {$MODEL} markers in the from clause. With a view
			// prefix of DM$VO, a schema S and a model M give S.DM$VOM.
			Map<String, String> replaceMap = new HashMap<String, String>();
			replaceMap.put("SCHEMA", getSchema());
			replaceMap.put("MODEL", getModelName());
			
			return StringUtils.getReplacedString(output.toString(), replaceMap);
		}

		@Override
		public void setParameters(OraclePreparedStatement stmnt) throws SQLException {
			SqlUtils.setStringParameterList(stmnt, "CLUSTER_ID", clusterIds);
			SqlUtils.setStringAtName(stmnt, "PARTITION_NAME", getPartitionId());
		}
	}
}
