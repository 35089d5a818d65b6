package oracle.dmt.dataminer.workflow.xmlschema;

/**
 * The model type of a Non-Negative Matrix Factorization model.
 */
public class NonNegativeMatrixFactorModelType extends ModelType {
}
