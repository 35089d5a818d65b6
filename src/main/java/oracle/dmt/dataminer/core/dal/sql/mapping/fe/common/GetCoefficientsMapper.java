/*
 * Turns each result row into an SVDCoefficient holding only the attribute subname and value; the
 * other fields stay null, and a SQL NULL value arrives as 0.0.
 */
package oracle.dmt.dataminer.core.dal.sql.mapping.fe.common;

import java.sql.ResultSet;

import oracle.dmt.dataminer.core.dal.sql.SqlMapper;
import oracle.dmt.dataminer.core.model.fe.svd.SVDCoefficient;

public class GetCoefficientsMapper extends SqlMapper<SVDCoefficient> {
	@Override
	public SVDCoefficient map(ResultSet set) throws Exception {
		String attributeSubname = set.getString("ATTRIBUTE_NAME_SUBNAME");
		Double value = set.getDouble("VALUE");
		return new SVDCoefficient(null, attributeSubname, null, value);
	}
}
