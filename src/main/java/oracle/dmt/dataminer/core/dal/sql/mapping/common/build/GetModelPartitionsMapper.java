/*
 * Folds a whole result set into one ModelPartitions, where each row is one column of one
 * partition. A row whose position is 1, unless it is the first row, closes the partition collected
 * so far. Each partition's path joins its column values with '_'. The header starts with fixed
 * names (a partition id unless multiModel, then the partition name), followed by the column names
 * of the first partition only. Rows must arrive grouped so that each partition's columns are
 * contiguous, starting at position 1.
 */
package oracle.dmt.dataminer.core.dal.sql.mapping.common.build;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import oracle.dmt.dataminer.core.dal.sql.SqlMapper;
import oracle.dmt.dataminer.core.model.CorePartitionsLrb;
import oracle.dmt.dataminer.core.model.common.build.partition.ModelPartitions;
import oracle.dmt.dataminer.core.model.common.build.partition.PartitionColumn;
import oracle.dmt.dataminer.core.model.common.build.partition.PartitionVO;

/**
 * Mapper to transform and join DB data to an object which represents various
 * partitions, partition columns and so on
 */
public class GetModelPartitionsMapper extends SqlMapper<ModelPartitions>{
	
	private static final String COL_PARTITION_ID = "partition_name";
	private static final String COL_POSITION = "position";
	private static final String COL_ATTRIBUTE_NAME = "attribute_name";
	private static final String COL_DATA_TYPE = "data_type";
	private static final String COL_COLUMN_VALUE = "column_value";
	
	/**
	 * When true, the partition-id header is left out, so only one fixed header precedes the column
	 * names.
	 */
	private boolean multiModel;
	
	public GetModelPartitionsMapper(boolean multiModel){
		this.multiModel = multiModel;
	}
	
	@Override
	public List<ModelPartitions> mapAll(ResultSet rs) throws Exception {
		// mapAll is refused because map consumes the whole result set itself and yields a single
		// object.
		throw new UnsupportedOperationException("Use map method");
	}
	
	@Override
	public ModelPartitions mapOne(ResultSet rs) throws Exception {
		return map(rs);
	}
	
	@Override
	public ModelPartitions map(ResultSet rs) throws Exception {
		List<PartitionVO> rows = new ArrayList<PartitionVO>();
		List<String> colNames = new ArrayList<String>();
		List<PartitionColumn> partitionCols = new ArrayList<PartitionColumn>();
		// Count of fixed headers: 1 when multiModel, 2 otherwise. While colNames still has this
		// size, no partition column names have been added yet.
		int colCount = 1; //number of fixed leading columns
		if(!multiModel) {
			colNames.add(CorePartitionsLrb.get("PARTITION_ID"));
			colCount++;
		}
		colNames.add(CorePartitionsLrb.get("PARTITION_NAME"));
		String lastValue = null;
		StringBuilder path = new StringBuilder();

		// An empty result set yields no rows and only the fixed header names.
		if(rs.next()) { //there are some data received
			do{
				int pos = rs.getInt(COL_POSITION);
				int rowNum = rs.getRow();
				// Row 1 is excluded because nothing has been collected yet when the first
				// partition starts.
				if(pos == 1 && !(rowNum == 1)) { //once per reset
					// Only the first completed partition supplies column names, so all partitions
					// are assumed to share the same columns.
					if(colNames.size() == colCount) {
						for (PartitionColumn partitionColumn : partitionCols) {
							colNames.add(partitionColumn.getColumnName());
						}
					}
					// Drops the trailing separator; for example, values EAST and M build
					// "EAST_M_", which becomes "EAST_M".
					path.deleteCharAt(path.length()-1);//remove last '_'
					// lastValue still holds the partition name from the previous row, which is the
					// closing partition's last row.
					PartitionVO row = new PartitionVO(lastValue, path.toString(), partitionCols);
					rows.add(row);
					//reset objects
					path = new StringBuilder();
					partitionCols = new ArrayList<PartitionColumn>();
				}
				lastValue = rs.getString(COL_PARTITION_ID);
				String attribute = rs.getString(COL_ATTRIBUTE_NAME);
				String dataType = rs.getString(COL_DATA_TYPE);
				String columnVal = rs.getString(COL_COLUMN_VALUE);
				partitionCols.add(new PartitionColumn(
						attribute, dataType, columnVal));
				path.append(columnVal);
				path.append('_');
				//end of result set?
			} while(rs.next());
			//need to proceed last partition
			if(colNames.size() == colCount) {
				// The last partition is never followed by a position-1 row, so it is closed here
				// after the loop, supplying header names if it is the only partition.
				for (PartitionColumn partitionColumn : partitionCols) {
					colNames.add(partitionColumn.getColumnName());
				}
			}
			path.deleteCharAt(path.length()-1);
			PartitionVO row = new PartitionVO(lastValue, path.toString(), partitionCols);
			rows.add(row);
		} 
		
		ModelPartitions result = new ModelPartitions();
		result.setColumnNames(colNames);
		result.setRows(rows);
		return result;
	}
}
