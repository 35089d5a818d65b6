/*
 * Reads column metadata rows into ColumnDataRow objects by position: name, data type, length,
 * precision, scale and nullable flag. The third constructor argument is always null, and mapAll
 * drops any row whose name came back NULL.
 */
package oracle.dmt.dataminer.core.dal.sql.mapping.metadata;

import java.sql.ResultSet;
import java.util.List;
import java.util.stream.Collectors;

import oracle.dmt.dataminer.core.dal.sql.SqlMapper;
import oracle.dmt.dataminer.core.model.common.ColumnDataRow;

public class GetTableColumnDefinitionMapper extends SqlMapper<ColumnDataRow> {
    
    @Override
    public List<ColumnDataRow> mapAll(ResultSet rs) throws Exception {
        return super.mapAll(rs).stream()
            .filter(t -> t.getName() != null)
            .collect(Collectors.toList());
    }

    @Override
    public ColumnDataRow map(ResultSet set) throws Exception {
        String name = set.getString(1);
        String dataType = set.getString(2);
        int length = set.getInt(3);
        int precision = set.getInt(4);
        int scale = set.getInt(5);
        int nullable = set.getInt(6);

        return new ColumnDataRow(name, dataType, null, length, precision, scale, nullable);
    }
}
