/*
 * Maps each of three clustering algorithms to the table function name returned by
 * getTableFunctionName.
 */
package oracle.dmt.dataminer.core.model.clus;

public enum ClusteringAlgorithm
{
    KMEANS("GET_MODEL_DETAILS_KM"),
    OCLUSTER("GET_MODEL_DETAILS_OC"),
    EMCLUSTER("GET_MODEL_DETAILS_EM");
    
    private String algorithmName;
    
    ClusteringAlgorithm(String name)
    {
        algorithmName = name;
    }
    
    public String getTableFunctionName()
    {
        return algorithmName;
    }
}
