package oracle.dmt.dataminer.core.model.fe.pca;

import oracle.dmt.dataminer.core.model.common.build.AttributeBiCoefficient;
import oracle.dmt.dataminer.core.utils.ObjectUtils;

/**
 * PCACoefficient represents an association between an attribute and a PCA.
 */
public class PCACoefficient
    extends AttributeBiCoefficient
    implements Comparable<PCACoefficient> {

    /**
     * Only this field is compared by objectSpecificEquals.
     */
    private Double eigenvalue;

    /**
     * Constructor.
     * 
     * @param attributeName The attribute name.
     * @param eigenvalue The eigenvalue.
     * @param feature1 The feature value for PC 1.
     * @param feature2 The feature value for PC 2.
     */
    public PCACoefficient(String attributeName, Double eigenvalue, Double feature1, Double feature2) {
        // The attribute name and both feature values go to the base class; the two middle
        // arguments are passed as null.
        super(attributeName, null, null, feature1, feature2);

        this.eigenvalue = eigenvalue;
    }

    /**
     * For comparing object fields defined in this class.
     * 
     * @param obj The comparison object.
     * @return true if the object fields defined in this class are equal.
     */
    protected boolean objectSpecificEquals(Object obj) {
        // A null argument or any other type is unequal.
        if (!(obj instanceof PCACoefficient)) {
            return false;
        }

        PCACoefficient coeff = (PCACoefficient) obj;
        return ObjectUtils.areEqual(coeff.getEigenvalue(), getEigenvalue());
    }

    /**
     * Sets the eigenvalue.
     * 
     * @param eigenvalue eigenvalue.
     */
    public void setEigenvalue(Double eigenvalue) {
        this.eigenvalue = eigenvalue;
    }

    /**
     * Gets the eigenvalue.
     * 
     * @return the eigenvalue.
     */
    public Double getEigenvalue() {
        return eigenvalue;
    }

    /**
     * Compares this object with the specified object for order.
     * 
     * @param coeff the object to be compared.
     * @return a negative integer, zero, or a positive integer as this object is less than, equal to, or greater than the specified object.
     */
    public int compareTo(PCACoefficient coeff) {
        // Orders by attribute name alone, so coefficients with the same name compare as 0 whatever
        // their eigenvalues or feature values. A null name on this object throws
        // NullPointerException.
        return this.attributeName.compareTo(coeff.getAttributeName());
    }

}
