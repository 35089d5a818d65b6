/*
 * Represents one association rule as a value holder: its id, support, confidence, lift and related
 * measures, a list of antecedent items, one consequent item, and named aggregate values. A rule is
 * built either from an id alone, with zero measures and empty containers, or from a DmRule row,
 * copying each value the row provides. An ItemSetStructure must be set before getFullAntecedent or
 * getFullConsequent is called, because both render items through getItemsToString, which reads
 * that structure to decide what to print. Aggregates are added by name and read back by name or
 * listed in insertion order.
 */
package oracle.dmt.dataminer.core.model.ar;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.dmt.dataminer.core.model.generated.server.DmRule;
import oracle.dmt.dataminer.core.utils.StringUtils;

public class Rule {

    private Integer id;

    private Double confidence;

    private List<Item> antecedent;
    private Double antecedentSupport;

    private Item consequent;
    private Double consequentSupport;

    private Integer numberOfItems;

    private Double support;
    private Double lift;
    private Double reverseConfidence;

    /**
     * Looks up aggregate data by name; adding the same name again replaces the stored data.
     */
    private Map<String, RuleAggregateData> aggregateMap;
    /**
     * Keeps aggregate names in the order they were added; a name added twice appears twice here
     * but once in aggregateMap.
     */
    private List<String> aggregates;

    /**
     * Stays null until setItemSetStructure is called; getItemsToString reads its constant name.
     */
    private ItemSetStructure itemSetStructure;


    /**
     * Starts every measure and the item count at zero, with empty containers and a blank
     * consequent, so a rule made this way has no null measure or list until a setter stores one.
     */
    public Rule(Integer id) {
        this.id = id;
        this.support = 0.0d;
        this.confidence = 0.0d;
        this.reverseConfidence = 0.0d;
        this.lift = 0.0d;
        this.antecedentSupport = 0.0d;
        this.consequentSupport = 0.0d;
        this.numberOfItems = 0;

        this.aggregateMap = new HashMap<String, RuleAggregateData>();
        this.aggregates = new ArrayList<String>(2);
        this.antecedent = new ArrayList<Item>(3);
        this.consequent = new Item();

    }

    /**
     * Copies the id and item count, then each measure only when the row holds it, so a missing
     * measure stays null rather than zero. Reverse confidence is not read from the row and stays
     * null. Only the first item built from the row's consequent is kept.
     */
    public Rule(DmRule dmRule) throws SQLException {
        this.id = dmRule.getRuleId();
        this.numberOfItems = dmRule.getNumberOfItems();
        this.aggregateMap = new HashMap<String, RuleAggregateData>();
        this.aggregates = new ArrayList<String>(2);

        if (dmRule.getRuleSupport() != null) {
            this.support = dmRule.getRuleSupport().doubleValue();
        }
        if (dmRule.getRuleConfidence() != null) {
            this.confidence = dmRule.getRuleConfidence().doubleValue();
        }
        if (dmRule.getRuleLift() != null) {
            this.lift = dmRule.getRuleLift().doubleValue();
        }
        if (dmRule.getAntecedentSupport() != null) {
            this.antecedentSupport = dmRule.getAntecedentSupport().doubleValue();
        }
        if (dmRule.getConsequentSupport() != null) {
            this.consequentSupport = dmRule.getConsequentSupport().doubleValue();
        }
        if (dmRule.getAntecedent() != null) {
            this.antecedent = Item.createItemsFrom(dmRule.getAntecedent());
        }
        if (dmRule.getConsequent() != null) {
            this.consequent = Item.createItemsFrom(dmRule.getConsequent()).get(0);
        }
    }

    /**
     * Renders items as text, one segment per item. The structure's constant name is split on
     * underscores, and each token adds a part in order: NAME prints the attribute name, SUBNAME
     * prints a non-empty subname with a leading dot only when NAME came before it for this item,
     * and VALUE prints " = value" unless the value is empty or "0". For example, with a structure
     * named NAME_SUBNAME_VALUE, an item with name AGE, subname X and value 30 gives "AGE.X = 30".
     */
    private String getItemsToString(List<Item> items) {
        StringBuilder builder = new StringBuilder(30);
        String[] contentFormatArray = itemSetStructure.name().split("_");

        for (Iterator<Item> it = items.iterator(); it.hasNext();) {
            Item item = it.next();
            boolean addDot = false;

            for (String option : contentFormatArray) {

                switch (option) {
                case "NAME":
                    builder.append(item.getAttributeName());
                    addDot = true;
                    break;
                case "SUBNAME":
                    String attributeSubname = item.getAttributeSubname();
                    if (StringUtils.isNotEmpty(attributeSubname)) {
                        if (addDot) {
                            builder.append(".");
                        }
                        builder.append(attributeSubname);
                    }
                    break;
                case "VALUE":
                    String value = item.getValue();
                    if (StringUtils.isNotEmpty(value) && !"0".equals(value)) {
                        builder.append(" = ");
                        builder.append(item.getValue());
                    }
                    break;
                default:
                    // Any other token adds nothing, and with assertions enabled it fails here.
                    assert false : "Invalid option";
                }
            }
            // Appended after every item, including the last: items A = 1 and B = 2 build "A = 1
            // AND B = 2 AND ", and cutting the last five characters leaves "A = 1 AND B = 2".
            builder.append(" AND ");
        }
        // drop the trailing " AND "
        builder.delete(builder.length() - 5, builder.length());
        return builder.toString();
    }

