package oracle.dmt.dataminer.workflow.xmlschema;

/**
 * The output types of the Filter Columns details.
 */
public enum FilterDetailType {
    ATTRIBUTE_DEPENDENCIES,
    ATTRIBUTE_IMPORTANCE
}
