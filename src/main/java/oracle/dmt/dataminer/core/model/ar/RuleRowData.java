/*
 * Represents one association rule for row display, using predicates in place of items: an id,
 * support, confidence, lift and related measures, a list of antecedent predicates and one
 * consequent predicate. It is filled either from an id with zero measures or from a DmRule row. It
 * renders its sides as text through getItemsToString, which needs an ItemSetStructure set first.
 * Unlike Rule, it defines equality: measures are compared and the antecedent is matched regardless
 * of order, so two rows that list the same predicates in different orders compare equal.
 */
package oracle.dmt.dataminer.core.model.ar;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import oracle.dmt.dataminer.core.model.generated.server.DmRule;
import oracle.dmt.dataminer.core.utils.ObjectUtils;
import oracle.dmt.dataminer.core.utils.StringUtils;

public class RuleRowData {
    private Integer id;
    
    private List<PredicateRowData> antecedent;
    private Double antecedentSupport;

    private PredicateRowData consequent;
    private Double consequentSupport;

    private Integer numberOfItems;

    private Double support;
    private Double lift;
    private Double confidence;
    private Double reverseConfidence;

    /**
     * Stays null until setItemSetStructure is called; getItemsToString splits its constant name to
     * choose what to print.
     */
    private ItemSetStructure itemSetStructure;

    /**
     * Starts every measure and the item count at zero, with an empty antecedent and a blank
     * consequent predicate.
     */
    public RuleRowData(Integer id) {
        this.id = id;
        this.support = 0.0d;
        this.confidence = 0.0d;
        this.reverseConfidence = 0.0d;
        this.lift = 0.0d;
        this.antecedentSupport = 0.0d;
        this.consequentSupport = 0.0d;
        this.numberOfItems = 0;

        this.antecedent = new ArrayList<PredicateRowData>();
        this.consequent = new PredicateRowData();
    }

    /**
     * Copies the id and item count, then each measure only if the row holds it, so missing
     * measures stay null. Reverse confidence is not read from the row and stays null.
     */
    public RuleRowData(DmRule dmRule) throws SQLException {
        this.id = dmRule.getRuleId();
        this.numberOfItems = dmRule.getNumberOfItems();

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
        this.antecedent = PredicateRowData.createPredicatesFrom(dmRule.getAntecedent());
        // Only the first consequent predicate is kept; if the row yields none, consequent stays
        // null.
        List<PredicateRowData> predicateRowData = PredicateRowData.createPredicatesFrom(dmRule.getConsequent());
        if (!predicateRowData.isEmpty()) {
            this.consequent = predicateRowData.get(0);
        }
    }

