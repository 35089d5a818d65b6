package oracle.dmt.dataminer.workflow.xmlschema;

/**
 * The status of a referenced model.
 */
public class RefModelStatusType {
}
