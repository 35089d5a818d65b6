/*
 * Extends the name, subname and value attribute with two nullable Double coefficients and an
 * equality test whose depth is set on each instance. equals first requires equal names, then
 * compares one more part at a time. It stops at the level that the receiver's comparisonLevel
 * names. Only OBJECT_SPECIFIC reaches objectSpecificEquals, which is protected and can be
 * overridden. The argument's own level plays no part in the result.
 */
package oracle.dmt.dataminer.core.model.common.build;

import oracle.dmt.dataminer.core.utils.ObjectUtils;

/**
 * Attribute holding two coefficients.
 * The comparison level decides how equals compares two instances: NAME compares
 * only the attribute name, NAME_SUBNAME also the subname, and the other levels
 * also the value and the coefficients. NAME is used unless another level is set.
 */
public class AttributeBiCoefficient extends Attribute {

    public enum ComparisonLevel {
        NAME,
        NAME_SUBNAME,
        NAME_SUBNAME_VALUE,
        OBJECT_SPECIFIC
    }

    /**
     * The shorter constructors default both coefficients to 0.0, but the full constructor or a
     * setter can leave them null.
     */
    protected Double coefficient1;
    protected Double coefficient2;
    //Comparison level used by equals
    protected ComparisonLevel comparisonLevel  ;
    
    public AttributeBiCoefficient() {
        this("");
    }

    /**
     * Routes through the four-argument overload, so the value is an empty string and the subname
     * is null, not empty.
     */
    public AttributeBiCoefficient(String attributeName) {
        this(attributeName, "", 0.0, 0.0);
    }

    /**
     * The null fills the subname slot. Because the third argument is a String, this picks the
     * three-String overload, not the one that takes a Double.
     */
    public AttributeBiCoefficient(String attributeName, String attributeValue) {
        this(attributeName, null, attributeValue);
    }

    public AttributeBiCoefficient(String attributeName, String attributeSubname, String attributeValue) {
        this(attributeName, attributeSubname, attributeValue, 0.0, 0.0);
    }

    /**
     * coefficient2 defaults to 0.0 and the subname to null.
     */
    public AttributeBiCoefficient(String attributeName, String attributeValue, Double coefficient1) {
        this(attributeName, attributeValue, coefficient1, 0.0);
    }

    public AttributeBiCoefficient(String attributeName, String attributeValue, Double coefficient1, Double coefficient2) {
        this(attributeName,null,attributeValue, coefficient1, coefficient2);
    }

    public AttributeBiCoefficient(String attributeName, String attributeSubname, String attributeValue, Double coefficient1,
            Double coefficient2) {
        super(attributeName, attributeSubname, attributeValue);

        this.coefficient1 = coefficient1;
        this.coefficient2 = coefficient2;
        
        // Every constructor ends here, so a new instance compares at NAME level until
        // setComparisonLevel changes it.
        this.comparisonLevel = ComparisonLevel.NAME;
    }

    public void setCoefficient1(Double coefficient1) {
        this.coefficient1 = coefficient1;
    }

    public Double getCoefficient1() {
        return coefficient1;
    }

    public void setCoefficient2(Double coefficient2) {
        this.coefficient2 = coefficient2;
    }

    public Double getCoefficient2() {
        return coefficient2;
    }

    public void setComparisonLevel(ComparisonLevel comparisonLevel) {
        this.comparisonLevel = comparisonLevel;
    }

    protected boolean isNameSort() {
        return ComparisonLevel.NAME.equals(this.comparisonLevel);
    }

    protected boolean isNameSubnameSort() {
        return ComparisonLevel.NAME_SUBNAME.equals(this.comparisonLevel);
    }

    public boolean isNameSubnameValueSort() {
        return ComparisonLevel.NAME_SUBNAME_VALUE.equals(this.comparisonLevel);
    }

    public boolean isObjectSpecific() {
        return ComparisonLevel.OBJECT_SPECIFIC.equals(this.comparisonLevel);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AttributeBiCoefficient)) {
            return false;
        }

        AttributeBiCoefficient another = (AttributeBiCoefficient) obj;
        // A null name on either side makes the objects unequal, even when both names are null.
        if (another.getAttributeName() == null || this.getAttributeName() == null || 
                        !another.getAttributeName().equals(this.getAttributeName())) {
            return false;
        }

        if (isNameSort()) {
            return true;
        }

        // From this point ObjectUtils.areEqual does the comparisons, so null subnames and values
        // are passed to it rather than dereferenced here.
        if (!ObjectUtils.areEqual(another.getAttributeSubname(), this.getAttributeSubname())) {
            return false;
        }

        if (isNameSubnameSort()) {
            return true;
        }

        // When the values match, NAME_SUBNAME_VALUE stops here and OBJECT_SPECIFIC goes on to the
        // coefficients. Example: same name, subname and value, but coefficients 0.5 and 0.7. These
        // are equal at NAME_SUBNAME_VALUE and unequal at OBJECT_SPECIFIC.
        if (ObjectUtils.areEqual(another.getAttributeValue(), this.getAttributeValue())) {
            if (isNameSubnameValueSort()) {
                return true;
            } 

            return objectSpecificEquals(obj);
        }

        return false;
    }

    /**
     * Repeats the type check because it is protected and can be called on its own. It compares
     * only the two coefficients and ignores the name, subname and value.
     */
    protected boolean objectSpecificEquals(Object obj) {
        if (!(obj instanceof AttributeBiCoefficient)) {
            return false;
        }

        AttributeBiCoefficient another = (AttributeBiCoefficient) obj;
        if (ObjectUtils.areEqual(another.getCoefficient1(), this.getCoefficient1()) && ObjectUtils.areEqual(another.getCoefficient2(), this.getCoefficient2())) {
            return true;
        }

        return false;
    }
    
    @Override
    public String toString() {
        // Null fields print as the text null, since StringBuilder.append writes that for a null
        // reference.
        StringBuilder builder = new StringBuilder();
        builder.append("Name:");
        builder.append(this.getAttributeName());
        builder.append(", Subname:");
        builder.append(this.getAttributeSubname());        
        builder.append(", Value:");
        builder.append(this.getAttributeValue());  
        
        builder.append(", Coeff1:");
        builder.append(this.getCoefficient1());
        builder.append(", Coeff2:");
        builder.append(this.getCoefficient2());
        return builder.toString();
    }
}
