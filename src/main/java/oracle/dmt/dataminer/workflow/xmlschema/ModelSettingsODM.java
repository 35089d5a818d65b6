package oracle.dmt.dataminer.workflow.xmlschema;

/**
 * The Oracle Data Mining settings of a model.
 */
public class ModelSettingsODM {
}
