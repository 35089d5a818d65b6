/*
 * Mutable holder that ties an alert message to the partition it concerns, by partition id and
 * name, with no validation of any field.
 */
package oracle.dmt.dataminer.core.model.common.build;

public class AlertEntry {
    private String _partitionId;
    private String _partitionName;
    private String _message;

    
    public AlertEntry(String partitionId, String partitionName, String message) {
        this._partitionId = partitionId;
        this._partitionName = partitionName;
        this._message = message;
    }

    /**
     * Starts every field as an empty string rather than null, so the getters of a default instance
     * return "" until a setter runs.
     */
    public AlertEntry() {
        this._partitionId = "";
        this._partitionName = "";
        this._message = "";
    }

    public String getPartitionId() {
        return _partitionId;
    }

    public String getPartitionName() {
        return _partitionName;
    }

    public String getMessage() {
        return _message;
    }
    
    public void setPartitionId(String id) {
        this._partitionId = id;
    }

    public void setPartitionName(String name) {
        this._partitionName = name;
    }
    
    public void setMessage(String message) {
        this._message = message;
    }
}