    public String getFullAntecedent() {
        return getItemsToString(antecedent);
    }

    public String getFullConsequent() {
        // Wraps the single consequent in a one-element list so it gets the same formatting as the
        // antecedent, with no " AND " left after the cut.
        return getItemsToString(Collections.singletonList(consequent));
    }

    /**
     * @param id the id to set
     */
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * @return the id
     */
    public Integer getId() {
        return id;
    }

    /**
     * @param support the support to set
     */
    public void setSupport(Double support) {
        this.support = support;
    }

    /**
     * @return the support
     */
    public Double getSupport() {
        return support;
    }

    /**
     * @param confidence the confidence to set
     */
    public void setConfidence(Double confidence) {
        this.confidence = confidence;
    }

    /**
     * @return the confidence
     */
    public Double getConfidence() {
        return confidence;
    }

    public void setReverseConfidence(Double reverseConfidence) {
        this.reverseConfidence = reverseConfidence;
    }

    /**
     * @return the reverse confidence
     */
    public Double getReverseConfidence() {
        return reverseConfidence;
    }

    /**
     * @param lift the lift to set
     */
    public void setLift(Double lift) {
        this.lift = lift;
    }

    /**
     * @return the lift
     */
    public Double getLift() {
        return lift;
    }

    /**
     * @param antecedentSupport the antecedentSupport to set
     */
    public void setAntecedentSupport(Double antecedentSupport) {
        this.antecedentSupport = antecedentSupport;
    }

    /**
     * @return the antecedentSupport
     */
    public Double getAntecedentSupport() {
        return antecedentSupport;
    }

    /**
     * @param consequentSupport the consequentSupport to set
     */
    public void setConsequentSupport(Double consequentSupport) {
        this.consequentSupport = consequentSupport;
    }

    /**
     * @return the consequentSupport
     */
    public Double getConsequentSupport() {
        return consequentSupport;
    }

    /**
     * @param antecedent the antecedent to set
     */
    public void setAntecedent(List<Item> antecedent) {
        this.antecedent = antecedent;
    }

    /**
     * @return the antecedent
     */
    public List<Item> getAntecedent() {
        return antecedent;
    }

    /**
     * @param consequent the consequent to set
     */
    public void setConsequent(Item consequent) {
        this.consequent = consequent;
    }

    /**
     * @return the consequent
     */
    public Item getConsequent() {
        return consequent;
    }

    public void setNumberOfItems(Integer numberOfItems) {
        this.numberOfItems = numberOfItems;
    }

    public Integer getNumberOfItems() {
        return numberOfItems;
    }

    public void addAggregateData(String name, RuleAggregateData data) {
        aggregateMap.put(name, data);
        aggregates.add(name);
    }
    
    public RuleAggregateData getAggregateData(String name) {
        return aggregateMap.get(name);
    }
    
    /**
     * Returns the rule's own list, not a copy, so changes made through it change the names this
     * rule reports.
     */
    public List<String> getAggregateNames() {
        return  this.aggregates;
        
    }
    
    public void setItemSetStructure(ItemSetStructure pItemSetStructure) {
        itemSetStructure = pItemSetStructure;
    }

    public ItemSetStructure getItemSetStructure() {
        return itemSetStructure;
    }

    @Override
    public String toString() {
        String ruleAntecedent = "";
        String ruleConsequent = "";

        // Full attribute names are joined with no separator; unlike getFullAntecedent, this does
        // not read itemSetStructure.
        for (Item antecedentItem : antecedent) {
            ruleAntecedent += antecedentItem.getFullAttributeName();
        }
        ruleConsequent += consequent.getFullAttributeName();

        return "[RuleId = " + id +
               ", Antecedent = " + ruleAntecedent +
               ", Consequent = " + ruleConsequent +
               ", Support = " + support +
               ", Confidence = " + confidence +
               ", lift = " + lift +
               ", Ant Support = " + antecedentSupport +
               ", Cons Support = " + consequentSupport +
               ", Items = " + this.getNumberOfItems() +
               "]";
    }
}
