/*
 * Base for queries that read the feature coefficients of ESA, NMF, PCA or SVD models. The
 * constructor stores the model type class and immediately resolves coefficientColumn from it, so
 * subclasses read the field instead of recomputing it. getCoefficientsSource chooses the row
 * source by database version: on 12.2 and later a per-model view whose name keeps the {$SCHEMA}
 * and {$MODEL_NAME} placeholders, and on earlier releases a subquery over a dbms_data_mining
 * detail function that embeds getQualifiedName(). Because getCoefficientColumn is called from the
 * constructor, an override of it runs before any subclass fields are assigned.
 */
package oracle.dmt.dataminer.core.dal.sql.queries.fe.common;

import java.sql.PreparedStatement;

import oracle.dmt.dataminer.core.dal.sql.SqlMapper;
import oracle.dmt.dataminer.core.dal.sql.queries.SqlBaseModelQuery;
import oracle.dmt.dataminer.core.model.common.build.ModelDescriptor;
import oracle.dmt.dataminer.core.utils.db.DbVersionHelper;
import oracle.dmt.dataminer.workflow.xmlschema.ExplicitSemanticAnalysisModelType;
import oracle.dmt.dataminer.workflow.xmlschema.ModelType;
import oracle.dmt.dataminer.workflow.xmlschema.NonNegativeMatrixFactorModelType;
import oracle.dmt.dataminer.workflow.xmlschema.PCAModelType;
import oracle.dmt.dataminer.workflow.xmlschema.SVDModelType;
import oracle.javatools.util.Version;

/**
 * Abstract superclass for queries retrieving coefficients of a model
 *
 * @param <T> data type for the results of the query
 */
public abstract class AbstractCoefficientQuery<T, V extends PreparedStatement> extends SqlBaseModelQuery<T, V> {
    /**
     * Compared by class equality against the four supported model classes. Any other class leaves
     * both the coefficient column and the source null.
     */
    protected Class<? extends ModelType> modelType;

    protected String coefficientColumn;

    public AbstractCoefficientQuery(Version dbVersion, SqlMapper<T> mapper, ModelDescriptor descriptor, Class<? extends ModelType> modelType) {
        super(dbVersion, mapper, descriptor);

        assert modelType != null : "Model Type Cannot be Null";

        this.modelType = modelType;
        coefficientColumn = getCoefficientColumn();
    }

    /**
     * Function to get the Coefficient column in the Result Set
     *
     * @return {@code String} Column name(Alias) of the Coefficient
     */
    protected String getCoefficientColumn() {
        String equal = null;

        // ESA and NMF expose the coefficient as COEFFICIENT, while PCA and SVD expose it as VALUE.
        // Any other model type returns null.
        if (ExplicitSemanticAnalysisModelType.class.equals(modelType)
                || NonNegativeMatrixFactorModelType.class.equals(modelType)) {
            equal = "COEFFICIENT";
        } else if (PCAModelType.class.equals(modelType) || SVDModelType.class.equals(modelType)) {
            equal = "VALUE";
        }

        return equal;
    }

    /**
     * Returns the proper view name (or subquery) for forming the coefficients.
     * In DB version 12.2 or above, we choose among predefined views; on lower versions, use dbms_data_mining package to retrieve it.
     */
    protected String getCoefficientsSource() {
        String source = null;

        // The check only takes effect when assertions are enabled. Without them, an unsupported
        // type simply falls through to a null source.
        assert ExplicitSemanticAnalysisModelType.class.equals(modelType)
                || PCAModelType.class.equals(modelType)
                || SVDModelType.class.equals(modelType)
                || NonNegativeMatrixFactorModelType.class.equals(modelType)
                : "Invalid Model Type";

        if (DbVersionHelper.isDB122Up(dbVersion)) {
            if (ExplicitSemanticAnalysisModelType.class.equals(modelType)) {
                // Each model family reads its own view; the {$SCHEMA} and {$MODEL_NAME}
                // placeholders are left in the text unresolved.
                source = "{$SCHEMA}.DM$VA{$MODEL_NAME}";
            } else if (PCAModelType.class.equals(modelType) || SVDModelType.class.equals(modelType)) {
                source = "{$SCHEMA}.DM$VV{$MODEL_NAME}";
            } else if (NonNegativeMatrixFactorModelType.class.equals(modelType)) {
                source = "{$SCHEMA}.DM$VE{$MODEL_NAME}";
            }
        } else {
            // Below 12.2 no branch handles ESA, so an ESA model yields null here.
            if (PCAModelType.class.equals(modelType) || SVDModelType.class.equals(modelType)) {
                // PCA and SVD both read the SVD details. The subquery renames MAPPED_FEATURE_ID to
                // FEATURE_ID and supplies NULL for PARTITION_NAME and ATTRIBUTE_VALUE, so its
                // columns carry the same names as the view branch.
                source = String.format(
                        "(\n"
                                + "    SELECT NULL PARTITION_NAME, T.MAPPED_FEATURE_ID FEATURE_ID, T.ATTRIBUTE_NAME, "
                                + "T.ATTRIBUTE_SUBNAME, NULL ATTRIBUTE_VALUE, T.VALUE\n"
                                + "    FROM TABLE(dbms_data_mining.GET_MODEL_DETAILS_SVD('%s')) T\n"
                                + ")\n",
                        getQualifiedName());
            } else if (NonNegativeMatrixFactorModelType.class.equals(modelType)) {
                // NMF details hold a nested ATTRIBUTE_SET per feature. Joining
                // TABLE(T.ATTRIBUTE_SET) flattens it to one row per feature and attribute, with
                // S.* supplying the attribute columns.
                source = String.format(
                        "(\n" + "    SELECT NULL PARTITION_NAME, T.MAPPED_FEATURE_ID FEATURE_ID, S.*\n"
                                + "    FROM TABLE(dbms_data_mining.GET_MODEL_DETAILS_NMF('%s')) T,\n"
                                + "    TABLE (T.ATTRIBUTE_SET) S\n" + ")\n",
                        getQualifiedName());
            }
        }

        return source;
    }
}
