package oracle.dmt.dataminer.core.model.ar;

import java.util.List;

/**
 * Extends Item Set to add specific properties needed to filter data, such as:
 *  - a field to identify if the Item Set should be used to
 *     filter condition part, or association part, or both
 */
public class FilterItemSet extends ItemSet {

    /**
     * Filter actions associated with a specific Item Set,
     * which defines how to apply the filter based on the item set.
     */
    private Integer _filterAction; // values conformed to FILTER_ACTIONS.

    /**
     * Creates an instance of this class.
     *
     * @param id Item Set id.
     * @param items List of items to associate with this Item Set.
     * @param supp Support of the Item Set.
     * @param numberOfItems Number of items in the Item Set.
     */
    public FilterItemSet(Integer id, List<Item> items, Double supp, Integer numberOfItems) {
        // Both constructors default to FILTER_ASSOCIATION_ONLY (2); change them together to keep a
        // single default.
        super(id, items, supp, numberOfItems);
        // By default, the filter applies to the association part only
        _filterAction = FILTER_ACTIONS.FILTER_ASSOCIATION_ONLY;
    }

    /**
     * Creates an instance of this class.
     *
     * @param id Item Set id.
     * @param singleItem Single item to associated with this Item Set. It will be incapsulated
     *        in a list of items.
     * @param supp Support of the Item Set.
     * @param numberOfItems Number of items in the Item Set.
     */
    public FilterItemSet(Integer id, Item singleItem, Double supp, Integer numberOfItems) {
        super(id, singleItem, supp, numberOfItems);
        _filterAction = FILTER_ACTIONS.FILTER_ASSOCIATION_ONLY;
    }


    /**
     * Set the action to apply on the filter when using this Item Set.
     * @param filterAction
     */
    public void setFilterAction(Integer filterAction) {
        // Any Integer is accepted, including null and codes outside FILTER_ACTIONS; nothing here
        // checks the range.
        this._filterAction = filterAction;
    }

    /**
     * Returns the action to apply on the filter when using this Item Set.
     * @return Action code.
     */
    public Integer getFilterAction() {
        return this._filterAction;
    }

    /**
     * Possible actions for filtering data when using an Item Set.
     */
    public static class FILTER_ACTIONS {

        /**
         * These are plain int codes. Comparing getFilterAction() to them unboxes the Integer,
         * which throws NullPointerException if null was set.
         */
        public final static int FILTER_BOTH = 0;
        public final static int FILTER_CONDITION_ONLY = 1;
        public final static int FILTER_ASSOCIATION_ONLY = 2;
    }
}
