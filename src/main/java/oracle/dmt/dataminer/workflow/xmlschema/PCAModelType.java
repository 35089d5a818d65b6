package oracle.dmt.dataminer.workflow.xmlschema;

/**
 * The model type of a Principal Component Analysis model.
 */
public class PCAModelType extends ModelType {
}
