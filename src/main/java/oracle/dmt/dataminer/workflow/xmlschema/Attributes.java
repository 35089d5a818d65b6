package oracle.dmt.dataminer.workflow.xmlschema;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of attributes.
 */
public class Attributes {
    private List<AttributeType> attribute;

    /**
     * Returns the live list of attributes; changes to it change this object.
     */
    public List<AttributeType> getAttribute() {
        if (attribute == null) {
            attribute = new ArrayList<AttributeType>();
        }
        return attribute;
    }
}
