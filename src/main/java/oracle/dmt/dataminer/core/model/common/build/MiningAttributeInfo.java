/*
 * Mutable record that describes one attribute of a mining model. It holds the owner and model, the
 * name and subname, the types, usage, target and partition key, three size figures, two expression
 * buffers and a data-preparation flag. The field initializers and the constructor start every
 * field non-null, using empty strings, BigDecimal.ZERO and empty StringBuilders. Every setter
 * except setAttributeSubName stores whatever it receives, null included.
 */
package oracle.dmt.dataminer.core.model.common.build;

import java.math.BigDecimal;

/**
 * JavaBean to hold Mining Attribute information
 */
public class MiningAttributeInfo {

    private String owner = "";
    private String modelName = "";
    private String attributeName = "";
    private String attributeSubName = "";   
    private String attributeType = "";  
    private String dataType = "";
    private String usageType = "";
    private String target = "";
    private String attributeSpec = "";
    /**
     * Held as mutable StringBuilders. The getters return the same objects, so appending to a
     * returned builder changes this record.
     */
    private StringBuilder expression;
    private StringBuilder revExpression;
    private String partitionKey = "";
    /**
     * The three size figures are set to zero in the constructor rather than at declaration.
     */
    private BigDecimal dataLength;
    private BigDecimal dataPrecision;
    private BigDecimal dataScale;
    private boolean autoPrep;
    
    public MiningAttributeInfo() {
        dataLength = BigDecimal.ZERO;
        dataPrecision = BigDecimal.ZERO;
        dataScale = BigDecimal.ZERO;
        
        expression = new StringBuilder();
        revExpression = new StringBuilder();
    }
    
    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getOwner() {
        return owner;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getModelName() {
        return modelName;
    }

    /**
     * Shows only the attribute name. Two attributes that differ only by subname or owner therefore
     * print the same.
     */
    @Override
    public String toString() {
        return attributeName;
    }

    public void setAttributeType(String attributeType) {
        this.attributeType = attributeType;
    }

    public String getAttributeType() {
        return this.attributeType;
    }
    
    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getDataType() {
        return dataType;
    }
    
    public void setDataLength(BigDecimal dataLength) {
        this.dataLength = dataLength;
    }

    public BigDecimal getDataLength() {
        return dataLength;
    }
    
    
    public void setDataPrecision(BigDecimal dataPrecision) {
        this.dataPrecision = dataPrecision;
    }

    public BigDecimal getDataPrecision() {
        return dataPrecision;
    }

    public void setDataScale(BigDecimal dataScale) {
        this.dataScale = dataScale;
    }

    public BigDecimal getDataScale() {
        return dataScale;
    }

    public void setUsageType(String usageType) {
        this.usageType = usageType;
    }

    public String getUsageType() {
        return usageType;
    }
    
    public void setTarget(String target) {
        this.target = target;
    }

    public String getTarget() {
        return target;
    }

    public void setAttributeName(String attributeName) {
        this.attributeName = attributeName;
    }

    public String getAttributeName() {
        return attributeName;
    }

    /**
     * A null subname becomes "", so getAttributeSubName never returns null.
     */
    public void setAttributeSubName(String subName) {
        if (subName != null) {
            this.attributeSubName = subName;
            return;
        }

        this.attributeSubName = "";
    }

    public String getAttributeSubName() {
        return this.attributeSubName;
    }
  
    public void setExpression(StringBuilder expression) {
        this.expression = expression;
    }
    
    public StringBuilder getExpression() {
        return expression;
    }
   
    public void setRevExpression(StringBuilder revExpression) {
        this.revExpression = revExpression;
    }
    
    public StringBuilder getRevExpression() {
        return revExpression;
    }
   
    /**
     * Writes the autoPrep field. The accessor names differ from the field name.
     */
    public void setDataPrep(boolean autoPrep) {
        this.autoPrep = autoPrep;
    }

    public boolean isDataPrep() {
        return this.autoPrep;
    }
  
    public String getPartitionKey(){
        return partitionKey;
    }

    public void setPartitionKey(String partitionKey){
    this.partitionKey = partitionKey;
  }
    
    public void setAttributeSpec(String attributeSpec) {
        this.attributeSpec = attributeSpec;
    }
    
    public String getAttributeSpec() {
        return this.attributeSpec;
    }
}
