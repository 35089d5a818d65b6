package oracle.dmt.dataminer.workflow.xmlschema;

/**
 * A reference to a mining model.
 */
public class RefModelType {
    private String name;
    private String schema;
    private String modelId;
    private MiningAlgorithmType miningAlgorithm;

    public String getName() {
        return name;
    }

    public String getSchema() {
        return schema;
    }

    public String getModelId() {
        return modelId;
    }

    public MiningAlgorithmType getMiningAlgorithm() {
        return miningAlgorithm;
    }
}
