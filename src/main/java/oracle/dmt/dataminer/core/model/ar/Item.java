package oracle.dmt.dataminer.core.model.ar;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.dmt.dataminer.core.model.generated.server.DmItem;
import oracle.dmt.dataminer.core.model.generated.server.DmItems;
import oracle.dmt.dataminer.core.model.generated.server.DmPredicate;
import oracle.dmt.dataminer.core.model.generated.server.DmPredicates;
import oracle.dmt.dataminer.core.utils.format.NumericFormat;

/**
 * Class that represents an Item in the model.
 */
public class Item {
    private String attributeName;
    private String attributeSubname;
    private Double attributeNumValue;
    private String attributeStrValue;

    //predicate aggregations
    private Map<String, Double> aggregates;
    private Map<String, Double> aggregatesAvg;
    private List<String> aggregateNames;

    /**
     * Creates an initialized item instance.
     */
    public Item() {
        // Defaults are empty strings and 0.0, so getValue() on a default Item returns the
        // formatted zero, not the empty string value.
        this("", "", 0.0, "");
    }

    /**
     * Creates a full initialized Item.
     *
     * Sets item values.
     *
     * @param attrName   Item attribute name.
     * @param attrSubname  Item attribute subname.
     * @param attrNum    Item numerical value.
     * @param attrStr    Item string value.
     */
    public Item(String attrName, String attrSubname, Double attrNum, String attrStr) {
        attributeName = attrName;
        attributeSubname = attrSubname;
        attributeNumValue = attrNum;
        attributeStrValue = attrStr;
        initAggregateVariables();
    }

    /**
     * Creates a full initialized item.
     *
     * Gets data from the server object that represents the Item.
     *
     * @param dmItem Server item that represents part of an Itemset for the Apriori Association Rule output.
     * @exception SQLException if reading the server object fails
     */
    public Item(DmItem dmItem) throws SQLException {
        attributeName = dmItem.getAttributeName();
        attributeSubname = dmItem.getAttributeSubname();

        // A server null leaves the numeric value null, so getValue() falls back to the string
        // value. The predicate constructor follows the same rule.
        if (dmItem.getAttributeNumValue() != null)
            attributeNumValue = dmItem.getAttributeNumValue().doubleValue();

        attributeStrValue = dmItem.getAttributeStrValue();
        initAggregateVariables();
    }

    /**
     * Creates a full initialized item.
     *
     * Gets data from the server object that represents the Item.
     *
     * @param dmPredicate Server object to represent a Predicate for the Apriori Association Rule output.
     * @exception SQLException if reading the server object fails
     */
    public Item(DmPredicate dmPredicate) throws SQLException {
        attributeName = dmPredicate.getAttributeName();
        attributeSubname = dmPredicate.getAttributeSubname();

        if (dmPredicate.getAttributeNumValue() != null)
            attributeNumValue = dmPredicate.getAttributeNumValue().doubleValue();

        attributeStrValue = dmPredicate.getAttributeStrValue();
        initAggregateVariables();
    }

    /**
    * Inits item aggregate variables
    */
    private void initAggregateVariables() {
        // All three collections are created fresh for each item, so aggregates are never shared
        // between items.
        aggregates = new HashMap<String, Double>();
        aggregatesAvg = new HashMap<String, Double>();
        aggregateNames = new ArrayList<String>();
    }

    /**
     * Define the name of the meaningful attribute the Item represents.
     *
     * @param name Name of the meaningful attribute the Item represents.
     */
    public void setAttributeName(String name) {
        attributeName = name;
    }

    /**
     * Gets the name of the meaningful attribute the Item represents.
     *
     * @return Name of the meaningful attribute the Item represents.
     */
    public String getAttributeName() {
        return attributeName;
    }

    /**
     * Define the subname of the meaningful attribute the Item represents.
     *
     * @param subname Subname of the meaningful attribute the Item represents.
     */
    public void setAttributeSubname(String subname) {
        attributeSubname = subname;
    }

    /**
     * Gets the subname of the meaningful attribute the Item represents.
     *
     * @return Subname of the meaningful attribute the Item represents.
     */
    public String getAttributeSubname() {
        return attributeSubname;
    }

    /**
     * Define the numerical value of the meaningful attribute the Item represents.
     *
     * @param num Numerical value of the meaningful attribute the Item represents.
     */
    public void setAttributeNumValue(Double num) {
        attributeNumValue = num;
    }

    /**
     * Gets the numerical value of the meaningful attribute the Item represents.
     *
     * @return Numerical value of the meaningful attribute the Item represents.
     */
    public Double getAttributeNumValue() {
        return attributeNumValue;
    }

    /**
     * Define the string value of the meaningful attribute the Item represents.
     *
     * @param str String value of the meaningful attribute the Item represents.
     */
    public void setAttributeStrValue(String str) {
        attributeStrValue = str;
    }

    /**
     * Gets the string value of the meaningful attribute the Item represents.
     *
     * @return String value of the meaningful attribute the Item represents.
     */
    public String getAttributeStrValue() {
        return attributeStrValue;
    }

