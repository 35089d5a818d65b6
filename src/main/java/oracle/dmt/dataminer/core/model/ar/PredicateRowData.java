package oracle.dmt.dataminer.core.model.ar;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.dmt.dataminer.core.model.generated.server.DmPredicate;
import oracle.dmt.dataminer.core.model.generated.server.DmPredicates;
import oracle.dmt.dataminer.core.utils.ObjectUtils;
import oracle.dmt.dataminer.core.utils.format.NumericFormat;

/**
 * This class represents the row data of an Association Rule Predicate in the model. This class is useful to
 * help with selection of abstract objects with Association Rules Predicates that can be added into a multi-column
 * SelectionItem component.
 */
public class PredicateRowData implements Comparable<PredicateRowData> {
    /**
     * Name of the predicate.
     */
    protected String attributeName;
    /**
     * Subname of the predicate.
     */
    protected String attributeSubname;
    // Conditional operator is maintained here for an informative concept but it also refers to the
    // operator that separates LHS and RHS. By definition, this operator is '='
    /**
     * Conditional operator applied to the predicate. This operator separates LHS and RHS in a rule.
     */
    protected String conditionalOperator;
    /**
     * Numerical value of the predicate.
     */
    protected Double attributeNumValue;
    /**
     * String value of the predicate.
     */
    protected String attributeStrValue;
    // Semantically represent the support of the rule but these values are not used
    // for elements filtering of the concept.
    protected Double attributeSupport;
    /**
     * Support and confidence take part in equals and hashCode but not in compareTo.
     */
    protected Double attributeConfidence;

    /**
     * Creates an initialized Predicate instance.
     */
    public PredicateRowData() {
        // The operator defaults to "" here but to " = " in the four-argument constructor, so
        // getFullPredicate() output differs between the two.
        this("", "", "", 0.0, "", 0.0, 0.0);
    }

    /**
     * Creates a full initialized Predicate.
     *
     * Sets predicate values.
     *
     * @param attrName   Predicate name.
     * @param attrSubname  Predicate subname.
     * @param attrNum    Predicate numerical value.
     * @param attrStr    Predicate string value.
     */
    public PredicateRowData(String attrName, String attrSubname, Double attrNum, String attrStr) {
        // Support and confidence default to 0.0 here, not null.
        this(attrName, attrSubname, " = ", attrNum, attrStr, 0.0, 0.0);
    }

    /**
     * Creates a full initialized Predicate.
     *
     * Sets predicate values.
     *
     * @param attrName Predicate name.
     * @param attrSubname  Predicate subname.
     * @param conditionalOperator Operator to connect LHS and RHS.
     * @param attrNum    Predicate numerical value.
     * @param attrStr    Predicate string value.
     * @param attrSupport Support of the rule which belongs this predicate to.
     * @param attrConf   Confidence of the rule which belongs this predicate to.
     */
    public PredicateRowData(String attrName, String attrSubname, String conditionalOperator, Double attrNum,
                            String attrStr, Double attrSupport, Double attrConf) {
        this.attributeName = attrName;
        this.attributeSubname = attrSubname;
        this.conditionalOperator = conditionalOperator;
        this.attributeNumValue = attrNum;
        this.attributeStrValue = attrStr;
        this.attributeSupport = attrSupport;
        this.attributeConfidence = attrConf;
    }

    /**
     * Creates a full initialized Predicate instance. It gets data from the server object.
     *
     * @param dmPredicate Predicate to convert from server object into a frontend object.
     */
    public PredicateRowData(DmPredicate dmPredicate) throws SQLException {
        // Each numeric value the server leaves null stays null, unlike the 0.0 defaults of the
        // other constructors.
        this.attributeName = dmPredicate.getAttributeName();
        this.attributeSubname = dmPredicate.getAttributeSubname();
        this.conditionalOperator = dmPredicate.getConditionalOperator();
        this.attributeStrValue = dmPredicate.getAttributeStrValue();

        if (dmPredicate.getAttributeNumValue() != null)
            this.attributeNumValue = dmPredicate.getAttributeNumValue().doubleValue();
        else
            this.attributeNumValue = null;

        // Support and confidence follow the same null rule as the numeric value.
        if (dmPredicate.getAttributeSupport() != null)
            this.attributeSupport = dmPredicate.getAttributeSupport().doubleValue();
        else
            this.attributeSupport = null;

        if (dmPredicate.getAttributeConfidence() != null)
            this.attributeConfidence = dmPredicate.getAttributeConfidence().doubleValue();
        else
            this.attributeConfidence = null;
    }

    /**
     * Define the name of the meaningful attribute the Predicate represents.
     *
     * @param name Name of the meaningful attribute the Predicate represents.
     */
    public void setAttributeName(String name) {
        this.attributeName = name;
    }

    /**
     * Gets the name of the meaningful attribute the Predicate represents.
     *
     * @return Name of the meaningful attribute the Predicate represents.
     */
    public String getAttributeName() {
        return this.attributeName;
    }

