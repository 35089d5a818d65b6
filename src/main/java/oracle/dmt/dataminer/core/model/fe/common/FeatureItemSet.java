/*
 * Holds one item set of a feature: its feature id, its partition name and its items as a single
 * string. Instances can be filled through the constructor or the setters, and toString prints the
 * three values.
 */
package oracle.dmt.dataminer.core.model.fe.common;

public class FeatureItemSet {

    private String featureId;
    private String partitionName;
    private String items;

    /**
     * Starts every field as an empty string, so toString prints no "null" text for a default
     * instance.
     */
    public FeatureItemSet() {
        featureId = "";
        partitionName = "";
        items = "";
    }

    public FeatureItemSet(String featureId, String partitionName, String items) {
        this.featureId = featureId;
        this.partitionName = partitionName;
        this.items = items;
    }

    public void setFeatureId(String featureId) {
        this.featureId = featureId;
    }

    public String getFeatureId() {
        return featureId;
    }

    public void setPartitionName(String partitionName) {
        this.partitionName = partitionName;
    }

    public String getPartitionName() {
        return partitionName;
    }

    public void setItems(String items) {
        this.items = items;
    }

    public String getItems() {
        return items;
    }

    @Override
    public String toString() {
        // Prints partition, feature id and items separated by spaces, e.g. "P1 3 x". Null fields
        // appear as "null".
        return String.format("%s %s %s", partitionName, featureId, items);
    }
}
