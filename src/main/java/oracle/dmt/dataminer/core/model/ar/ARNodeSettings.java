package oracle.dmt.dataminer.core.model.ar;

import java.util.ArrayList;
import java.util.List;

/**
 * Node for Association Rules
 */
public final class ARNodeSettings {
    //item ID from which the drill-down association rules were derived.
    private String _itemID;
    //the drill-down association rules were database table's actual aggregates.
    private List<String> _assoAggregates;
    //the drill-down item is either numerical or categorical
    private ARItemValueType _itemValueType;

    /**
     * Constructor class
     *
     */
    public ARNodeSettings() {
        // A new node starts with no item, an empty aggregate list and NOT_SET, the same state
        // clear() restores.
        _itemID = null;
        _assoAggregates = new ArrayList<String>();
        _itemValueType = ARItemValueType.NOT_SET;

    }

    public enum ARItemValueType {
        /**
         * Default
         */
        NOT_SET,
        /**
         * Numerical item value
         */
        NUMERICAL,
        /**
         * Categorical item value
         */
        CATEGORICAL;
    }

    /**
     * To get the list of aggregates
     * @return List of string aggregates
     */
    public List<String> getAggregates() {
        return _assoAggregates;
    }

    /**
     * To set the list of aggregates.
     *
     * @param drillDownAggregatesList List of string aggregates
     */
    public void setAggregates(List<String> drillDownAggregatesList) {
        // A null or empty argument keeps the current list. A non-empty list is stored as given,
        // not copied, so a later clear() also empties the caller's list.
        if (drillDownAggregatesList != null && !drillDownAggregatesList.isEmpty())
            _assoAggregates = drillDownAggregatesList;
    }

    /**
     *  Gets the item ID from which the drill-down association rules were derived.
     *
     * @return String of item id
     */
    public String getItemID() {
        return _itemID;
    }

    /**
     * Set the item ID from which the drill-down association rules were derived.
     *
     * @param drillDownItemID String of item id
     */
    public void setItemID(String drillDownItemID) {
        _itemID = drillDownItemID;
    }

    /**
     * Gets the drill-down item value type.
     *
     * @return the drill-down item value type
     */
    public ARItemValueType getItemValueType() {
        return _itemValueType;
    }

    /**
     * Sets the drill-down item value type.
     *
     * @param itemValueType the drill-down item value type
     */
    public void setItemValueType(ARItemValueType itemValueType) {
        _itemValueType = itemValueType;
    }

    /**
     * Clears all properties.
     */
    public void clear() {
        _itemID = null;
        // Empties the list in place rather than replacing it, so a list obtained earlier from
        // getAggregates() is emptied too.
        _assoAggregates.clear();
        _itemValueType = ARItemValueType.NOT_SET;
    }
}
