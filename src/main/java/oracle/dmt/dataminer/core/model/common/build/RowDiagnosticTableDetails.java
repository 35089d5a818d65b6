/*
 * Pairs a workflow node id with the name of its row diagnostic table as an immutable-by-API value
 * holder.
 */
package oracle.dmt.dataminer.core.model.common.build;

public class RowDiagnosticTableDetails
  {
    public RowDiagnosticTableDetails(String workflowNodeId, String rowDiagnosticTableName)
      {
        this.workflowNodeId = workflowNodeId;
        this.rowDiagnosticTableName = rowDiagnosticTableName;
      }

    public String getWorkflowNodeId()
      {
        return workflowNodeId;
      }

    public String getRowDiagnosticTableName()
      {
        return rowDiagnosticTableName;
      }

    /**
     * The fields are package-private, so code in this package can change them even though the
     * class offers no setters.
     */
    String workflowNodeId;
    String rowDiagnosticTableName;
  }
