/*
 * Reads every remaining row in a single call and collects actual, predicted and cost values by
 * column position into one CostMatrixInfo. mapOne delegates to map, so a single-item read still
 * consumes the whole result set.
 */
package oracle.dmt.dataminer.core.dal.sql.mapping.clas.common;

import java.math.BigDecimal;
import java.sql.ResultSet;

import oracle.dmt.dataminer.core.dal.sql.SqlMapper;
import oracle.dmt.dataminer.core.model.clas.common.CostMatrixInfo;
import oracle.dmt.dataminer.core.utils.StringUtils;

/**
 * Reads the actual and predicted values with their costs from the database into a cost matrix.
 * Returns CostMatrixInfo._NONE when no entries were collected.
 */
public class GetScoringCostMatrixMapper extends SqlMapper<CostMatrixInfo> {

    @Override
    public CostMatrixInfo mapOne(ResultSet rs) throws Exception {
        return map(rs);
    }

    @Override
    public CostMatrixInfo map(ResultSet rs) throws Exception {
        final CostMatrixInfo info = new CostMatrixInfo("BUILD_SETTING_CSTBNF_OP_TRUE");
        // map advances the cursor itself, so it must receive a result set that has not been moved
        // past its first row, or those rows are lost.
        while (rs.next()) {
            final String actual = rs.getString(1);
            final String predicated = rs.getString(2);
            final BigDecimal cost = rs.getBigDecimal(3);
            // A non-null cost sets the type "T" even when an empty actual or predicted value keeps
            // that entry out of the matrix. Rows with a null cost are skipped entirely.
            if (cost != null) {
                info.setType("T");
                if (StringUtils.isNotEmpty(actual) && StringUtils.isNotEmpty(predicated))
                    info.put(actual, predicated, cost);
            }
        }
        if (info.isEmpty())
            return CostMatrixInfo._NONE;
        else
            return info;
    }

}
