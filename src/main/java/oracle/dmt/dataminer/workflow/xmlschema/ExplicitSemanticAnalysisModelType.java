package oracle.dmt.dataminer.workflow.xmlschema;

/**
 * The model type of an Explicit Semantic Analysis model.
 */
public class ExplicitSemanticAnalysisModelType extends ModelType {
}
