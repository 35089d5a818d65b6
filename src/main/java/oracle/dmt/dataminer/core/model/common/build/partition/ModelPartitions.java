package oracle.dmt.dataminer.core.model.common.build.partition;

import java.util.Collections;
import java.util.List;

/**
 * Value object that describes a Partition model.
 * It contains an array with the names of the key columns, number of partitions
 * for the model and also an array with data about each of its partitions.
 */
public class ModelPartitions {
    /**
     * Set separately from rows; nothing here keeps it equal to rows.size().
     */
    private int partitionCount;

    /**
     * Both lists start as immutable empty lists, so getters return empty rather than null until a
     * setter replaces them. Adding to the defaults throws UnsupportedOperationException.
     */
    private List<String> columnNames = Collections.emptyList();
    private List<PartitionVO> rows = Collections.emptyList();

    public void setPartitionCount(int partitionCount) {
        this.partitionCount = partitionCount;
    }

    public int getPartitionCount() {
        return partitionCount;
    }

    public void setColumnNames(List<String> columnNames) {
        this.columnNames = columnNames;
    }

    public List<String> getColumnNames() {
        return columnNames;
    }

    public void setRows(List<PartitionVO> rows) {
        this.rows = rows;
    }

    public List<PartitionVO> getRows() {
        return rows;
    }

}
