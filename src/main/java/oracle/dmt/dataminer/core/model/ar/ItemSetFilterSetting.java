package oracle.dmt.dataminer.core.model.ar;

import java.util.ArrayList;
import java.util.List;

import oracle.dmt.dataminer.core.model.filter.SortDirection;
import oracle.dmt.dataminer.core.model.filter.SortSpec;

/**
 * Settings to filter the search in ItemSets.
 */
public class ItemSetFilterSetting {

    /**
     * Default max number of rows to fetch.
     */
    private final static int DEFAULT_FETCH_SIZE = 1000;
    /**
     * Default number value for Top N.
     */
    private final static int DEFAULT_TOP_N_SUPPORT = 1000;
    /**
     * Default number of items in the item set.
     */
    private final static int DEFAULT_NUMBER_ITEMS = 1;
    /**
     * Name filter ot the search.
     */
    private String nameFilter;
    /**
     * Defines type of values to search in columns of the item sets table.
     */
    private int resultType;
    /**
     * Defines if should use the Support Count as numbers of rows to retrieve.
     */
    private boolean useTopNBySupport;
    /**
     * Defines the number of rows to retrieve when applying the Support count.
     */
    private Integer topNBySupport;
    /**
     * Number of rows set as limit of rows to return.
     */
    private int fetchSize;
    /**
     * Defines the number of items in the item sets.
     */
    private Integer numberOfItems;
    /**
     * Defines if should use the number of items to filter the search.
     */
    private boolean useNumberOfItems;
    /**
     * List of specifications to apply to data sorting.
     */
    private List<SortSpec> sortSpecs;

    /**
     * Constructor for this class.
     */
    public ItemSetFilterSetting() {
        // Defaults: fetch 1000 rows and show name and subname. Top-N is 1000 but switched off.
        // Item-count filtering is switched on with a count of 1.
        this(DEFAULT_FETCH_SIZE,
             RESULT_TYPE.NAME_SUBNAME,
             DEFAULT_TOP_N_SUPPORT,
             false,
             DEFAULT_NUMBER_ITEMS,
             true);
    }

    /**
     * Constructor for this class.
     *
     * @param fs Fetch size or max number of rows to display.
     * @param rt Result type to display, e.g. only name, or name and subname, etc.
     * @param topNS Number of Top n by support.
     * @param uTopNS Indicates if should use Top N by support to filter or search data.
     * @param noItems Number of items in the item set.
     * @param uNoItems Indicates if should use the number of items value to filter or search data.
     */
    public ItemSetFilterSetting(int fs,
                                int rt,
                                int topNS,
                                boolean uTopNS,
                                int noItems,
                                boolean uNoItems) {
        // No argument is range-checked. Zero or negative sizes and result types outside
        // RESULT_TYPE are stored as given.
        super();
        this.fetchSize = fs;
        this.resultType = rt;
        this.topNBySupport = topNS;
        this.numberOfItems = noItems;
        this.useTopNBySupport = uTopNS;
        this.useNumberOfItems = uNoItems;
        // Each instance gets a fresh list, so changing one setting's sort specs never affects
        // another.
        this.sortSpecs = new ArrayList<SortSpec>();
        // List order is sort priority: full name ascending first, then attribute value descending
        // to break ties.
        this.sortSpecs.add(new SortSpec("FULL_NAME", SortDirection.ASCENDING, true));
        this.sortSpecs.add(new SortSpec("ATTRIBUTE_VALUE", SortDirection.DESCENDING, true));

    }

    /**
     * Constants for type of values to search in columns of the item sets table.
     */
    public static class RESULT_TYPE {
        /**
         * Display Name.
         */
        public static final int NAME = 1;
        /**
         *  Display Name + Subname.
         */
        public static final int NAME_SUBNAME = 2;
        /**
        *  Display Name + Subname + Value.
        */
        public static final int NAME_SUBNAME_VALUE = 3;
    }

    /**
     * Sets name filter to apply to the search of item sets.
     *
     * @param nf Name filter.
     */
    public void setNameFilter(String nf) {
        this.nameFilter = nf;
    }

    /**
     * Gets name filter to apply to the search of item sets.
     *
     * @return Name filter.
     */
    public String getNameFilter() {
        return this.nameFilter;
    }

    /**
     * Sets type of values to search in columns of the item sets table.
     *
     * @param rt Type of values to search in columns of the item sets table.
     */
    public void setResultType(int rt) {
        this.resultType = rt;
    }

    /**
     * Gets type of values to search in columns of the item sets table.
     *
     * @return Type of values to search in columns of the item sets table.
     */
    public int getResultType() {
        return this.resultType;
    }

    /**
     * Sets if should use the Support Count as numbers of rows to retrieve.
     *
     * @param uTopN Indicates if should use the Support Count as numbers of rows to retrieve.
     */
    public void setUseTopN(boolean uTopN) {
        // The flag and the stored count are independent, so turning the flag off keeps the count
        // for later.
        this.useTopNBySupport = uTopN;
    }

    /**
     * Gets if should use the Support Count as numbers of rows to retrieve.
     *
     * @return True if should use the Support Count as numbers of rows to retrieve. False otherwise.
     */
    public boolean isUseTopN() {
        return this.useTopNBySupport;
    }

    /**
     * Sets Support Count to use as numbers of rows to retrieve.
     *
     * @param topNS Support Count to use as numbers of rows to retrieve.
     */
    public void setTopNBySupport(Integer topNS) {
        // Null is accepted here even though the constructors always set a value, so callers of
        // getTopNBySupport() must allow for null.
        this.topNBySupport = topNS;
    }

    /**
     * Gets Support Count to use as numbers of rows to retrieve.
     *
     * @return Support Count to use as numbers of rows to retrieve.
     */
    public Integer getTopNBySupport() {
        return this.topNBySupport;
    }

    /**
     * Sets max number of rows to fetch.
     *
     * @param fs Max number of rows to fetch.
     */
    public void setFetchSize(int fs) {
        this.fetchSize = fs;
    }

    /**
     * Gets max number of rows to fetch.
     *
     * @return Max number of rows to fetch.
     */
    public int getFetchSize() {
        return this.fetchSize;
    }

    /**
     * Sets number of items in the item set.
     *
     * @param no Number of items in the item set.
     */
    public void setNumberOfItems(Integer no) {
        // Null is accepted here as well, so getNumberOfItems() can return null after this call.
        this.numberOfItems = no;
    }

    /**
     * Gets number of items in the item set.
     *
     * @return Number of items in the item set.
     */
    public Integer getNumberOfItems() {
        return this.numberOfItems;
    }

    /**
     * Sets if should use the number of items to filter the search.
     *
     * @param uNoItems if should use the number of items to filter the search.
     */
    public void setUseNumberOfItems(boolean uNoItems) {
        this.useNumberOfItems = uNoItems;
    }

    /**
     * Gets if should use the number of items to filter the search.
     *
     * @return  True if should use the number of items to filter the search. False otherwise.
     */
    public boolean isUseNumberOfItems() {
        return this.useNumberOfItems;
    }

    /**
     * Get sort specs for this filter setting.
     *
     * @return <code>List</code> of sort specs
     */
    public List<SortSpec> getSortSpecification() {
        // Returns the live list, so edits by the caller change this setting's sort order.
        return this.sortSpecs;
    }

    /**
     *  Set sort specs to give priority of columns in data filtering/sorting.
     *
     * @param specs List of specs
     */
    public void setSortSpecification(List<SortSpec> specs) {
        // Replaces the defaults entirely and keeps the caller's list by reference. Passing null
        // leaves no sort specs.
        this.sortSpecs = specs;
    }
}
