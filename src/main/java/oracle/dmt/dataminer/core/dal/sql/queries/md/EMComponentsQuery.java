/*
 * Builds one SQL query that returns the model's component details in a long format, one fact per
 * row, tagged by INFO_TYPE. From 12.2 up, as DbVersionHelper.isDB122Up decides, it unions five
 * selects over the DM$VO, DM$VM and DM$VF views, and getUnionOrderBy supplies a sort. On older
 * versions it reads the DBMS_DATA_MINING.GET_MODEL_DETAILS_EM_COMP table function, with no sort.
 * initializeColumns makes the same version test, so each column list goes with the select built
 * for that version.
 */
package oracle.dmt.dataminer.core.dal.sql.queries.md;

import java.util.List;
import java.util.Map;

import oracle.dmt.dataminer.core.model.common.build.RowDiagnosticTableDetails;
import oracle.dmt.dataminer.core.utils.db.DbVersionHelper;
import oracle.dmt.dataminer.workflow.xmlschema.ModelDetailType;
import oracle.dmt.dataminer.workflow.xmlschema.RefModelType;
import oracle.javatools.util.Version;

public class EMComponentsQuery extends ModelDetailsQuery {

    public EMComponentsQuery(Version version, ModelDetailType modelDetail, List<RefModelType> refModelTypes, Map<String, RowDiagnosticTableDetails> columnAliases, boolean isXmlMiningModel) {
        super(version, modelDetail, refModelTypes, columnAliases, isXmlMiningModel);
    }
    
    public EMComponentsQuery(Version version, ModelDetailType modelDetail) {
        super(version, modelDetail);
    }
    
    @Override
    protected void initializeColumns()
    {
        // The 12.2-up list has PARTITION_NAME as its third column. The older list drops it because
        // the table-function select returns no partition column. Both lists must stay aligned with
        // getSQLTemplate.
        if(DbVersionHelper.isDB122Up(dbVersion))
            outputColumns = new String[][] 
            {
                {"MODEL_SCHEMA", "VARCHAR2"},
                {"MODEL_NAME", "VARCHAR2"},
                {"PARTITION_NAME", "VARCHAR2"},
                {INFO_TYPE, "VARCHAR2"},
                {"COMPONENT_ID", "NUMBER"},
                {"CLUSTER_ID", "NUMBER"},
                {"ATTRIBUTE_NAME", "VARCHAR2"},
                {COVARIATE_NAME, "VARCHAR2"},
                {"ATTRIBUTE_VALUE", "VARCHAR2"},
                {"VALUE", "NUMBER"}
            }; 
        else
            outputColumns = new String[][] 
            { 
               {"MODEL_SCHEMA", "VARCHAR2"},
               {"MODEL_NAME", "VARCHAR2"},
               {INFO_TYPE, "VARCHAR2"},
               {"COMPONENT_ID", "NUMBER"},
               {"CLUSTER_ID", "NUMBER"},
               {"ATTRIBUTE_NAME", "VARCHAR2"},
               {COVARIATE_NAME, "VARCHAR2"},
               {"ATTRIBUTE_VALUE", "VARCHAR2"},
               {"VALUE", "NUMBER"}        
            }; 
    }
    
    /**
     * Column names shared by both lists and by the aliases in both selects.
     */
    private static final String INFO_TYPE = "INFO_TYPE";
    private static final String COVARIATE_NAME = "COVARIATE_NAME";

