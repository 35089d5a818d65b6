/*
 * Lists rows from the mining model attributes view and maps each one to MiningAttributeInfo.
 * Callers narrow the rows through chained setters for owner, target, data type, usage type and
 * model names. The SQL is built from those fields and binds them under the same column names. From
 * 12.1 on, one more column, ATTRIBUTE_SPEC, is selected.
 */
package oracle.dmt.dataminer.core.dal.sql.queries.common.build;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.dmt.dataminer.core.dal.sql.SqlQuery;
import oracle.dmt.dataminer.core.dal.sql.builder.Conditional;
import oracle.dmt.dataminer.core.dal.sql.builder.SqlBuilder;
import oracle.dmt.dataminer.core.dal.sql.mapping.common.SqlDefaultMapper;
import oracle.dmt.dataminer.core.dal.sql.utils.SqlUtils;
import oracle.dmt.dataminer.core.model.common.build.MiningAttributeInfo;
import oracle.dmt.dataminer.core.utils.StringUtils;
import oracle.dmt.dataminer.core.utils.db.DbVersionHelper;
import oracle.javatools.util.Version;
import oracle.jdbc.OraclePreparedStatement;

public class GetModelAttributesQuery extends SqlQuery<MiningAttributeInfo, OraclePreparedStatement>{

	/**
	 * This older column set has no ATTRIBUTE_SPEC. It is used when the database is below 12.1.
	 */
	private static final String[] COLUMNS_11_2 = { "OWNER", "MODEL_NAME", "ATTRIBUTE_NAME", "ATTRIBUTE_TYPE", "DATA_TYPE", "DATA_LENGTH", "DATA_PRECISION", "DATA_SCALE", "USAGE_TYPE", "TARGET" };
	
	private static final String[] COLUMNS = { "OWNER", "MODEL_NAME", "ATTRIBUTE_NAME", "ATTRIBUTE_TYPE", "DATA_TYPE", "DATA_LENGTH", "DATA_PRECISION", "DATA_SCALE", "USAGE_TYPE", "TARGET", "ATTRIBUTE_SPEC" };
	
	private String _owner;
	private String _target;
	private String _dataType;
	private String _usageType;

	/**
	 * The list starts empty and setModels ignores null, so setParameters can call isEmpty without
	 * a null check.
	 */
	private List<String> _models = Collections.<String>emptyList();
	
	public GetModelAttributesQuery(Version dbVersion) {
		super(dbVersion, new SqlDefaultMapper<MiningAttributeInfo>(MiningAttributeInfo.class));
	}

	@Override
	public String getSQLCommand() {
		String modelQuery;

		// Selecting ATTRIBUTE_SPEC on an older database would name a column that the attributes
		// view is not given in that column set.
		String[] columns = DbVersionHelper.isDB121Up(dbVersion) ? COLUMNS : COLUMNS_11_2;
		modelQuery = new SqlBuilder()
			.select(columns)
			.from("ALL_MINING_MODEL_ATTRIBUTES")
			.where( 
				Conditional.equals("OWNER", _owner),
				Conditional.equals("TARGET", _target),
				Conditional.equals("DATA_TYPE", _dataType),
				Conditional.equals("USAGE_TYPE", _usageType),
				Conditional.in("MODEL_NAME", _models)
			).toString();
		
		return modelQuery;
	}

	public GetModelAttributesQuery setOwner(String owner) {
		_owner = owner;
		return this;
	}

	/**
	 * A null argument keeps the earlier list rather than clearing it. A non-null list is stored by
	 * reference, so changes made to it later reach the query.
	 */
	public GetModelAttributesQuery setModels(List<String> models) {
		if (models != null){
			_models = models;
		}
		return this;
	}
	
	public GetModelAttributesQuery setModel(String model) {
			// This replaces any list set before with a list holding just this model.
			_models = new ArrayList<String>(1);
			_models.add(model);
			return this;
	}
	
	public GetModelAttributesQuery setDataType(String dataType) {
		_dataType = dataType;
		return this;
	}

	public GetModelAttributesQuery setUsageType(String usageType) {
		_usageType = usageType;
		return this;
	}

	public GetModelAttributesQuery setTarget(String target) {
		_target = target;
		return this;
	}

	/**
	 * Each filter is bound only when it is non-empty, and the model list only when it has
	 * elements. The where conditions built from the same fields must therefore name the same binds
	 * for those values.
	 */
	@Override
	public void setParameters(OraclePreparedStatement cmd) throws SQLException {
		if (StringUtils.isNotEmpty(_owner)) {
			cmd.setStringAtName("OWNER", _owner);
		}
		if (StringUtils.isNotEmpty(_target)) {
			cmd.setStringAtName("TARGET", _target);
		}
		if (StringUtils.isNotEmpty(_dataType)) {
			cmd.setStringAtName("DATA_TYPE", _dataType);
		}
		if (StringUtils.isNotEmpty(_usageType)) {
			cmd.setStringAtName("USAGE_TYPE", _usageType);
		}
		if (!_models.isEmpty()) {
			SqlUtils.setStringParameterList(cmd, "MODEL_NAME", _models);
		}
	}
}