    /**
     * Gets the Item attribute fit name. Applies the display concept to the Item attribute name.
     *
     * @return Resturns the attribute formatted name.
     */
    public String getFullAttributeName() {
        // A subname that is null, empty or only whitespace is left out. Example: name "CUST" with
        // subname "AGE" gives "CUST.AGE"; with subname " " it gives "CUST".
        String fullName = (attributeSubname != null
                            && attributeSubname.trim().length() != 0) ?
                          (attributeName + "." + attributeSubname) :
                          attributeName;
        return fullName;
    }

    /**
     * Enumeration for definition of name content that the method getFullAttributeName can return.
     */
    public enum NameContent {
        /** Returns only attribute name*/
        NC_NAME_ONLY,
        /** Returns attribute name and subname (if any).*/
        NC_NAME_SUBNAME_ONLY,
        /** Returns only attribute subname.*/
        NC_SUBNAME_ONLY;
    }

    /**
     * Gets the Item attribute fitted name. Applies the display concept to the Item attribute name.
     *
     * @param option Content for attribute name to return.
     * @return Resturns the attribute formatted name.
     */
    public String getFullAttributeName(NameContent option) {
        String fullName = "";

        switch (option) {
        case NC_NAME_ONLY:
            fullName = attributeName;
            break;
        case NC_NAME_SUBNAME_ONLY:
            fullName = attributeName;
            if (attributeSubname != null && attributeSubname.trim().length() != 0)
                fullName = attributeName + "." + attributeSubname;
            break;
        case NC_SUBNAME_ONLY:
            // Only null counts as absent here. A whitespace-only subname is returned unchanged,
            // unlike in the NC_NAME_SUBNAME_ONLY case.
            if (attributeSubname != null)
                fullName = attributeSubname;
            break;
        default:
            fullName = "";
            break;
        }

        return fullName;
    }

    /**
     * Gets the Item value. Applies the display concept to the Item value.

     * Item value can be a numerical value if it is available, or a string value otherwise.
     *
     * @return Value of the Item, whether it is numerical or string.
     */
    public String getValue() {
        // The numeric value wins whenever it is non-null, even if a string value is also set.
        if (attributeNumValue != null)
            return "" + NumericFormat.format(attributeNumValue.doubleValue(), true, 8);

        return attributeStrValue;
    }

    /**
     * To get the value of the item in the format specified by a key
     *
     * @param option Format option
     * @return A formatted string of the item.
     */
    public String getItemDetail(RuleContentOption option) {
        String detail = "";
        // Name and value are joined with " = ". RuleContentOption values not listed here give an
        // empty string.
        switch (option) {
        case NAME_SUBNAME_VALUE:
            detail = getFullAttributeName(NameContent.NC_NAME_SUBNAME_ONLY)+" = "+ getValue();
            break;
        case NAME_SUBNAME:
            detail = getFullAttributeName(NameContent.NC_NAME_SUBNAME_ONLY);
            break;
        case SUBNAME:
            detail = getFullAttributeName(NameContent.NC_SUBNAME_ONLY);
            break;
        case SUBNAME_VALUE:
            detail = getFullAttributeName(NameContent.NC_SUBNAME_ONLY)+" = "+ getValue();
            break;
        default:
            break;
        }
        return detail;
    }

    /**
     * Adds value to an aggregate for a particular attribute
     * @param aggName aggregate needed
     * @param aggValue aggregate value
     */
    public void addAggregate(String aggName, Double aggValue, Double aggAvg) {
        // A repeated name overwrites both map entries but is appended to the name list again, so
        // getAggregateNames() can list a name twice. The average is stored under the same key as
        // the value.
        aggregates.put(aggName, aggValue);
        aggregatesAvg.put(aggName, aggAvg);
        aggregateNames.add(aggName);
    }

    /**
    * Gets an aggregate for the attribute
    * @param aggregateName
    * @return aggregate value
    */
    public Double getAggregate(String aggregateName) {
        return aggregates.get(aggregateName);
    }

    /**
     * To get the avg of the item aggregate
     *
     * @param aggregateName  aggregate needed
     * @return the avg value
     */
    public Double getAggregateAvg(String aggregateName) {
        return aggregatesAvg.get(aggregateName);
    }

    /**
     * Gets a list of the aggregate names managed by the predicate
     *
     * @return a list of the aggregate names managed by the predicate.
     */
    public List<String> getAggregateNames() {
        // Returns the live list, so changes made by the caller affect this item.
        return aggregateNames;
    }

    /**
     * create items from server items
     *
     * @param dmItems
     * @return list of items
     */
    public static List<Item> createItemsFrom(DmItems dmItems) throws SQLException {
        // An SQLException while reading any element stops the loop and discards the items built so
        // far.
        List<Item> items = new ArrayList<Item>(dmItems.length());
        for (int i = 0; i < dmItems.length(); i++) {
            DmItem dmItem = dmItems.getElement(i);
            items.add(new Item(dmItem));
        }
        return items;
    }


    /**
     * Create items from server object predicates
     *
     * @param predicateItems
     * @return list of items from predicates
     */
    public static List<Item> createItemsFrom(DmPredicates predicateItems) throws SQLException {
        // Same rule as the DmItems overload: the list keeps the server order.
        List<Item> items = new ArrayList<Item>(predicateItems.length());
        for (int i = 0; i < predicateItems.length(); i++) {
            DmPredicate dmPredicate = predicateItems.getElement(i);
            items.add(new Item(dmPredicate));
        }
        return items;
    }
}
