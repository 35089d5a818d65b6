/*
 * Lists the distinct attribute names that appear in a feature extraction model's coefficients, one
 * String per row. getSQLCommand asks getCoefficientsTable for a source that still holds {$SCHEMA}
 * and {$MODEL_NAME} placeholders. It builds a DISTINCT ATTRIBUTE_NAME query over that source,
 * filtered by partition. Only then does it substitute the model's schema and name into the
 * finished text. The model type class given by the caller decides which view or details function
 * is read.
 */
package oracle.dmt.dataminer.core.dal.sql.queries.fe.common;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import oracle.dmt.dataminer.core.dal.sql.builder.Conditional;
import oracle.dmt.dataminer.core.dal.sql.builder.Distinct;
import oracle.dmt.dataminer.core.dal.sql.builder.SqlBuilder;
import oracle.dmt.dataminer.core.dal.sql.mapping.common.SqlStringMapper;
import oracle.dmt.dataminer.core.dal.sql.queries.SqlBaseModelQuery;
import oracle.dmt.dataminer.core.model.common.build.ModelDescriptor;
import oracle.dmt.dataminer.core.utils.StringUtils;
import oracle.dmt.dataminer.core.utils.db.DbVersionHelper;
import oracle.dmt.dataminer.workflow.xmlschema.ExplicitSemanticAnalysisModelType;
import oracle.dmt.dataminer.workflow.xmlschema.ModelType;
import oracle.dmt.dataminer.workflow.xmlschema.NonNegativeMatrixFactorModelType;
import oracle.dmt.dataminer.workflow.xmlschema.PCAModelType;
import oracle.dmt.dataminer.workflow.xmlschema.SVDModelType;
import oracle.javatools.util.Version;
import oracle.jdbc.internal.OraclePreparedStatement;

public class GetFeatureAttributesQuery extends SqlBaseModelQuery<String, OraclePreparedStatement> {

    /**
     * Compared by exact class equality in getCoefficientsTable, so a subclass of one of the listed
     * types does not match any branch.
     */
    protected Class<? extends ModelType>    modelType;

    public GetFeatureAttributesQuery(Version dbVersion, Class<? extends ModelType> modelType, ModelDescriptor modelDescriptor) {
        super(dbVersion, new SqlStringMapper(), modelDescriptor);
        assert (modelType != null) : "Model Type cannot be null";
        this.modelType = modelType;
    }

    @Override
    protected String getSQLCommand() {
        // The table text still carries {$SCHEMA} and {$MODEL_NAME} at this point; they are
        // replaced below, once the whole statement has been built.
        SqlBuilder sqlBuilder = new SqlBuilder().select(Distinct.columns("ATTRIBUTE_NAME")).from(getCoefficientsTable())
                .where(Conditional.equals("PARTITION_NAME", getPartitionId()));
        Map<String, String> replaceStrings = new HashMap<String, String>();
        replaceStrings.put("SCHEMA", getSchema());
        replaceStrings.put("MODEL_NAME", getModelName());
        return StringUtils.getReplacedString(sqlBuilder.toString(), replaceStrings);
    }

    @Override
    protected void setParameters(OraclePreparedStatement statement) throws SQLException {
        // The partition value is bound only when the model is partitioned.
        if(isPartitioned()) {
            statement.setStringAtName("PARTITION_NAME", getPartitionId());
        }
    }

    /**
     * Utility method that returns the name of the coefficients table for the model type.
     * @return coefficients table
     */
    protected String getCoefficientsTable() {
        // Names the four model types this method handles; the check runs only when assertions are
        // enabled.
        assert ExplicitSemanticAnalysisModelType.class.equals(modelType) || PCAModelType.class.equals(modelType)
                || SVDModelType.class.equals(modelType) || NonNegativeMatrixFactorModelType.class.equals(modelType) : "Invalid Model Type";

        String table = "";
        // On 12.2 and later each type reads its own model view: DM$VA for explicit semantic
        // analysis, DM$VV for PCA and SVD, and DM$VE for non-negative matrix factorization. For
        // schema S and model M, the SVD case becomes S.DM$VVM after substitution.
        if (DbVersionHelper.isDB122Up(dbVersion)) {
            if (ExplicitSemanticAnalysisModelType.class.equals(modelType)) {
                table = "{$SCHEMA}.DM$VA{$MODEL_NAME}";
            } else if (PCAModelType.class.equals(modelType) || SVDModelType.class.equals(modelType)) {
                table = "{$SCHEMA}.DM$VV{$MODEL_NAME}";
            } else if (NonNegativeMatrixFactorModelType.class.equals(modelType)) {
                table = "{$SCHEMA}.DM$VE{$MODEL_NAME}";
            }
        } else {
            if (PCAModelType.class.equals(modelType) || SVDModelType.class.equals(modelType)) {
                // Older databases call the details table functions, passing the schema-qualified
                // model name as a quoted literal in the text rather than as a bind.
                table = "TABLE(dbms_data_mining.GET_MODEL_DETAILS_SVD('{$SCHEMA}.{$MODEL_NAME}'))";
            } else if (NonNegativeMatrixFactorModelType.class.equals(modelType)) {
                // TABLE(T.ATTRIBUTE_SET) unnests the collection held in each NMF feature row T
                // into rows, which is what exposes ATTRIBUTE_NAME to the DISTINCT select.
                table = "TABLE(dbms_data_mining.GET_MODEL_DETAILS_NMF('{$SCHEMA}.{$MODEL_NAME}')) T, TABLE (T.ATTRIBUTE_SET)";
            }
        }
        return table;
    }
}
