/*
 * Describes one partition by its ID, its name and the partition columns whose values created it.
 * Equality and hashing use only the ID and the name.
 */
package oracle.dmt.dataminer.core.model.common.build.partition;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

/**
 * Value object that describes the values which created a partition
 *
 */
public class PartitionVO {

    public static final String PARTITION_ID = "PARTITION";

    private String partitionID;

    private String partitionName;

    private List<PartitionColumn> columns;


    /**
     * Passes null columns, which the full constructor turns into an empty list.
     */
    public PartitionVO(String partitionID, String partitionName) {
        this(partitionID, partitionName, null);
    }

    public PartitionVO(String partitionID, String partitionName, List<PartitionColumn> columns) {
        super();
        // The name check runs only when assertions are enabled. equals later calls
        // partitionName.equals, so a non-null name is a precondition.
        assert partitionName != null : "Name can't be null";
        this.partitionID = partitionID;
        this.partitionName = partitionName;

        if (columns == null) {
            this.columns = new LinkedList<>();
        } else {
            this.columns = columns;
        }

    }

    public String getPartitionID() {
        return partitionID;
    }

    public void setPartitionID(String partitionID) {
        this.partitionID = partitionID;
    }
    
    public String getPartitionName() {
        return partitionName;
    }

    public void setPartitionName(String partitionName) {
        this.partitionName = partitionName;
    }

    /**
     * Returns a read-only view. Adding through it throws UnsupportedOperationException, but
     * changes to the list that was passed in still show through.
     */
    public List<PartitionColumn> getColumns() {
        return Collections.unmodifiableList(this.columns);
    }

    public void setColumns(List<PartitionColumn> columns) {
        this.columns = columns;
    }

    /**
     * Creates a PartitionVO with empty text values.
     *
     * @return PartitionVO with all the text are empty.
     */
    public static PartitionVO createEmpty() {
        // Columns start as an empty list through the two-argument constructor.
        return new PartitionVO("", "");
    }

    @Override
    public boolean equals(Object o) {
        // Columns take no part in the comparison; only the name and the ID are compared.
        boolean result = false;
        if (this == o) {
            result = true;
        } else if (o instanceof PartitionVO) {
            PartitionVO other = (PartitionVO) o;
            result = partitionName.equals(other.getPartitionName());
            result &= partitionID == null ? true : partitionID.equals(other.getPartitionID());
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Combines the ID and the name with the 7/67 multiply-and-add pattern. Objects.hashCode
        // maps a null ID to 0.
        int hash = 7;
        hash = 67 * hash + Objects.hashCode(this.partitionID);
        hash = 67 * hash + Objects.hashCode(this.partitionName);
        return hash;
    }
}