    /**
     * Define the subname of the meaningful attribute the Predicate represents.
     *
     * @param subname Subname of the meaningful attribute the Predicate represents.
     */
    public void setAttributeSubname(String subname) {
        this.attributeSubname = subname;
    }

    /**
     * Gets the subname of the meaningful attribute the Predicate represents.
     *
     * @return Subname of the meaningful attribute the Predicate represents.
     */
    public String getAttributeSubname() {
        return this.attributeSubname;
    }

    /**
     * Sets the operator that connects LHS with RHS in the rule.
     *
     * @param conditionalOperator String that represents an operator.
     */
    public void setConditionalOperator(String conditionalOperator) {
        this.conditionalOperator = conditionalOperator;
    }

    /**
     * Gets the operator that connects LHS with RHS in the rule.
     *
     * @return String that represents an operator.
     */
    public String getConditionalOperator() {
        return this.conditionalOperator;
    }

    /**
     * Define the numerical value of the meaningful attribute the Predicate represents.
     *
     * @param num Numerical value of the meaningful attribute the Predicate represents.
     */
    public void setAttributeNumValue(Double num) {
        this.attributeNumValue = num;
    }

    /**
     * Gets the numerical value of the meaningful attribute the Predicate represents.
     *
     * @return Numerical value of the meaningful attribute the Predicate represents.
     */
    public Double getAttributeNumValue() {
        return this.attributeNumValue;
    }

    /**
     * Define the string value of the meaningful attribute the Predicate represents.
     *
     * @param str String value of the meaningful attribute the Predicate represents.
     */
    public void setAttributeStrValue(String str) {
        this.attributeStrValue = str;
    }

    /**
     * Gets the string value of the meaningful attribute the Predicate represents.
     *
     * @return String value of the meaningful attribute the Predicate represents.
     */
    public String getAttributeStrValue() {
        return this.attributeStrValue;
    }

    /**
     * Defines a rule support?
     *
     * @param support Support value
     */
    public void setAttributeSupport(Double support) {
        this.attributeSupport = support;
    }

    /**
     * Gets a  rule support?
     *
     * @return support value
     */
    public Double getAttributeSupport() {
        return this.attributeSupport;
    }

    /**
     * Defines a rule confidence?
     *
     * @param confidence Confidence value
     */
    public void setAttributeConfidence(Double confidence) {
        this.attributeConfidence = confidence;
    }

    /**
     * Gets a  rule confidence?
     *
     * @return confidence value
     */
    public Double getAttributeConfidence() {
        return this.attributeConfidence;
    }

    /**
     * Gets the Predicate attribute expanded name. Applies the display concept to the Predicate attribute name.
     *
     * @return Resturns the attribute formatted expanded name.
     */
    public String getFullAttributeName() {
        // Same as getFullAttributeName(NC_NAME_SUBNAME_ONLY): a blank subname is dropped,
        // otherwise name and subname are joined with ".".
        return getFullAttributeName(PredicateRowData.NameContent.NC_NAME_SUBNAME_ONLY);
    }

    /**
     * Enumeration for definition of name content that the method getFullAttributeName can return.
     */
    private enum NameContent {
        /** Returns only attribute name*/
        NC_NAME_ONLY,
        /** Returns attribute name and subname (if any).*/
        NC_NAME_SUBNAME_ONLY,
        /** Returns only attribute subname.*/
        NC_SUBNAME_ONLY;
    }

    /**
     * Gets the Predicate attribute expanded name. Applies the display concept to the Predicate attribute name.
     *
     * @param option Content for attribute name to return.
     * @return Resturns the attribute formatted expanded name.
     */
    public String getFullAttributeName(NameContent option) {
        String fullName = "";

        switch (option) {
        case NC_NAME_ONLY:
            fullName = this.attributeName;
            break;
        case NC_NAME_SUBNAME_ONLY:
            fullName = this.attributeName;
            // Example: name "CUST" with subname "GENDER" gives "CUST.GENDER"; a null, empty or
            // whitespace-only subname gives "CUST".
            if (this.attributeSubname != null && this.attributeSubname.trim().length() != 0)
                fullName = this.attributeName + "." + this.attributeSubname;
            break;
        case NC_SUBNAME_ONLY:
            // Only null counts as absent here. A whitespace-only subname is returned unchanged.
            if (this.attributeSubname != null)
                fullName = this.attributeSubname;
            break;
        default:
            fullName = "";
            break;
        }

        return fullName;
    }

    /**
     * Gets the Predicate value. Applies the display concept to the Predicate value.
     *
     * Predicate value can be a numerical value if it is available, or a string value otherwise.
     *
     * @return Value of the Predicate, whether it is numerical or string.
     */
    public String getValue() {
        // The numeric value wins over the string value when both are set. It is formatted with 2
        // where Item.getValue() passes 8.
        if (this.attributeNumValue != null)
            return NumericFormat.format(this.attributeNumValue.doubleValue(), true, 2);

        return this.attributeStrValue;
    }

