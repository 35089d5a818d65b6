package oracle.dmt.dataminer.core.model.ar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import oracle.dmt.dataminer.core.utils.StringUtils;

/**
 * Class that represents the model of an ItemSet for the model.
 */
public class ItemSet {
    /**
     * HTML line break used for browser display.
     */
    public static final String STR_BROWSER_NEXT_LINE = "<BR />";
    private Integer id;
    private List<Item> items;
    private Double support;
    private Integer numberOfItems;
    private ItemSetStructure structure;

    /**
     * Creates an instance of this class.
     *
     * @param id Item Set id.
     * @param items List of items to associate with this Item Set.
     * @param supp Support of the Item Set.
     * @param numberOfItems Number of items in the Item Set.
     */
    public ItemSet(Integer id, List<Item> items, Double supp, Integer numberOfItems) {
        this.id = id;
        // The list is kept by reference, and getItems() returns that same list.
        this.items = items;
        this.support = supp;
        // numberOfItems is stored as given and is never checked against items.size().
        this.numberOfItems = numberOfItems;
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
    public ItemSet(Integer id, Item singleItem, Double supp, Integer numberOfItems) {
        this.id = id;
        // Wraps the single item in a list of its own with capacity 1. Callers can still grow it
        // through getItems().
        this.items = new ArrayList<Item>(1);
        this.items.add(singleItem);
        this.support = supp;
        this.numberOfItems = numberOfItems;
    }

    /**
     * Gets the identifier of the ItemSet.
     *
     * @return Identfier of the ItemSet.
     */
    public Integer getId() {
        return id;
    }

    /**
     * Gets the list of Items belonging to the ItemSet.
     *
     * @return List of Items of the ItemSet.
     */
    public List<Item> getItems() {
        return items;
    }

    /**
     * Gets the support of the ItemSet (percentage).
     *
     * @return Support of the ItemSet (percentage).
     */
    public Double getSupport() {
        return support;
    }

    /**
     * Gets the number of items belonging to the ItemSet.
     *
     * @return Number of items belonging to the ItemSet.
     */
    public Integer getNumberOfItems() {
        return numberOfItems;
    }

    /**
     * Returns a string representation of the ItemSet, to display in the model.
     *
     * @param option Indicates the detail of the Item to display in the string to return.
     * @param useLineBreaks Indicates if a line break must be added after each separator.
     * @return String representation of the ItemSet, to display in the model.
     */
    public String getItemSetString(RuleContentOption option, Boolean useLineBreaks) {
        StringBuilder sb = new StringBuilder();

        // The separator goes only between items, never after the last. Example: items A and B with
        // line breaks on give "A, <BR />B". An empty list gives "".
        Iterator<Item> iterator = items.iterator();
        while (iterator.hasNext()) {
            Item item = iterator.next();

            // Item
            sb.append(item.getItemDetail(option));

            if (iterator.hasNext()) {
                sb.append(", ");
                // Line break only if requested
                if (useLineBreaks)
                    sb.append(STR_BROWSER_NEXT_LINE);
            }
        }

        return sb.toString();
    }

    /**
     * Returns a string representation of the ItemSet, to display in the UI.
     *
     * @return String representation of the ItemSet.
     * @see ItemSetStructure
     */
    public String getItemsToString() {
        StringBuilder sb = new StringBuilder(30);
        // The constant name drives the parts, not toString(), which is a localized label. Example:
        // NAME_SUBNAME_VALUE splits into NAME, SUBNAME, VALUE, appended in that order. The
        // structure must be set first, because the constructors leave it null.
        List<String> options = Arrays.asList(this.structure.name().split("_"));

        for (Item item : items) {
            // Reset for each item so the dot appears only after this item's name. Example: name
            // CUST, subname GENDER and string value F give "CUST.GENDER = F" under
            // NAME_SUBNAME_VALUE and "GENDER = F" under SUBNAME_VALUE.
            boolean withName = false;
            for (String option : options) {
                int itemStructurePart = -1;
                // Treat option like an integer that indicates what to do.
                switch (option) {
                    // Case labels must be compile-time constants, so PART_NAME, PART_SUBNAME and
                    // PART_VALUE have to stay static final String literals.
                    case ItemSetStructure.PART_NAME:
                        itemStructurePart = 0;
                        break;
                    case ItemSetStructure.PART_SUBNAME:
                        itemStructurePart = 1;
                        break;
                    case ItemSetStructure.PART_VALUE:
                        itemStructurePart = 2;
                        break;
                    default:
                        break;
                }
                switch (itemStructurePart) {
                // Name
                case 0:
                    sb.append(item.getAttributeName());
                    withName = true;
                    break;
                // Subname
                case 1:
                    String subname = item.getAttributeSubname();
                    if (StringUtils.isNotEmpty(subname)) {
                        if (withName) {
                            sb.append(".");
                        }
                        sb.append(subname);
                    }
                    break;
                // Value
                case 2:
                    if (StringUtils.isNotEmpty(item.getValue())) {
                        sb.append(" = ");
                        sb.append(item.getValue());
                    }
                    break;
                default:
                    // This fires only with assertions enabled. Otherwise an unknown part is
                    // skipped without notice.
                    assert (false) : "Invalid option";
                    break;
                }
            }
            sb.append(", ");
        }
        // Removes the ", " appended after the last item, which assumes at least one item.
        sb.delete(sb.length() - 2, sb.length());
        return sb.toString();
    }

    /**
     * Defines the structure of tuples to add to the item set string. For example:
     * NAME
     * NAME_VALUE
     * NAME_SUBNAME_VALUE
     *
     * @param structure Structure of tuples to add to the item set string.
     */
    public void setItemSetStructure(ItemSetStructure structure) {
        this.structure = structure;
    }

    /**
     * Gets the structure of tuples to add to the item set string.
     *
     * @return Structure of tuples to add to the item set string.
     */
    public ItemSetStructure getItemSetStructure() {
        return this.structure;
    }
}
