package oracle.dmt.dataminer.workflow.xmlschema;

/**
 * The base type of the mining model types.
 */
public class ModelType {
}
