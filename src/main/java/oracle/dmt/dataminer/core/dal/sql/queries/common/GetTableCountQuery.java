/*
 * Counts the rows of one table, named by a schema and a table name. The Builder collects the
 * version and the names, and build() passes itself to the constructor, which copies them into the
 * query.
 */
package oracle.dmt.dataminer.core.dal.sql.queries.common;

import java.sql.PreparedStatement;

import oracle.dmt.dataminer.core.dal.sql.mapping.common.SqlIntegerMapper;
import oracle.dmt.dataminer.core.dal.sql.queries.ParameterlessQuery;
import oracle.dmt.dataminer.core.dal.sql.utils.SqlQueryBuilder;
import oracle.javatools.util.Version;

/**
 * Count the elements of a table.
 */
public class GetTableCountQuery extends ParameterlessQuery<Integer, PreparedStatement> {

	private String userName;
	private String tableName;

	public GetTableCountQuery(Builder builder) {
		super(builder.getDBVersion(), new SqlIntegerMapper());
		this.userName = builder.userName;
		this.tableName = builder.tableName;
	}

	@Override
	public String getSQLCommand() {
		// The names are joined into the text rather than bound, so they must already be usable as
		// identifiers. For example, user HR and table EMP give SELECT COUNT(*) FROM HR.EMP.
		return "SELECT COUNT(*) FROM " + userName + "." + tableName;
	}
	
	/**
	 * Holds the constructor arguments until build() creates the query from them.
	 */
	public static class Builder extends SqlQueryBuilder<GetTableCountQuery>{
		
		private String userName;
		private String tableName;
		
		public Builder(Version dbVersion, String userName, String tableName) {
			super(dbVersion);
			this.userName = userName;
			this.tableName = tableName;
		}
		
		@Override
		public GetTableCountQuery build() {
			return new GetTableCountQuery(this);
		}
	}
}