    /**
     * Formats predicates the same way Rule formats items. The structure's name is split on
     * underscores into NAME, SUBNAME and VALUE tokens, applied in order to each predicate: a dot
     * goes before the subname only after a name, and " = value" is skipped for an empty value or
     * "0". Each predicate ends in " AND " and the last five characters are then cut, so predicates
     * P and Q give "P AND Q".
     */
    public String getItemsToString(List<PredicateRowData> items) {
        StringBuilder builder = new StringBuilder(30);
        String[] contentFormatArray = itemSetStructure.name().split("_");

        for (Iterator<PredicateRowData> it = items.iterator(); it.hasNext();) {
            PredicateRowData item = it.next();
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
                    // Unknown tokens add nothing; they trip the assertion only when assertions are
                    // enabled.
                    assert false : "Invalid option";
                }
            }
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
        // The consequent is wrapped in a one-element list so the single predicate gets the same
        // formatting and loses its trailing " AND ".
        return getItemsToString(Collections.singletonList(consequent));
    }

    public void setId(Integer pId) {
        id = pId;
    }

    public Integer getId() {
        return id;
    }

    public void setSupport(Double pSupport) {
        support = pSupport;
    }

    public Double getSupport() {
        return support;
    }

    public void setConfidence(Double pConfidence) {
        confidence = pConfidence;
    }

    public Double getConfidence() {
        return confidence;
    }

    public void setReverseConfidence(Double pReverseConfidence) {
        reverseConfidence = pReverseConfidence;
    }

    public Double getReverseConfidence() {
        return reverseConfidence;
    }

    public void setLift(Double pLift) {
        lift = pLift;
    }

    public Double getLift() {
        return lift;
    }

    public void setAntecedentSupport(Double pAntecedentSupport) {
        antecedentSupport = pAntecedentSupport;
    }

    public Double getAntecedentSupport() {
        return antecedentSupport;
    }

    public void setConsequentSupport(Double pConsequentSupport) {
        consequentSupport = pConsequentSupport;
    }

    public Double getConsequentSupport() {
        return consequentSupport;
    }

    public void setNumberOfItems(Integer pNumberOfItems) {
        numberOfItems = pNumberOfItems;
    }

    public Integer getNumberOfItems() {
        return numberOfItems;
    }

    public void setAntecedent(List<PredicateRowData> pAntecedent) {
        antecedent = pAntecedent;
    }

    public List<PredicateRowData> getAntecedent() {
        return antecedent;
    }

    public void setConsequent(PredicateRowData pConsequent) {
        consequent = pConsequent;
    }

    public PredicateRowData getConsequent() {
        return consequent;
    }

    @Override
    public String toString() {
        String ruleAntecedent = "";
        String ruleConsequent = "";

        for (PredicateRowData antecedentItem : antecedent) {
            // Predicates are concatenated with no separator, and the item set structure is not
            // used.
            ruleAntecedent += antecedentItem.getFullPredicate();
        }
        ruleConsequent += consequent.getFullPredicate();

        return "[RuleId = " + id +
               ", Antecedent = " + ruleAntecedent +
               ", Consequent = " + ruleConsequent +
               ", Support = " + support +
               ", Confidence = " + confidence +
               ", lift = " + lift +
               ", Ant Support = " + antecedentSupport +
               ", Cons Support = " + consequentSupport +
               ", Items = " + numberOfItems +
               "]";
    }

    /**
     * Sets the ItemSetStructure for the rule, which determines how its item sets are
     * rendered as text.
     *
     * @param pItemSetStructure
     *         the item set structure
     */
    public void setItemSetStructure(ItemSetStructure pItemSetStructure) {
        itemSetStructure = pItemSetStructure;
    }

    /**
     * Returns the ItemSetStructure of the rule.
     *
     * @return the ItemSetStructure of the rule.
     */
    public ItemSetStructure getItemSetStructure() {
        return itemSetStructure;
    }

    @Override
    public boolean equals(Object other) {
        // Also returns false for null, since instanceof is false for null.
        if (!(other instanceof RuleRowData)) {
            return false;
        }

        RuleRowData that = (RuleRowData)other;
        // The id, every measure and the item count must all match; the consequent and the item set
        // structure take no part in equality.
        boolean result = ObjectUtils.areEqual(this.id, that.getId()) &&
                         ObjectUtils.areEqual(this.support, that.getSupport()) &&
                         ObjectUtils.areEqual(this.confidence, that.getConfidence()) &&
                         ObjectUtils.areEqual(this.reverseConfidence, that.getReverseConfidence()) &&
                         ObjectUtils.areEqual(this.lift, that.getLift()) &&
                         ObjectUtils.areEqual(this.antecedentSupport, that.getAntecedentSupport()) &&
                         ObjectUtils.areEqual(this.consequentSupport, that.getConsequentSupport()) &&
                         ObjectUtils.areEqual(this.numberOfItems, that.getNumberOfItems());

        // Antecedents of different sizes, or any earlier mismatch, make the result false without
        // comparing predicates.
        if (result && this.antecedent.size() == that.getAntecedent().size()) {
            int size = this.antecedent.size();
            
            // Compare sorted copies of both antecedents, independent of their order
            List<PredicateRowData> thisCopiedPredicates = Arrays.asList(new PredicateRowData[size]);
            List<PredicateRowData> thatCopiedPredicates = Arrays.asList(new PredicateRowData[size]);

            // Collections.copy needs a destination at least as long as the source, so the copies
            // are fixed-size lists of nulls that get overwritten. Sorting these copies leaves both
            // rules' antecedent lists in their original order.
            Collections.copy(thisCopiedPredicates, this.antecedent);
            Collections.copy(thatCopiedPredicates, that.getAntecedent());
            // Sorting uses the natural order of PredicateRowData; for example, antecedents [B, A]
            // and [A, B] both become [A, B] and then match pair by pair.
            Collections.sort(thisCopiedPredicates);
            Collections.sort(thatCopiedPredicates);

            for (int i = 0; i < size; i++) {

                // Each predicate must be equal in both lists
                PredicateRowData thisPredicate = thisCopiedPredicates.get(i);
                PredicateRowData thatPredicate = thatCopiedPredicates.get(i);

                // One mismatched pair makes the result false; the loop still runs to the end but
                // cannot set it back to true.
                if (!thisPredicate.equals(thatPredicate)) {
                    result = false;
                }
            }

        } else {
            result = false;
        }

        return result;
    }

    @Override
    public int hashCode() {
        // Adds to a base of 7 the hash of the id, each measure, the item count, the consequent and
        // the antecedent list; because the terms are added, their order does not matter.
        int hash = 7;
        hash += ObjectUtils.hashCode(this.id);
        hash += ObjectUtils.hashCode(this.support);
        hash += ObjectUtils.hashCode(this.confidence);
        hash += ObjectUtils.hashCode(this.reverseConfidence);
        hash += ObjectUtils.hashCode(this.lift);
        hash += ObjectUtils.hashCode(this.antecedentSupport);
        hash += ObjectUtils.hashCode(this.consequentSupport);
        hash += ObjectUtils.hashCode(this.numberOfItems);

        hash += ObjectUtils.hashCode(this.consequent);
        hash += ObjectUtils.hashCode(this.antecedent);

        return hash;
    }
}
