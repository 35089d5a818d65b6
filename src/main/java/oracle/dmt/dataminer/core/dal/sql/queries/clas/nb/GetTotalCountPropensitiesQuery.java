/*
 * Counts the rows of the shared propensity query for two target values by selecting COUNT(*) in
 * place of the columns. It passes no fetch size, so no rownum limit is applied and the count
 * covers every row that has a share for either target.
 */
package oracle.dmt.dataminer.core.dal.sql.queries.clas.nb;

import oracle.dmt.dataminer.core.dal.sql.ISqlQuery;
import oracle.dmt.dataminer.core.dal.sql.mapping.common.SqlIntegerMapper;
import oracle.dmt.dataminer.core.model.common.build.ModelDescriptor;
import oracle.javatools.util.Version;
import oracle.jdbc.OraclePreparedStatement;

/**
 * SQL query to gather total number of propensities rows for Naive Bayes model
 *
 */
public class GetTotalCountPropensitiesQuery extends GetPropensitiesBaseQuery<Integer, OraclePreparedStatement> {

	private ISqlQuery<OraclePreparedStatement> query;

	public GetTotalCountPropensitiesQuery(Version version, ModelDescriptor descriptor,
			Object targetValue1, Object targetValue2) {
		// A null fetch size makes the base class produce an empty limit clause, so the count is
		// never capped.
		super(version, new SqlIntegerMapper(), descriptor, targetValue1, targetValue2, null);
	}

	@Override
	protected String getColumns() {
		return "COUNT(*)";
	}

}
