/*
 * Produces one MiningModelSettings per row, pairing the schema and model name read from the row
 * with the setting name, value and type fixed at construction. Every model in the result therefore
 * carries the same cost-matrix setting.
 */
package oracle.dmt.dataminer.core.dal.sql.mapping.clas.common;

import java.sql.ResultSet;

import oracle.dmt.dataminer.core.dal.sql.SqlMapper;
import oracle.dmt.dataminer.core.model.common.build.MiningModelSettings;

public class GetModelsWithCostMatrixMapper extends SqlMapper<MiningModelSettings> {

    private String _settingType = null;
    private String _settingValue = null;
    private String _matrixSettingName = null;

    public GetModelsWithCostMatrixMapper(String settingType,
            String settingValue, String matrixSettingName) {
        _settingType = settingType;
        _settingValue = settingValue;
        _matrixSettingName = matrixSettingName;
    }

    @Override
    public MiningModelSettings map(ResultSet rs) throws Exception {

        String schemaName = rs.getString("USER_NAME");
        String modelName = rs.getString("OBJECT_NAME");

        // The arguments go as setting name, value, type, which is not the order of this class's
        // own constructor, so match them by meaning when editing.
        final MiningModelSettings settings = new MiningModelSettings(schemaName, modelName,
                _matrixSettingName, _settingValue, _settingType);

        return settings;
    }
}
