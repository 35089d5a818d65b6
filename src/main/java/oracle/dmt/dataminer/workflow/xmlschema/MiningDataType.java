package oracle.dmt.dataminer.workflow.xmlschema;

/**
 * The data type of a column in a model's output signature.
 */
public enum MiningDataType {
    NUMBER
}
