/*
 * Reads a one-row summary of the coefficient count and the largest absolute coefficient value. map
 * moves the cursor itself with rs.next(), so the caller must pass an unread result set. mapOne
 * goes through map, and mapAll is refused. An empty result gives the zeros 0 and 0.0.
 */
package oracle.dmt.dataminer.core.dal.sql.mapping.clas.glm;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.dmt.dataminer.core.dal.sql.SqlMapper;

public class GetTotalCoefficientsForTargetMapper extends SqlMapper<Map<String, Object>>{

	@Override
	public List<Map<String, Object>> mapAll(ResultSet rs) throws SQLException {
        throw new UnsupportedOperationException("This method is not supported, only Map one row");
	}

	@Override
	public Map<String, Object> mapOne(ResultSet rs) throws SQLException {
		return this.map(rs);
	}

	@Override
	public Map<String, Object> map(ResultSet rs) throws SQLException {
		final Map<String, Object> result = new HashMap<String, Object>();
		// Only the first row is read; any further rows are ignored.
		if (rs.next()) {
			result.put("TOTAL_COEFFICIENTS", rs.getInt("TOTAL_COEFFICIENTS"));
			result.put("MAXIMUM_ABS_COEFFICIENT_VALUE", rs.getDouble("MAXIMUM_ABS_COEFFICIENT_VALUE"));
		}else{
			result.put("TOTAL_COEFFICIENTS", 0);
			result.put("MAXIMUM_ABS_COEFFICIENT_VALUE", 0d);			
		}
		return result;
	}

}
