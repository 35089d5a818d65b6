/*
 * Reads the name and value pairs of a model's computed settings from its settings view, limited to
 * the current partition. The pairs are mapped into NameValue objects by the default mapper.
 */
package oracle.dmt.dataminer.core.dal.sql.queries.common.build;

import java.sql.SQLException;

import oracle.dmt.dataminer.core.dal.sql.builder.Conditional;
import oracle.dmt.dataminer.core.dal.sql.builder.SqlBuilder;
import oracle.dmt.dataminer.core.dal.sql.mapping.common.SqlDefaultMapper;
import oracle.dmt.dataminer.core.dal.sql.queries.SqlBaseModelQuery;
import oracle.dmt.dataminer.core.model.common.NameValue;
import oracle.dmt.dataminer.core.model.common.build.ModelDescriptor;
import oracle.javatools.util.Version;
import oracle.jdbc.OraclePreparedStatement;

/**
 * Return the computed settings for the given model partition.
 */
public class GetComputedSettingsQuery extends SqlBaseModelQuery<NameValue, OraclePreparedStatement> {

	public GetComputedSettingsQuery(Version dbVersion, ModelDescriptor modelDesc) {
		super(dbVersion, new SqlDefaultMapper<NameValue>(NameValue.class), modelDesc);
		// This check runs only when assertions are enabled. Otherwise a model that is not
		// partitioned still builds the query with whatever partition id the base class returns.
		assert isPartitioned() : "The model should be partitioned to get the Computed Settings.";
	}

	@Override
	public String getSQLCommand() {
		// The aliases rename the view's columns to NAME and STRING_VALUE, the names the mapper
		// receives for NameValue.
		String thisCommand = new SqlBuilder()
			.select("SETTING_NAME AS NAME", "SETTING_VALUE AS STRING_VALUE")
			.from(getViewName("DM$VS"))
			.where(Conditional.equals("partition_name", getPartitionId()))
			.toString();
		
		return thisCommand;
	}

	@Override
	public void setParameters(OraclePreparedStatement stmnt) throws SQLException {
		// The bind name must match the partition_name used by the where condition above.
		stmnt.setStringAtName("partition_name", getPartitionId());
	}
}
