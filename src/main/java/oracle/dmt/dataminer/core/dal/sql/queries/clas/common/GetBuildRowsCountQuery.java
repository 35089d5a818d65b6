/*
 * Reads how many rows a model was built on by summing the NUMERIC_VALUE of the NUM_ROWS entries in
 * the model's DM$VG global details view for the model's partition. The SQL names its NAME and
 * PARTITION_NAME placeholders through the builder, and setParameters binds values under those same
 * names. The constructor restricts use to 12.2 and later databases.
 */
package oracle.dmt.dataminer.core.dal.sql.queries.clas.common;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import oracle.dmt.dataminer.core.dal.sql.builder.Conditional;
import oracle.dmt.dataminer.core.dal.sql.builder.SqlBuilder;
import oracle.dmt.dataminer.core.dal.sql.mapping.common.SqlIntegerMapper;
import oracle.dmt.dataminer.core.dal.sql.queries.SqlBaseModelQuery;
import oracle.dmt.dataminer.core.dal.sql.utils.SqlUtils;
import oracle.dmt.dataminer.core.model.common.build.ModelDescriptor;
import oracle.dmt.dataminer.core.utils.StringUtils;
import oracle.dmt.dataminer.core.utils.db.DbVersionHelper;
import oracle.javatools.util.Version;
import oracle.jdbc.OraclePreparedStatement;

public class GetBuildRowsCountQuery extends
		SqlBaseModelQuery<Integer, OraclePreparedStatement> {
	
	private static final String NUM_ROWS = "NUM_ROWS";
	
	/**
	 * Creates an instance of {@link GetBuildRowsCountQuery}.
	 *
	 * @param dbVersion The database version.
	 * @param modelDescriptor The model descriptor.
	 */
	public GetBuildRowsCountQuery(Version dbVersion,	ModelDescriptor modelDescriptor) {

		super(dbVersion, new SqlIntegerMapper(), modelDescriptor);

		// Only checked when Java assertions are enabled; otherwise an older database reaches the
		// DM$VG query unchanged.
		assert DbVersionHelper.isDB122Up(dbVersion) : "This query works only for 12.2 and Up";
	}

	@Override
	protected String getSQLCommand() {
		// Sums the NUM_ROWS setting from the model's global details view.
		{
			// setParameters binds under NAME and PARTITION_NAME, so these conditions are expected
			// to produce placeholders with those names.
			SqlBuilder builder = new SqlBuilder()
			.select("SUM({$COLUMN})")
			.from(getViewName("DM$VG"))
			.where(
				Conditional.equals("NAME", NUM_ROWS),
				Conditional.equals("PARTITION_NAME", getPartitionId()));
		
			// The column is left as the {$COLUMN} token in the builder and filled in afterwards,
			// turning SUM({$COLUMN}) into SUM(NUMERIC_VALUE).
			Map map = new HashMap();
			map.put("COLUMN", "NUMERIC_VALUE");
		
			return StringUtils.getReplacedString(builder.toString(), map);	   
		}
	}
	
	@Override
	protected void setParameters(OraclePreparedStatement statement) throws SQLException {
		// Set parameters.
		SqlUtils.setStringAtName(statement, "NAME", NUM_ROWS);
		// Uses the same partition id as the where condition built in getSQLCommand, both taken
		// from the model descriptor held by the base class.
		SqlUtils.setStringAtName(statement, "PARTITION_NAME", getPartitionId());
	}
}