    /**
     * Gets the whole predicate string format.
     *
     * @return The whole predicate string format.
     */
    public String getFullPredicate() {
        // The layout is name, one space, the operator exactly as stored, then the value with
        // nothing between. Any space after the operator must be part of the operator string.
        // Example: "CUST.GENDER" with operator "= " and value "F" gives "CUST.GENDER = F".
        StringBuilder result = new StringBuilder();

        // Construct Predicate
        result.append(getFullAttributeName(PredicateRowData.NameContent.NC_NAME_SUBNAME_ONLY));
        result.append(" ");
        result.append(this.conditionalOperator);
        result.append(getValue());

        return result.toString();
    }

    /**
     * create Predicate rows from server Predicates
     *
     * @param dmPredicates
     *
     * @return list of Predicates
     */
    public static List<PredicateRowData> createPredicatesFrom(DmPredicates dmPredicates) throws SQLException {
        List<PredicateRowData> predicates = new ArrayList<PredicateRowData>();

        // A null argument yields an empty list, never null.
        if (dmPredicates != null) {
            for (int i = 0; i < dmPredicates.length(); i++) {
                DmPredicate dmPredicate = dmPredicates.getElement(i);
                predicates.add(new PredicateRowData(dmPredicate));
            }

            return predicates;
        }

        return predicates;
    }

    /**
     * Returns the string representation of the Predicates on the model.
     */
    public String toString() {
        // Debug text only; null fields print as "null".
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append("[");
        strBuilder.append("Name = ");
        strBuilder.append(this.attributeName);
        strBuilder.append(", Subname = ");
        strBuilder.append(this.attributeSubname);
        strBuilder.append(", Attribute Num Value = ");
        strBuilder.append(this.attributeNumValue);
        strBuilder.append(", Attribute String Value = ");
        strBuilder.append(this.attributeStrValue);
        strBuilder.append(", Conditional Operator= ");
        strBuilder.append(this.conditionalOperator);
        strBuilder.append(", Attribute Support = ");
        strBuilder.append(this.attributeSupport);
        strBuilder.append(", Attribute Confidence  = ");
        strBuilder.append(this.attributeConfidence);
        strBuilder.append("]");
        return strBuilder.toString();
    }

    /**
     * Compare if the PredicateRowData objects are equal.
     *
     * @param obj PredicateRowData object to compare.
     * @return True if both objects are equal. False otherwise.
     */
    public boolean equals(Object obj) {
        // Null and objects of other types are never equal. Equality uses the rendered predicate
        // text, so two numbers that format to the same string count as equal.
        if (!(obj instanceof PredicateRowData)) {
            return false;
        }

        PredicateRowData other = (PredicateRowData) obj;
        // Keep these four terms in step with hashCode(), which sums the hashes of the same four
        // values.
        return ObjectUtils.areEqual(getFullPredicate(), other.getFullPredicate()) &&
               ObjectUtils.areEqual(attributeSupport, other.getAttributeSupport()) &&
               ObjectUtils.areEqual(attributeConfidence, other.getAttributeConfidence()) &&
               ObjectUtils.areEqual(conditionalOperator, other.getConditionalOperator());
    }

    /**
     * Hash code of the PredicateRowData object.
     *
     * @return Hash code of the PredicateRowData object.
     */
    public int hashCode() {
        // Sums the hashes of exactly the values equals() compares, so equal objects get equal
        // hashes. Because the terms are added, their order does not matter.
        int hash = 7;
        hash += ObjectUtils.hashCode(this.getFullPredicate());
        hash += ObjectUtils.hashCode(this.attributeSupport);
        hash += ObjectUtils.hashCode(this.attributeConfidence);
        hash += ObjectUtils.hashCode(this.conditionalOperator);
        return hash;
    }

    /**
     * Compares a PredicateRowData object with the current object.
     *
     * @param o PredicateRowData object to compare.
     * @return Returns the result of comparing two objects.
     */
    public int compareTo(PredicateRowData o) {
        // Order is name, then subname, then formatted value, then operator. Support and confidence
        // are ignored, so two predicates that differ only there compare as 0 although equals()
        // reports them as different.
        int result = ObjectUtils.compare(this.attributeName,
                                         o.getAttributeName());

        if (result == 0) {
            result = ObjectUtils.compare(this.attributeSubname,
                                         o.getAttributeSubname());
            if (result == 0) {
                // Values are compared as formatted strings, not as numbers.
                result = ObjectUtils.compare(this.getValue(),
                                             o.getValue());
                if (result == 0) {
                    result = ObjectUtils.compare(this.conditionalOperator,
                                                 o.getConditionalOperator());
                }
            }
        }
        return result;
    }
}
