/*
 * Turns each result row into an SVDCoefficient by column position (id, name, value); JDBC returns
 * 0 for NULL numbers, so missing ids or values become 0.
 */
package oracle.dmt.dataminer.core.dal.sql.mapping.fe.common;

import java.sql.ResultSet;

import oracle.dmt.dataminer.core.dal.sql.SqlMapper;
import oracle.dmt.dataminer.core.model.fe.svd.SVDCoefficient;

public class GetSingularValuesMapper extends SqlMapper<SVDCoefficient> {
	@Override
	public SVDCoefficient map(ResultSet set) throws Exception {
		Integer singularId = set.getInt(1);
		String singularName = set.getString(2);
		Double value = set.getDouble(3);
		return new SVDCoefficient(singularId, singularName, value);
	}
}
