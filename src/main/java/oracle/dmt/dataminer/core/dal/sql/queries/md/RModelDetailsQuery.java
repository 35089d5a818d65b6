/*
 * Builds a query over an R model's DM$VD detail view, with columns taken from a caller-supplied
 * output signature. initializeColumns puts PARTITION_NAME and MODEL_NAME first, then adds one
 * entry per signature column. getSQLTemplate selects the same columns in the same order, so both
 * methods read outputSignature and can only run after it is set.
 */
package oracle.dmt.dataminer.core.dal.sql.queries.md;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import oracle.dmt.dataminer.core.model.common.build.RowDiagnosticTableDetails;
import oracle.dmt.dataminer.core.utils.Strings;
import oracle.dmt.dataminer.workflow.xmlschema.MiningDataType;
import oracle.dmt.dataminer.workflow.xmlschema.ModelDetailType;
import oracle.dmt.dataminer.workflow.xmlschema.RModelType.DetailFunction.Output.Column;
import oracle.dmt.dataminer.workflow.xmlschema.RefModelType;
import oracle.javatools.util.Version;

/**
 * A query over the detail view of an R model.
 */
public class RModelDetailsQuery extends ModelDetailsQuery {
    
    /**
     * Ordered output columns; their names are upper-cased both in the declared columns and in the
     * SELECT list.
     */
    private List<Column> outputSignature;
    
    public RModelDetailsQuery(Version dbVersion, ModelDetailType outputType, List<RefModelType> refModelList,
                              Map<String, RowDiagnosticTableDetails> result, List<Column> outputSignature, boolean viaRegistrationQuery) {
        super(dbVersion, outputType, refModelList, result, viaRegistrationQuery, false);
        this.outputSignature = outputSignature;
        
        // Runs only after outputSignature is assigned, because building the column array reads
        // that list.
        initializeColumns();
    }
    
    public RModelDetailsQuery(Version dbVersion, ModelDetailType outputType, List<Column> outputSignature) {
        super(dbVersion, outputType, false);
        this.outputSignature = outputSignature;
        
        initializeColumns();
    }
    
    @Override
    protected void initializeColumns() {
        int i = 0;
        // Two fixed slots plus one per signature column, so a three-column signature gives five
        // rows. Any type other than MiningDataType.NUMBER is declared VARCHAR2.
        outputColumns = new String[outputSignature.size() + 2][2];
        outputColumns[i++] = new String[] { "PARTITION_NAME", "VARCHAR2" };
        outputColumns[i++] = new String[] { "MODEL_NAME", "VARCHAR2" };
        for (Column column : outputSignature) {
            outputColumns[i++] = new String[] {
                column.getName().toUpperCase(),
                (MiningDataType.NUMBER.equals(column.getType()) ? "NUMBER" : "VARCHAR2")
            };
        }
    }
    
    @Override
    protected String getSQLTemplate() {
        // Each name is indented four spaces and joined with a comma and Strings.NEW_LINE. These
        // columns get no {$...} alias and are selected under their upper-cased names.
        String columns = outputSignature.stream().map(col -> String.format("    %s", col.getName().toUpperCase())).collect(Collectors.joining("," + Strings.NEW_LINE));
        
        return String.format("SELECT\n" +
                "    PARTITION_NAME,\n" +
                "    CAST('{$MODEL_NAME_VALUE}' AS VARCHAR2(128)) as \"{$MODEL_NAME}\",\n" +
                "%s\n" +
                "FROM {$MODEL_SCHEMA_VALUE}.DM$VD{$MODEL_NAME_VALUE}", columns);
    }
    
}
