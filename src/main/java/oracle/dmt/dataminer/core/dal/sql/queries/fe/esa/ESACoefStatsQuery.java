/*
 * Returns one row holding how many ESA coefficients exist and the largest absolute coefficient
 * value for a chosen set of features in the current partition. Callers add feature ids through the
 * chainable setters before running the query. getSQLCommand and setParameters both read the same
 * list, so the IN condition and its bound values stay in step. The single-row mapper turns the two
 * aliased result columns into a map.
 */
package oracle.dmt.dataminer.core.dal.sql.queries.fe.esa;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.dmt.dataminer.core.dal.sql.builder.Conditional;
import oracle.dmt.dataminer.core.dal.sql.builder.SqlBuilder;
import oracle.dmt.dataminer.core.dal.sql.mapping.common.SqlMapMapperEntry;
import oracle.dmt.dataminer.core.dal.sql.mapping.common.SqlMapSingleRowMapper;
import oracle.dmt.dataminer.core.dal.sql.queries.SqlBaseModelQuery;
import oracle.dmt.dataminer.core.dal.sql.utils.SqlUtils;
import oracle.dmt.dataminer.core.model.common.build.ModelDescriptor;
import oracle.dmt.dataminer.core.utils.StringUtils;
import oracle.javatools.util.Version;
import oracle.jdbc.internal.OraclePreparedStatement;

public class ESACoefStatsQuery extends SqlBaseModelQuery<Map<String, Object>, OraclePreparedStatement> {

    /**
     * Names the aliased columns TOTAL_COEFFICIENTS as Integer and MAXIMUM_ABS_COEFFICIENT_VALUE as
     * Double; these strings must match the aliases in getSQLCommand.
     */
    private static final SqlMapMapperEntry[] entries = {
        new SqlMapMapperEntry("TOTAL_COEFFICIENTS",             "TOTAL_COEFFICIENTS",              Integer.class),
        new SqlMapMapperEntry("MAXIMUM_ABS_COEFFICIENT_VALUE",  "MAXIMUM_ABS_COEFFICIENT_VALUE",   Double.class)
    };
    
    private List<String> _featureIds;
    
    public ESACoefStatsQuery(Version dbVersion, ModelDescriptor modelDescriptor) {
        super(dbVersion, new SqlMapSingleRowMapper(entries), modelDescriptor);       
        _featureIds = new ArrayList<String>();
    }
    
    /**
     * Ignores empty ids. Ids are appended, so repeated calls accumulate and duplicates are kept.
     */
    public ESACoefStatsQuery setFeatureId(String featureId) {
        if (StringUtils.isEmpty(featureId)) 
            return this;
       
        _featureIds.add(featureId);
        return this;
    }
    
    /**
     * A null list is ignored, and the given ids are added after any already collected.
     */
    public ESACoefStatsQuery setFeatureIds(List<String> featureIds) {
        if (featureIds == null)
            return this;

        _featureIds.addAll(featureIds);
        return this;
    }
    
    @Override
    public String getSQLCommand() {
        //@formatter:off
        return new SqlBuilder()
                            .select("COUNT(*) TOTAL_COEFFICIENTS",
                                    "MAX(ABS(COEFFICIENT)) MAXIMUM_ABS_COEFFICIENT_VALUE")
                            .from(getViewName("DM$VA"))
                            .where(Conditional.equalsOrNull("PARTITION_NAME", getPartitionId()),
                                   Conditional.in("FEATURE_ID", _featureIds)).toString();
        //@formatter:on
    }

    @Override
    public void setParameters(OraclePreparedStatement statement) throws SQLException {
        // The bind names PARTITION_NAME and FEATURE_ID must match the names used by the
        // equalsOrNull and in conditions.
        SqlUtils.setStringAtName(statement, "PARTITION_NAME", getPartitionId());
        SqlUtils.setStringParameterList(statement, "FEATURE_ID", _featureIds);
    }

}
