/*
 * Attribute that carries one primitive double coefficient, which stays 0.0 unless a constructor or
 * setter supplies it.
 */
package oracle.dmt.dataminer.core.model.common.build;

public class AttributeCoefficient extends Attribute {
    protected double coefficient;

    /**
     * Gives an empty name and subname rather than null. The one-argument constructor leaves the
     * subname null.
     */
    public AttributeCoefficient() {
        super("", "");
    }

    public AttributeCoefficient(String attributeName) {
        super(attributeName);
    }

    public AttributeCoefficient(String attributeName, String attributeSubname) {
        super(attributeName, attributeSubname);
    }

    public AttributeCoefficient(String attributeName, String attributeSubname, double coefficient) {
        super(attributeName, attributeSubname);
        this.coefficient = coefficient;
    }
    
    public double getCoefficient() {
        return coefficient;
    }
    
    public void setCoefficient(double coefficient) {
        this.coefficient = coefficient;
    }
}
