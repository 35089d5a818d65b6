package oracle.dmt.dataminer.core.model.common.build.partition;

import oracle.dmt.dataminer.core.model.common.build.Column;

/**
 * A partition key column of a partitioned model.
 */
public class PartitionColumn extends Column {
    // where the partition key comes from: a column or an expression
    private String dataSource;

    public PartitionColumn() {
        super();
    }

    public PartitionColumn(String columnName, String dataType, String value) {
        super(columnName, dataType, value);
    }

    /**
     * @return the data source
     */
    public String getDataSource() {
        return dataSource;
    }

    /**
     * @param dataSource the data source to set
     */
    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }
}