    @Override
    protected String getSQLTemplate()
    {
        // sys tables are changed with version of DB
        String singleModelName = null;
        
        // From 12.2 up, each DM$VO row appears twice: as a 'Cluster' row with CLUSTER_ID and as a
        // 'Prior' row with PRIOR_PROBABILITY in VALUE. DM$VM rows give 'Mean' and 'Covariance'
        // rows, and DM$VF rows give 'Frequency'. Fields a branch lacks are null, so all five share
        // one shape for UNION ALL. A component with cluster 3 and prior 0.25 yields ('Cluster', 3,
        // null) and ('Prior', null, 0.25). Covariance rows repeat ATTRIBUTE_NAME as
        // COVARIATE_NAME. The older branch casts to VARCHAR2(30) instead.
        if(DbVersionHelper.isDB122Up(dbVersion))
             singleModelName =
                "\nSELECT CAST('{$MODEL_SCHEMA_VALUE}' AS VARCHAR2(128)) as \"{$MODEL_SCHEMA}\",\n"
                + "CAST('{$MODEL_NAME_VALUE}' AS VARCHAR2(128)) as \"{$MODEL_NAME}\",  \n"
                + "PARTITION_NAME as \"{$PARTITION_NAME}\",\n"
                + "'Cluster' as \"{$INFO_TYPE}\",\n"
                + "COMPONENT_ID as \"{$COMPONENT_ID}\",\n"
                + "CLUSTER_ID as \"{$CLUSTER_ID}\", \n"
                + "null as \"{$ATTRIBUTE_NAME}\",\n"
                + "null as \"{$COVARIATE_NAME}\",\n"
                + "null as \"{$ATTRIBUTE_VALUE}\",\n"
                + "null as \"{$VALUE}\" \n"
                + "FROM {$MODEL_SCHEMA_VALUE}.DM$VO{$MODEL_NAME_VALUE} \n"
                + "UNION ALL \n"
                + "SELECT CAST('{$MODEL_SCHEMA_VALUE}' AS VARCHAR2(128)) as \"{$MODEL_SCHEMA}\",\n"
                + "CAST('{$MODEL_NAME_VALUE}' AS VARCHAR2(128)) as \"{$MODEL_NAME}\",  \n"
                + "PARTITION_NAME as \"{$PARTITION_NAME}\",\n"
                + "'Prior' as \"{$INFO_TYPE}\",\n"
                + "COMPONENT_ID as \"{$COMPONENT_ID}\",\n"
                + "null as \"{$CLUSTER_ID}\", \n"
                + "null as \"{$ATTRIBUTE_NAME}\",\n"
                + "null as \"{$COVARIATE_NAME}\",\n"
                + "null as \"{$ATTRIBUTE_VALUE}\",\n"
                + "PRIOR_PROBABILITY as \"{$VALUE}\" \n"
                + "FROM {$MODEL_SCHEMA_VALUE}.DM$VO{$MODEL_NAME_VALUE} \n "
                + "UNION ALL \n"
                + "SELECT CAST('{$MODEL_SCHEMA_VALUE}' AS VARCHAR2(128)) as \"{$MODEL_SCHEMA}\",\n"
                + "CAST('{$MODEL_NAME_VALUE}' AS VARCHAR2(128)) as \"{$MODEL_NAME}\",  \n"
                + "PARTITION_NAME as \"{$PARTITION_NAME}\",\n"
                + "'Mean' as \"{$INFO_TYPE}\",\n"
                + "COMPONENT_ID as \"{$COMPONENT_ID}\",\n"
                + "null as \"{$CLUSTER_ID}\", \n"
                + "ATTRIBUTE_NAME as \"{$ATTRIBUTE_NAME}\",\n"
                + "null as \"{$COVARIATE_NAME}\",\n"
                + "null as \"{$ATTRIBUTE_VALUE}\",\n"
                + "MEAN as \"{$VALUE}\" \n"
                + "FROM {$MODEL_SCHEMA_VALUE}.DM$VM{$MODEL_NAME_VALUE} \n "
                + "UNION ALL \n"
                + "SELECT CAST('{$MODEL_SCHEMA_VALUE}' AS VARCHAR2(128)) as \"{$MODEL_SCHEMA}\",\n"
                + "CAST('{$MODEL_NAME_VALUE}' AS VARCHAR2(128)) as \"{$MODEL_NAME}\",  \n"
                + "PARTITION_NAME as \"{$PARTITION_NAME}\",\n"
                + "'Covariance' as \"{$INFO_TYPE}\",\n"
                + "COMPONENT_ID as \"{$COMPONENT_ID}\",\n"
                + "null as \"{$CLUSTER_ID}\", \n"
                + "ATTRIBUTE_NAME as \"{$ATTRIBUTE_NAME}\",\n"
                + "ATTRIBUTE_NAME as \"{$COVARIATE_NAME}\",\n"
                + "null as \"{$ATTRIBUTE_VALUE}\",\n"
                + "VARIANCE as \"{$VALUE}\" \n"
                + "FROM {$MODEL_SCHEMA_VALUE}.DM$VM{$MODEL_NAME_VALUE} \n"
                + "UNION ALL \n"            
                + "SELECT CAST('{$MODEL_SCHEMA_VALUE}' AS VARCHAR2(128)) as \"{$MODEL_SCHEMA}\",\n"
                + "CAST('{$MODEL_NAME_VALUE}' AS VARCHAR2(128)) as \"{$MODEL_NAME}\",  \n"
                + "PARTITION_NAME as \"{$PARTITION_NAME}\",\n"
                + "'Frequency' as \"{$INFO_TYPE}\",\n"
                + "COMPONENT_ID as \"{$COMPONENT_ID}\",\n"
                + "null as \"{$CLUSTER_ID}\", \n"
                + "ATTRIBUTE_NAME as \"{$ATTRIBUTE_NAME}\",\n"
                + "null as \"{$COVARIATE_NAME}\",\n"
                + "ATTRIBUTE_VALUE as \"{$ATTRIBUTE_VALUE}\",\n"
                + "FREQUENCY as \"{$VALUE}\" \n"
                + "FROM {$MODEL_SCHEMA_VALUE}.DM$VF{$MODEL_NAME_VALUE} \n";
        else
             singleModelName =
                "\nSELECT CAST('{$MODEL_SCHEMA_VALUE}' AS VARCHAR2(30)) as \"{$MODEL_SCHEMA}\",\n"
                + "CAST('{$MODEL_NAME_VALUE}' AS VARCHAR2(30)) as \"{$MODEL_NAME}\",  \n"
                + "T.INFO_TYPE as \"{$INFO_TYPE}\",\n"
                + "T.COMPONENT_ID as \"{$COMPONENT_ID}\",\n"
                + "T.CLUSTER_ID as \"{$CLUSTER_ID}\", \n"
                + "T.ATTRIBUTE_NAME as \"{$ATTRIBUTE_NAME}\",\n"
                + "T.COVARIATE_NAME as \"{$COVARIATE_NAME}\",\n"
                + "T.ATTRIBUTE_VALUE as \"{$ATTRIBUTE_VALUE}\",\n"
                + "T.VALUE as \"{$VALUE}\" \n"
                + "FROM TABLE(DBMS_DATA_MINING.GET_MODEL_DETAILS_EM_COMP('{$GET_MODEL_NAME}')) T";        
        
       return singleModelName;
    }
        
    /**
     * Within each model and partition, INFO_TYPE ASC orders rows alphabetically: Cluster,
     * Covariance, Frequency, Mean, Prior. Each group is then ordered by COMPONENT_ID. Older
     * versions get an empty string, so no ORDER BY is added.
     */
    @Override
    public String getUnionOrderBy()
    {
        if(DbVersionHelper.isDB122Up(dbVersion))
            return "\nORDER BY MODEL_NAME, PARTITION_NAME, INFO_TYPE ASC, COMPONENT_ID";
        else
            return "";
    }
}
