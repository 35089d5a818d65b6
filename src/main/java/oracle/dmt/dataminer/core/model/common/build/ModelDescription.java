/*
 * Mutable container for the descriptive data of one model. It holds the schema and name, the
 * mining function and algorithm, the target column and its type, and the status, id, creation date
 * and comments. It also holds the settings, an output flag, a partition key and a data-types
 * string. The constructor takes all fourteen values, in an order different from the field
 * declarations, and stores them as given. Two getters combine schema and name, and the two target
 * getters turn null into an empty string.
 */
package oracle.dmt.dataminer.core.model.common.build;

import java.sql.Date;

import oracle.dmt.dataminer.workflow.xmlschema.ModelSettingsODM;
import oracle.dmt.dataminer.workflow.xmlschema.RefModelStatusType;

/**
 * 
 * Container class for Models 
 *
 */
public class ModelDescription {
    private String _modelName;
    private String _function;
    private String _algorithm;
    private String _comments;
    private String _schema;
    private String _dataTypes;
    private RefModelStatusType _status;
    private String _modelId;
    private Date _creationDate;
    private String _targetName;
    private String _targetDataType;
    private ModelSettingsODM _modelSettingsODM;
    private boolean _useForOutput;
    private String _partitionKey;

    /**
     * Constructor
     * @param schema
     * @param modelName
     * @param function
     * @param algorithm
     * @param targetName
     * @param targetDataType
     * @param creationDate
     * @param comments
     * @param status
     * @param modelId
     * @param modelSettingsODM
     * @param useForOutput
     * @param partitionKey
     * @param dataTypes
     */
    public ModelDescription(String schema, String modelName, String function, String algorithm, 
                    String targetName  ,  String targetDataType ,  Date creationDate, 
                    String comments , RefModelStatusType status, String modelId, ModelSettingsODM modelSettingsODM, 
                    boolean useForOutput, String partitionKey, String dataTypes) {
        // Arguments are kept by reference, so the Date and settings objects are shared with the
        // caller.
        this._schema = schema;
        this._modelName = modelName;
        this._function = function;
        this._algorithm = algorithm;
        this._comments = comments;
        this._creationDate = creationDate;
        this._targetName = targetName;
        this._targetDataType = targetDataType;
        this._status = status;
        this._modelId = modelId;
        this._modelSettingsODM = modelSettingsODM;
        this._useForOutput = useForOutput;
        this._partitionKey = partitionKey;
        this._dataTypes = dataTypes;
    }

    public void setSchema(String schema) {
        this._schema = schema;
    }
    public String getSchema() {
        return this._schema;
    }
    
    
    /**
     * Joins schema and name with a dot, so schema S1 and model M1 give S1.M1. A null part appears
     * as the text null.
     */
    public String getSchemaModelName() {
        return getSchema() + "." + getModelName();
    }
    
    /**
     * Joins the same pair with no separator, so S1 and M1 give S1M1. Schema S1M with model 1
     * yields the same text.
     */
    public String getMungedSchemaModelName() {
        return getSchema() + getModelName();
    }
    
    public void setModelName(String modelName) {
        this._modelName = modelName;
    }
    public String getModelName() {
        return this._modelName;
    }

    public void setFunction(String function) {
        this._function = function;
    }
    public String getFunction() {
        return this._function;
    }
    
    public void setAlgorithm(String algorithm) {
        this._algorithm = algorithm;
    }
    public String getAlgorithm() {
        return this._algorithm;
    }
    
    public void setTargetName(String targetName) {
        this._targetName = targetName;
    }
    public String getTargetName() {
        // Null maps to an empty string here and in getTargetDataType, so callers can use the
        // result without a null check. The other getters return null as stored.
        if(this._targetName == null) {return"";}
        return this._targetName;
    }

    public void setTargetDataType(String targetDataType) {
        this._targetDataType = targetDataType;
    }
    public String getTargetDataType() {
        if(this._targetDataType == null) {return"";}
        return this._targetDataType;
    }

    public void setStatus(RefModelStatusType status) {
        this._status = status;
    }
    public RefModelStatusType getStatus() {
        return this._status;
    }

    public void setComments(String comments) {
        this._comments = comments;
    }
    public String getComments() {
        return this._comments;
    }

    public void setCreationDate(Date creationDate) {
        this._creationDate = creationDate;
    }
    public Date getCreationDate() {
        return this._creationDate;
    }

    public void setModelId(String modelId) {
        this._modelId= modelId;
    }
    public String getModelId() {
        return this._modelId;
    }

    public void setModelSettingsODM(ModelSettingsODM modelSettingsODM) {
        this._modelSettingsODM= modelSettingsODM;
    }
    public ModelSettingsODM getModelSettingsODM() {
        return this._modelSettingsODM;
    }

    public void setUseForOutput(boolean useForOutput) {
        this._useForOutput = useForOutput;
    }
    public boolean isUseForOutput() {
        return this._useForOutput;
    }

    /**
     * Returns whatever the constructor or setter stored, with no default, so the result can be
     * null.
     */
    public String getPartitionKey(){
              return _partitionKey;
    }

    public void setPartitionKey(String partitionKey){
         this._partitionKey = partitionKey;
    }

    /**
     * Reads the _dataTypes field, which the constructor's last argument sets. The accessor names
     * are singular while the field name is plural.
     */
    public String getDataType(){
         return _dataTypes;
    }

    public void setDataType(String dataType){
        this._dataTypes = dataType;
    }

}
