/*
 * Abstract base that stores a name, an optional subname and an optional value as plain mutable
 * strings. It joins the name and subname into one dotted text. The constructors chain, each one
 * adding a single field, so any field that is not passed stays null.
 */
package oracle.dmt.dataminer.core.model.common.build;

import oracle.dmt.dataminer.core.utils.StringUtils;

/**
 * Attribute identified by a name and an optional subname, with an optional value.
 */
public abstract class Attribute {

    /**
     * These fields are protected, so subclasses read and write them directly and do not have to go
     * through the getters and setters.
     */
    protected String attributeName;
    protected String attributeSubname;
    protected String attributeValue;

    public Attribute(String attributeName) {
        this.attributeName = attributeName;
    }

    public Attribute(String attributeName, String attributeSubname) {
        this(attributeName);
        this.attributeSubname = attributeSubname;
    }

    public Attribute(String attributeName, String attributeSubname, String attributeValue) {
        this(attributeName, attributeSubname);
        this.attributeValue = attributeValue;
    }

    public void setAttributeName(String attributeName) {
        this.attributeName = attributeName;
    }

    public String getAttributeName() {
        return attributeName;
    }

    public void setAttributeSubname(String attributeSubname) {
        this.attributeSubname = attributeSubname;
    }

    public String getAttributeSubname() {
        return attributeSubname;
    }

    public void setAttributeValue(String attributeValue) {
        this.attributeValue = attributeValue;
    }

    public String getAttributeValue() {
        return attributeValue;
    }

    /**
     * Returns the attribute as <attributeName>.<attributeSubname>, or only the
     * attribute name when no subname is set.
     */
    public String getAttributeFullName() {
        // attributeName is handed to the StringBuilder constructor, which throws
        // NullPointerException on null, so a name must be set before this is called. Example: name
        // AGE with subname YEARS gives AGE.YEARS.
        StringBuilder builder = new StringBuilder(attributeName);

        if(StringUtils.isNotEmpty(attributeSubname))
        {
            builder.append(".");
            builder.append(attributeSubname);
        }
        
        return builder.toString();
    }
}
