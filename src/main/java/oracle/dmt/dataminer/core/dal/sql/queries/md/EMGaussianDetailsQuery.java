/*
 * Builds the SQL that lists MEAN and VARIANCE per partition, component and attribute from the
 * model's DM$VM view. Schema and model name are added as literal columns cast to VARCHAR2(128).
 */
package oracle.dmt.dataminer.core.dal.sql.queries.md;

import java.util.List;
import java.util.Map;

import oracle.dmt.dataminer.core.model.common.build.RowDiagnosticTableDetails;
import oracle.dmt.dataminer.workflow.xmlschema.ModelDetailType;
import oracle.dmt.dataminer.workflow.xmlschema.RefModelType;
import oracle.javatools.util.Version;

public class EMGaussianDetailsQuery extends ModelDetailsQuery {

    public EMGaussianDetailsQuery(Version version, ModelDetailType modelDetail, List<RefModelType> refModelTypes, Map<String, RowDiagnosticTableDetails> columnAliases, boolean isXmlModelMining) {
        super(version, modelDetail, refModelTypes, columnAliases, isXmlModelMining);
    }
    
    public EMGaussianDetailsQuery(Version version, ModelDetailType modelDetail) {
        super(version, modelDetail);
    }
   
    @Override
    protected void initializeColumns()
    {
        // Seven columns, in the order the select aliases them; the MEAN name comes from the
        // constant below.
        outputColumns = new String[][] 
            { 
                {"MODEL_SCHEMA", "VARCHAR2"},
                {"MODEL_NAME", "VARCHAR2"},
                {"PARTITION_NAME", "VARCHAR2"},
                {"COMPONENT_ID", "NUMBER"},
                {"ATTRIBUTE_NAME", "VARCHAR2"},
                {MEAN, "NUMBER"},
                {"VARIANCE", "NUMBER"}
            }; 
    }
    
    /**
     * A compile-time constant, so its use in initializeColumns above this declaration already sees
     * the value.
     */
    private static final String MEAN = "MEAN";

    @Override
    protected String getSQLTemplate()
    {
        // On 12.2-up databases, the same DM$VM view also feeds the 'Mean' and 'Covariance' rows of
        // EMComponentsQuery.
        return

            "\nSELECT CAST('{$MODEL_SCHEMA_VALUE}' AS VARCHAR2(128)) as \"{$MODEL_SCHEMA}\",\n"
            + "CAST('{$MODEL_NAME_VALUE}' AS VARCHAR2(128)) as \"{$MODEL_NAME}\",  \n"
            + "PARTITION_NAME as \"{$PARTITION_NAME}\",\n"
            + "COMPONENT_ID as \"{$COMPONENT_ID}\",\n"
            + "ATTRIBUTE_NAME as \"{$ATTRIBUTE_NAME}\",\n"
            + "MEAN as \"{$MEAN}\",\n"
            + "VARIANCE as \"{$VARIANCE}\" \n"
            + "FROM {$MODEL_SCHEMA_VALUE}.DM$VM{$MODEL_NAME_VALUE}\n";
    }
 }
