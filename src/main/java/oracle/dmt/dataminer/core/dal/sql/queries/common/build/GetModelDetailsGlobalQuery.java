/*
 * Reads a model's global details as NameValuePair rows, optionally limited to certain detail
 * names. Before 12.2 the details come from the get_model_details_global table function; from 12.2
 * on they come from the model's DM$VG view for the current partition. Both getSQLCommand and
 * setParameters test the database version, so the SQL text and the binds follow the same branch.
 */
package oracle.dmt.dataminer.core.dal.sql.queries.common.build;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import oracle.dmt.dataminer.core.dal.sql.builder.Conditional;
import oracle.dmt.dataminer.core.dal.sql.builder.SqlBuilder;
import oracle.dmt.dataminer.core.dal.sql.mapping.common.build.GetModelDetailsGlobalMapper;
import oracle.dmt.dataminer.core.dal.sql.queries.SqlBaseModelQuery;
import oracle.dmt.dataminer.core.dal.sql.utils.SqlUtils;
import oracle.dmt.dataminer.core.model.common.NameValuePair;
import oracle.dmt.dataminer.core.model.common.build.ModelDescriptor;
import oracle.dmt.dataminer.core.utils.db.DbVersionHelper;
import oracle.javatools.util.Version;
import oracle.jdbc.OraclePreparedStatement;

/**
 * The query for the GET_MODEL_DETAILS_GLOBAL.
 */
public class GetModelDetailsGlobalQuery extends SqlBaseModelQuery<NameValuePair, OraclePreparedStatement> {

	/**
	 * The list starts empty when setFilters is never called.
	 */
	private List<String> filters = Collections.emptyList();
	
	public GetModelDetailsGlobalQuery(Version dbVersion, ModelDescriptor modelDesc) {
		super(dbVersion, new GetModelDetailsGlobalMapper(dbVersion), modelDesc);
	}
	
	public GetModelDetailsGlobalQuery setFilters(String... filters) {
		// This is checked only when assertions are enabled. Without them, a call with no names
		// sets an empty list.
		assert filters!=null &&  filters.length > 0 : "Sent at least one filter or remove the method call";
		this.filters = Arrays.asList(filters);
		return this;
	}

	@Override
	protected String getSQLCommand() {
		return DbVersionHelper.isDB122Up(dbVersion) ? getSqlCommand122Up(): getSqlCommandOriginal();
	}
	
	private String getSqlCommandOriginal() {
		return new SqlBuilder()
				.select("GLOBAL_DETAIL_NAME","GLOBAL_DETAIL_VALUE")
				.from("TABLE(dbms_data_mining.get_model_details_global(:model))")
				.where(Conditional.in("GLOBAL_DETAIL_NAME", filters))
				.toString();
	}
	
	private String getSqlCommand122Up() {
		return new SqlBuilder()
				.select("NAME", "NUMERIC_VALUE", "STRING_VALUE")
				.from(getViewName("DM$VG"))
				.where(Conditional.equalsOrNull("PARTITION_NAME", getPartitionId()),
						Conditional.in("NAME", filters)
				).toString().toString();
	}

	@Override
	protected void setParameters(OraclePreparedStatement stmnt) throws SQLException {
		// This repeats the version test from getSQLCommand, so the binds set here are the ones
		// named in the chosen text. Before 12.2, :model receives the qualified model name that the
		// table function takes.
		if (DbVersionHelper.isDB122Up(dbVersion)) {
			SqlUtils.setStringAtName(stmnt, "PARTITION_NAME", getPartitionId());
			SqlUtils.setStringParameterList(stmnt, "NAME", filters);
		} else {
			SqlUtils.setStringParameterList(stmnt, "GLOBAL_DETAIL_NAME", filters);
			SqlUtils.setStringAtName(stmnt, "model", getQualifiedName());
		}
	}
}
