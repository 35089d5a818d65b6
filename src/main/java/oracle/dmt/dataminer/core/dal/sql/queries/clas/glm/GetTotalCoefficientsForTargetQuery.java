/*
 * Counts the coefficient rows of a GLM model and finds the largest absolute coefficient, returned
 * as a map through GetTotalCoefficientsForTargetMapper. The constructor with a target list marks
 * the query as classification, and the SQL then filters on those targets through a list bound as
 * :TARGET. Without that list no target filter is added. The database version picks the row source
 * and the WHERE clause, and setParameters binds the target list first, then the partition or model
 * name.
 */
package oracle.dmt.dataminer.core.dal.sql.queries.clas.glm;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.dmt.dataminer.core.dal.sql.builder.Conditional;
import oracle.dmt.dataminer.core.dal.sql.mapping.clas.glm.GetTotalCoefficientsForTargetMapper;
import oracle.dmt.dataminer.core.dal.sql.queries.SqlBaseModelQuery;
import oracle.dmt.dataminer.core.dal.sql.utils.SqlUtils;
import oracle.dmt.dataminer.core.model.common.build.ModelDescriptor;
import oracle.dmt.dataminer.core.utils.StringUtils;
import oracle.dmt.dataminer.core.utils.db.DbVersionHelper;
import oracle.javatools.util.Version;
import oracle.jdbc.OraclePreparedStatement;

public class GetTotalCoefficientsForTargetQuery extends SqlBaseModelQuery<Map<String, Object>, OraclePreparedStatement> {

    /**
     * Only the list constructor sets this to true; otherwise it stays false and targetValues stays
     * unset.
     */
    private boolean isClassification;
    private List<? extends Object> targetValues;

    public GetTotalCoefficientsForTargetQuery(Version dbVersion, ModelDescriptor model, List<? extends Object> targets) {
        super(dbVersion, new GetTotalCoefficientsForTargetMapper(), model);
        // This check only runs when assertions are enabled.
        assert targets != null && targets.size() > 0 : "Not empty list";
        targetValues = targets;
        isClassification = true;
    }
    
    public GetTotalCoefficientsForTargetQuery(Version dbVersion, ModelDescriptor model) {
        super(dbVersion, new GetTotalCoefficientsForTargetMapper(), model);
    }

    @Override
    public String getSQLCommand() {
        String query = "SELECT COUNT(*) TOTAL_COEFFICIENTS, MAX(ABS(COEFFICIENT)) MAXIMUM_ABS_COEFFICIENT_VALUE\n"
                + "    FROM {$TABLE}\n"
                + "    {$WHERE}";
        
        return DbVersionHelper.isDB122Up(dbVersion) ? getSqlCommand122Up(query) : getSqlCommandOriginal(query);
    }

    private String getSqlCommandOriginal(String query) {
        final String TABLE_STR = "TABLE(DBMS_DATA_MINING.GET_MODEL_DETAILS_GLM(:MODEL))";
        // Before 12.2 the WHERE clause exists only for classification, as an IN condition on CLASS
        // bound to :TARGET.
        String whereClause = isClassification ? "WHERE " + Conditional.in("CLASS", "TARGET", targetValues) : "";
        
        Map<String, CharSequence> map = new HashMap<>();
        map.put("TABLE", TABLE_STR);
        map.put("WHERE", whereClause);

        return StringUtils.getReplacedString(query, map);
    }

    private String getSqlCommand122Up(String query) {
        String tableStr = getViewName("DM$VD");
        // On 12.2 and later the partition condition is always present, and classification appends
        // an IN condition on TARGET_VALUE after an AND.
        String whereClause = "WHERE " + Conditional.equalsOrNull("PARTITION_NAME", getPartitionId()) +
                (isClassification ? " AND " + Conditional.in("TARGET_VALUE", "TARGET", targetValues) : "");
        
        Map<String, CharSequence> map = new HashMap<>();
        map.put("TABLE", tableStr);
        map.put("WHERE", whereClause);

        return StringUtils.getReplacedString(query, map);
    }

    private void setParametersCommon(OraclePreparedStatement statement) throws SQLException 
    {
        if (isClassification) {
            // The type of the first element chooses the list binder: ["A","B"] is bound as strings
            // and [BigDecimal 1, BigDecimal 0] as decimals. Any other type reaches the assert.
            if (targetValues.get(0) instanceof String) {
                SqlUtils.setStringParameterList(statement, "TARGET", (List<String>) targetValues);
            } else if (targetValues.get(0) instanceof BigDecimal) {
                SqlUtils.setBigDecimalParameterList(statement, "TARGET", (List<BigDecimal>) targetValues);
            } else {
                assert (false) : "Invalid Target Type";
            }
        }
    }
    
    @Override
    public void setParameters(OraclePreparedStatement statement) throws SQLException {
        // Target values are bound in every version; only the second bind depends on the database
        // version.
        setParametersCommon(statement);
        if (DbVersionHelper.isDB122Up(dbVersion)) {
            SqlUtils.setStringAtName(statement, "PARTITION_NAME", getPartitionId());
        }
        else
            SqlUtils.setStringAtName(statement, "MODEL", getQualifiedName());
    }
}
