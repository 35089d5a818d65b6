package oracle.dmt.dataminer.workflow.xmlschema;

/**
 * The model type of a Singular Value Decomposition model.
 */
public class SVDModelType extends ModelType {
}
