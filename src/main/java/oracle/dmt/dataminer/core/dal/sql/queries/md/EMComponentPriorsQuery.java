/*
 * Builds the SQL that lists each component's PRIOR_PROBABILITY per partition from the model's
 * DM$VO view. Schema and model name are added as literal columns cast to VARCHAR2(128).
 */
package oracle.dmt.dataminer.core.dal.sql.queries.md;

import java.util.List;
import java.util.Map;

import oracle.dmt.dataminer.core.model.common.build.RowDiagnosticTableDetails;
import oracle.dmt.dataminer.workflow.xmlschema.ModelDetailType;
import oracle.dmt.dataminer.workflow.xmlschema.RefModelType;
import oracle.javatools.util.Version;

public class EMComponentPriorsQuery extends ModelDetailsQuery {

    public EMComponentPriorsQuery(Version version, ModelDetailType modelDetail, List<RefModelType> refModelTypes, Map<String, RowDiagnosticTableDetails> columnAliases, boolean isXmlMiningModel) {
        super(version, modelDetail, refModelTypes, columnAliases, isXmlMiningModel);
    }
    
    public EMComponentPriorsQuery(Version version, ModelDetailType modelDetail) {
        super(version, modelDetail);
    }
   
    @Override
    protected void initializeColumns()
    {
        // The PRIOR_PROBABILITY name comes from the constant below, and the order matches the
        // select's aliases.
        outputColumns = new String[][] 
            { 
                {"MODEL_SCHEMA", "VARCHAR2"},
                {"MODEL_NAME", "VARCHAR2"},
                {"PARTITION_NAME", "VARCHAR2"},
                {"COMPONENT_ID", "NUMBER"},
                {PRIOR_PROBABILITY, "NUMBER"}
            }; 
    }
    
    /**
     * A compile-time constant, so initializeColumns sees its value even though the declaration
     * comes later in the text.
     */
    private static final String PRIOR_PROBABILITY = "PRIOR_PROBABILITY";

    @Override
    protected String getSQLTemplate()
    {
        // Reads the same view as EMComponentClustersQuery; here the {$PRIOR_PROBABILITY} alias
        // carries each component's prior.
        return

            "\nSELECT CAST('{$MODEL_SCHEMA_VALUE}' AS VARCHAR2(128)) as \"{$MODEL_SCHEMA}\",\n"
            + "CAST('{$MODEL_NAME_VALUE}' AS VARCHAR2(128)) as \"{$MODEL_NAME}\",  \n"
            + "PARTITION_NAME as \"{$PARTITION_NAME}\",\n"
            + "COMPONENT_ID as \"{$COMPONENT_ID}\",\n"
            + "PRIOR_PROBABILITY as \"{$PRIOR_PROBABILITY}\" \n"
            + "FROM {$MODEL_SCHEMA_VALUE}.DM$VO{$MODEL_NAME_VALUE} \n";

    }
}
