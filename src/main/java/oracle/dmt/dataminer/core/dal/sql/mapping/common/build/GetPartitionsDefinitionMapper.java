/*
 * Maps one row of a model's partition definition to a PartitionColumn that carries the column
 * name, the data type and a localized label for where the value comes from.
 */
package oracle.dmt.dataminer.core.dal.sql.mapping.common.build;

import java.sql.ResultSet;

import oracle.dmt.dataminer.core.dal.sql.SqlMapper;
import oracle.dmt.dataminer.core.model.CorePartitionsLrb;
import oracle.dmt.dataminer.core.model.common.build.partition.PartitionColumn;
import oracle.dmt.dataminer.core.res.CoreCommonLrb;
import oracle.dmt.dataminer.core.utils.StringUtils;

/**
 * Mapper is used to map data sourced by model's partitions definition
 */
public class GetPartitionsDefinitionMapper extends SqlMapper<PartitionColumn> {
	
	@Override
	public PartitionColumn map(ResultSet rs) throws Exception {
		String colName = rs.getString("column_name");
		String dataType = rs.getString("data_type");
		// A non-empty expression marks the column as expression-based; a null or empty one labels
		// it as a plain column.
		String source = StringUtils.isNotEmpty(rs.getString("expression"))?
				CorePartitionsLrb.get("PARTITION_EXPRESSION") : CoreCommonLrb.get("COLUMN");
		PartitionColumn row = new PartitionColumn();
		row.setColumnName(colName);
		row.setDataType(dataType);
		row.setDataSource(source);
		return row;
	}
}
