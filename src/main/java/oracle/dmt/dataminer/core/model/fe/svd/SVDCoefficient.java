package oracle.dmt.dataminer.core.model.fe.svd;

import oracle.dmt.dataminer.core.model.common.build.AttributeCoefficient;
import oracle.dmt.dataminer.core.utils.ObjectUtils;

/**
 * SVDCoefficient represents an association between an attribute and a SVD.
 */
public class SVDCoefficient extends AttributeCoefficient implements Comparable<SVDCoefficient> {

    private Integer id;
    private Double singularValue;

    /**
     * Constructor.
     * 
     * @param attributeName The attribute name.
     */
    public SVDCoefficient(String attributeName) {
        this(null, attributeName, null, null);
    }

    /**
     * Constructor.
     * 
     * @param id SVD component ID.
     * @param attributeName The attribute name.
     * @param singularValue The singular value.
     */
    public SVDCoefficient(Integer id, String attributeName, Double singularValue) {
        this(id, attributeName, null, singularValue);
    }

    /**
     * Constructor.
     * 
     * @param id SVD component ID.
     * @param attributeName The attribute name.
     * @param attributeSubname The attribute subname.
     * @param singularValue The singular value.
     */
    public SVDCoefficient(Integer id, String attributeName, String attributeSubname, Double singularValue) {
        super(attributeName, attributeSubname);

        this.id = id;
        this.singularValue = singularValue;
    }

    /**
     * Sets the SVD component ID.
     * 
     * @param id SVD component ID.
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * Gets the SVD component ID.
     * 
     * @return the SVD component ID.
     */
    public Integer getId() {
        return this.id;
    }

    /**
     * Sets the singular value.
     * 
     * @param singularValue the singular value.
     */
    public void setSingularValue(Double singularValue) {
        this.singularValue = singularValue;

        if (singularValue != null) {
            super.setCoefficient(singularValue);
        }
    }

    /**
     * Gets the singular value.
     * 
     * @return the singular value.
     */
    public Double getSingularValue() {
        return singularValue;
    }

    /**
     * Indicates whether some other object is "equal to" this one.
     * 
     * @param obj the other object with which to compare this instance.
     * @return true if this instance is "equal to" the passed in object, otherwise false.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof SVDCoefficient)) {
            return false;
        }

        SVDCoefficient svdCoefficient = (SVDCoefficient) obj;
        return ObjectUtils.areEqual(this.getAttributeName(), svdCoefficient.getAttributeName()) &&
               ObjectUtils.areEqual(this.getAttributeSubname(), svdCoefficient.getAttributeSubname()) &&
               ObjectUtils.areEqual(this.getSingularValue(), svdCoefficient.getSingularValue());
    }

    /**
     * Gets the hash code for this object.
     * 
     * @return the hash code for this object.
     */
    public int hashCode() {
        int hashCode = 7;

        hashCode += ObjectUtils.hashCode(this.getAttributeName());
        hashCode += ObjectUtils.hashCode(this.getAttributeSubname());
        hashCode += ObjectUtils.hashCode(this.getSingularValue());

        return hashCode;
    }

    /**
     * Compares this object with the specified object for order.
     * 
     * @param svdCoefficient the object to be compared.
     * @return a negative integer, zero, or a positive integer as this object is less than, equal to, or greater than the specified object.
     */
    public int compareTo(SVDCoefficient svdCoefficient) {
        return this.getAttributeName().compareTo(svdCoefficient.getAttributeName());
    }

}
