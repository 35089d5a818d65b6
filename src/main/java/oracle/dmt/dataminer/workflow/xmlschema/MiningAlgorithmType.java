package oracle.dmt.dataminer.workflow.xmlschema;

/**
 * The mining algorithm of a referenced model.
 */
public enum MiningAlgorithmType {
    KMEANS,
    O_CLUSTER,
    EXPECTATION_MAXIMIZATION,
    NONNEGATIVE_MATRIX_FACTOR,
    PRINCIPAL_COMPONENT_ANALYSIS,
    SINGULAR_VALUE_DECOMP,
    EXPLICIT_SEMANTIC_ANALYSIS
}
