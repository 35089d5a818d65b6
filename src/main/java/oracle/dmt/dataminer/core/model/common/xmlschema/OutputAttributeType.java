/*
 * Wraps the schema-generated AttributeType with an extra "included" flag and converts in both
 * directions between the schema's Attributes container and lists of these wrappers. Converting to
 * the wrapper copies alias, annotation, data type, name and status. Converting back builds fresh
 * plain AttributeType objects through getAttributeType, so the included flag never travels into
 * the Attributes result.
 */
package oracle.dmt.dataminer.core.model.common.xmlschema;

import java.util.ArrayList;
import java.util.List;

import oracle.dmt.dataminer.workflow.xmlschema.AttributeStatus;
import oracle.dmt.dataminer.workflow.xmlschema.AttributeType;
import oracle.dmt.dataminer.workflow.xmlschema.Attributes;

public class OutputAttributeType extends AttributeType {
    /**
     * Starts as true for every instance, whichever constructor is used, because neither
     * constructor assigns it.
     */
    private boolean included = true;
    
    // copies the given attribute
    public OutputAttributeType(AttributeType attrType) {
        super();
        setAlias(attrType.getAlias());
        setAnnotation(attrType.getAnnotation());
        setDataType(attrType.getDataType());
        setName(attrType.getName());
        setStatus(attrType.getStatus());
    }
    
    /**
     * Builds a new attribute with no alias or annotation and a status of AttributeStatus.VALID.
     */
    public OutputAttributeType(String name, String dataType) {
        super();
        setAlias(null);
        setAnnotation(null);
        setDataType(dataType);
        setName(name);
        setStatus(AttributeStatus.VALID);
    }
    
    /**
     * Keeps the order of attributes.getAttribute() and wraps each entry in a new instance, so
     * every result starts with included set to true.
     */
    public static List<OutputAttributeType> convertAttributes(Attributes attributes) {
        List<OutputAttributeType> outputAttributes = new ArrayList<>();
        List<AttributeType> attributeTypes = attributes.getAttribute();
        for (AttributeType attributeType : attributeTypes) {
            OutputAttributeType outputAttribute = new OutputAttributeType(attributeType);
            outputAttributes.add(outputAttribute);
        }
        return outputAttributes;
    }
    
    /**
     * Every wrapper is added, whether or not it is marked included, in list order, through the
     * live list returned by the new container's getAttribute().
     */
    public static Attributes convertAttributes(List<OutputAttributeType> outputAttribute) {
        Attributes attributes = new Attributes();
        List<AttributeType> attributeTypes = attributes.getAttribute();
        for (OutputAttributeType oAttr : outputAttribute) {
            attributeTypes.add(oAttr.getAttributeType());
        }
        return attributes;
    }
    
    /**
     * Returns a new plain AttributeType with the five copied properties, so later changes to it do
     * not touch this wrapper.
     */
    public AttributeType getAttributeType() {
        AttributeType attributeType = new AttributeType();
        attributeType.setAlias(getAlias());
        attributeType.setAnnotation(getAnnotation());
        attributeType.setDataType(getDataType());
        attributeType.setName(getName());
        attributeType.setStatus(getStatus());
        return attributeType;
    }
    
    public void setIncluded(boolean included) {
        this.included = included;
    }

    public boolean isIncluded() {
        return included;
    }
}
