/*
 * Counts the rows the propensity query would return, as an Integer read through SqlIntegerMapper.
 * The constructor passes a null fetch size, so no rownum limit cuts the count short. getSQLCommand
 * takes the fully built base SQL and fills its one remaining COLUMNS placeholder with COUNT(*).
 */
package oracle.dmt.dataminer.core.dal.sql.queries.clas.glm;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.dmt.dataminer.core.dal.sql.mapping.common.SqlIntegerMapper;
import oracle.dmt.dataminer.core.model.common.build.ModelDescriptor;
import oracle.dmt.dataminer.core.model.filter.SortSpec;
import oracle.dmt.dataminer.core.utils.StringUtils;
import oracle.javatools.util.Version;
import oracle.jdbc.OraclePreparedStatement;

public class GetTotalPropensitiesQuery extends GetPropensitiesQuery<Integer, OraclePreparedStatement> {

    public GetTotalPropensitiesQuery(Version dbVersion, ModelDescriptor model, 
                                     Object targetValue1, Object targetValue2,
                                     boolean sortByAbsoluteValue, List<SortSpec> sortSpec) {
        super(dbVersion, new SqlIntegerMapper(), model, targetValue1, targetValue2, 
		      sortByAbsoluteValue, sortSpec, null);
    }
  
    @Override
    public String getSQLCommand() {
        // The base SQL already has every placeholder filled except COLUMNS, so this is the only
        // substitution left to make.
        String query = super.getSQLCommand();
        String columnsSql = "COUNT(*) TOTAL_PROPENSITIES";
         
        Map<String, CharSequence> params = new HashMap<>();
        params.put("COLUMNS", columnsSql);
        
        return StringUtils.getReplacedString(query, params);
    }
}
