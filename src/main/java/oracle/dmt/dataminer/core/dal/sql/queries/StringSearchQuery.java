/*
 * Builds a sorted DISTINCT search over one column of a model-related source, with subclasses
 * supplying the source and column. getSQLCommand assembles the text with a partition filter and a
 * LIKE condition. It then replaces the schema and model-name tokens. setParameters binds the
 * partition id and the upper-cased search string under the same names the text uses. The two
 * methods must therefore agree on getPartitionColumnName and getColumn.
 */
package oracle.dmt.dataminer.core.dal.sql.queries;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import oracle.dmt.dataminer.core.dal.sql.builder.Conditional;
import oracle.dmt.dataminer.core.dal.sql.builder.Distinct;
import oracle.dmt.dataminer.core.dal.sql.builder.Order;
import oracle.dmt.dataminer.core.dal.sql.builder.SqlBuilder;
import oracle.dmt.dataminer.core.dal.sql.mapping.common.SqlStringMapper;
import oracle.dmt.dataminer.core.dal.sql.utils.SqlUtils;
import oracle.dmt.dataminer.core.model.common.build.ModelDescriptor;
import oracle.dmt.dataminer.core.utils.StringUtils;
import oracle.javatools.util.Version;
import oracle.jdbc.internal.OraclePreparedStatement;

public abstract class StringSearchQuery extends SqlBaseModelQuery<String, OraclePreparedStatement>
{
	private String searchString;
	private SqlUtils.LikeMode likeSearchMode = SqlUtils.LikeMode.CONTAINS;

	public StringSearchQuery(Version minimalSupportedVersion, ModelDescriptor model)
	{
		super(minimalSupportedVersion, new SqlStringMapper(), model);
	}
	
	@Override
	public String getSQLCommand()
	{
		SqlBuilder builder = new SqlBuilder();
		
		// The LIKE condition is named after getColumn while comparing getColumnExpression, so
		// subclasses may wrap the column in an expression and the bind name setParameters uses
		// stays the same.
		builder.select(Distinct.columns(getColumn())).from(getSource())
			   .where(
					Conditional.equals(getPartitionColumnName(), getPartitionId()),
					Conditional.like(getColumnExpression(), getColumn(), searchString),
					getAdditionalConditions())
			   .orderBy(Order.ASC(getColumn()));
		
		// Tokens in the built text, such as those in getSource, are filled with the model's schema
		// and name; overriding the token names changes which placeholders get replaced.
		Map<String, String> replacements = new HashMap<>();
		replacements.put(getSchemaReplacement(), getSchema());
		replacements.put(getModelNameReplacement(), getModelName());
		
		return StringUtils.getReplacedString(builder.toString(), replacements);
	}
	
	/**
	 * Extra WHERE text for subclasses; the default empty string adds no condition.
	 */
	protected String getAdditionalConditions()
	{
		return "";
	}
	
	protected abstract String getSource();
	protected abstract String getColumn();
	
	protected String getColumnExpression()
	{
		return getColumn();
	}
	
	protected String getPartitionColumnName()
	{
		return "PARTITION_NAME";
	}
	
	protected String getSchemaReplacement()
	{
		return "SCHEMA";
	}
	
	protected String getModelNameReplacement()
	{
		return "MODEL_NAME";
	}
	
	public void setSearchString(String searchString)
	{
		this.searchString = searchString;
	}
	
	public void setLikeSearchMode(SqlUtils.LikeMode mode)
	{
		likeSearchMode = mode;
	}
	
	@Override
	protected void setParameters(OraclePreparedStatement statement) throws SQLException
	{
		SqlUtils.setStringAtName(statement, getPartitionColumnName(), getPartitionId());
		
		// With no search string nothing is bound for the LIKE name; the value is upper-cased, so
		// getColumnExpression should compare an upper-cased column to match regardless of case.
		if (searchString != null)
		{
			SqlUtils.setLikeParameter(statement, getColumn(), searchString.toUpperCase(), likeSearchMode);
		}
	}

}
