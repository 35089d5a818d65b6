/*
 * Returns the full, ordered propensity rows for two target values of a Naive Bayes model. It does
 * this by selecting every column of the shared base query and mapping each row with
 * GetPropensitiesMapper.
 */
package oracle.dmt.dataminer.core.dal.sql.queries.clas.nb;

import oracle.dmt.dataminer.core.dal.sql.mapping.clas.nb.GetPropensitiesMapper;
import oracle.dmt.dataminer.core.model.common.build.AttributeBiCoefficient;
import oracle.dmt.dataminer.core.model.common.build.ModelDescriptor;
import oracle.javatools.util.Version;
import oracle.jdbc.OraclePreparedStatement;

/**
 * SQL query to gather details for Naive Bayes model
 *
 *
 */
public class GetPropensitiesQuery extends GetPropensitiesBaseQuery<AttributeBiCoefficient, OraclePreparedStatement> {

	public GetPropensitiesQuery(Version version, ModelDescriptor descriptor,
			Object targetValue1, Object targetValue2, boolean isNumeric, Integer fetchSize) {
		super(version, new GetPropensitiesMapper(isNumeric), descriptor, targetValue1, targetValue2, fetchSize);
	}

	@Override
	protected String getColumns() {
		// Passes through every propensity column, including propensity_target_one,
		// propensity_target_two and propensity_target, for the mapper to read.
		return "*";
	}

}
