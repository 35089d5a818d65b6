/*
 * Gathers per-target-value weights from every row of a result set into one PerformanceInfo. The
 * target column is read as a decimal or as text depending on the data type given at construction.
 * The weight column name depends on the database version handed to the superclass. Only
 * single-object reads are supported.
 */
package oracle.dmt.dataminer.core.dal.sql.mapping.clas.common;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import oracle.dmt.dataminer.core.dal.sql.SqlMapper;
import oracle.dmt.dataminer.core.model.clas.common.PerformanceInfo;
import oracle.dmt.dataminer.core.utils.StringUtils;
import oracle.dmt.dataminer.core.utils.db.DbVersionHelper;
import oracle.javatools.util.Version;

public class GetWeightsMapper extends SqlMapper<PerformanceInfo>  {

    private String dataType;

    public GetWeightsMapper(Version version, String dataType) {
        super(version);
        // The assertion runs only when assertions are enabled; a null data type would otherwise
        // throw NullPointerException at the switch in putValue.
        assert (StringUtils.isNotEmpty(dataType)) : "Data Type Cannot be Null.";
        this.dataType = dataType;
    }

    @Override
    public List<PerformanceInfo> mapAll(ResultSet rs) throws Exception {
        // List reads are refused because map already consumes all rows into one aggregate object.
        throw new UnsupportedOperationException("User read item method on DAO");
    }

    @Override
    public PerformanceInfo mapOne(ResultSet rs) throws Exception {
        return map(rs);
    }

    @Override
    public PerformanceInfo map(ResultSet rs) throws Exception {
        final PerformanceInfo info = new PerformanceInfo("BUILD_SETTING_PERFORM_OP_CUST");
        // Each call of putValue reads the row the cursor just moved to, so every row contributes
        // one entry.
        while (rs.next())
            putValue(rs, info);
        return info;
    }

    private void putValue(ResultSet rs, PerformanceInfo info) throws SQLException {
        // extract
        Object targetValue = null;
        // Numeric target types are read as BigDecimal, whose toString keeps the scale, so 1.50
        // becomes the key "1.50". Any other type is read as its string form.
        switch (dataType) {
        case "NUMBER":
        case "FLOAT":
        case "BINARY_FLOAT":
        case "BINARY_DOUBLE":
            targetValue = rs.getBigDecimal("TARGET_VALUE");
            break;

        default:
            targetValue = rs.getString("TARGET_VALUE");
            break;
        }

        BigDecimal weight;

        // dbVersion is the inherited field set by super(version), and it selects which weight
        // column name this row is read from.
        if(DbVersionHelper.isDB122Up(dbVersion))
            weight = rs.getBigDecimal("TARGET_WEIGHT");
        else
            weight = rs.getBigDecimal("CLASS_WEIGHT");

        // insert
        if (targetValue != null && weight != null) {
            // Rows whose target or weight is SQL NULL are skipped, so they add no entry.
            info.put(targetValue.toString(), weight);
        }
    }
}
