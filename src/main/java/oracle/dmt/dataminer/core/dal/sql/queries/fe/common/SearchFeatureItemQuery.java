/*
 * Builds the SQL fragments for a string search over the attribute details of a model's features,
 * restricted to one attribute name. As in the feature id search, the source and the searched
 * column depend on both the database version and the model type class. Here, though, the source
 * also yields attribute name, subname and value columns. getAdditionalConditions adds an
 * ATTRIBUTE_NAME filter and setParameters binds it by name after the base bindings, so the
 * attribute name must be set before the statement is bound.
 */
package oracle.dmt.dataminer.core.dal.sql.queries.fe.common;

import java.sql.SQLException;

import oracle.dmt.dataminer.core.dal.sql.builder.Conditional;
import oracle.dmt.dataminer.core.dal.sql.queries.StringSearchQuery;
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

public class SearchFeatureItemQuery extends StringSearchQuery {

    /**
     * Holds the attribute name value used in the ATTRIBUTE_NAME filter and bind, not a column
     * name; it is unrelated to getColumn.
     */
    private String column;
	
    private Class<? extends ModelType> type;
    
	public SearchFeatureItemQuery(Version dbVersion, Class<? extends ModelType> type, ModelDescriptor modelDescriptor, String column) {
        super(dbVersion, modelDescriptor);
        
        assert (type != null) : "Model Type Cannot be Null";
        this.type = type;
		this.column = column;
	}
	
	@Override
	protected String getSource() {
        assert ExplicitSemanticAnalysisModelType.class.equals(type) || 
               PCAModelType.class.equals(type) ||
               SVDModelType.class.equals(type) ||
               NonNegativeMatrixFactorModelType.class.equals(type) :
                    "Invalid Model Type";


        String source = null;

        if (DbVersionHelper.isDB122Up(dbVersion)) {

            if (ExplicitSemanticAnalysisModelType.class.equals(type))
                source = "{$SCHEMA}.DM$VA{$MODEL_NAME}";
            else if (PCAModelType.class.equals(type) || 
                     SVDModelType.class.equals(type))  
                source = "{$SCHEMA}.DM$VV{$MODEL_NAME}";
            else if (NonNegativeMatrixFactorModelType.class.equals(type))
                source = "{$SCHEMA}.DM$VE{$MODEL_NAME}";
        } else {

            // ESA has no source before 12.2
            if (PCAModelType.class.equals(type) || 
                       SVDModelType.class.equals(type)) {
                StringBuilder sb = new StringBuilder();
                // SVD details carry no attribute value, so a NULL ATTRIBUTE_VALUE gives this
                // subquery the same four columns as the NMF branch.
                sb.append("(\n    SELECT T.MAPPED_FEATURE_ID, T.ATTRIBUTE_NAME, T.ATTRIBUTE_SUBNAME, NULL ATTRIBUTE_VALUE\n    FROM TABLE(dbms_data_mining.GET_MODEL_DETAILS_SVD('{$SCHEMA}.{$MODEL_NAME}')) T\n)\n");
                source = sb.toString();
            } else if (NonNegativeMatrixFactorModelType.class.equals(type)) {
                StringBuilder sb = new StringBuilder();
                // Each NMF details row T is joined with its own nested ATTRIBUTE_SET collection S,
                // giving one row per feature and attribute.
                sb.append("(\n    SELECT T.MAPPED_FEATURE_ID, S.ATTRIBUTE_NAME, S.ATTRIBUTE_SUBNAME, S.ATTRIBUTE_VALUE");
                sb.append("\n    FROM TABLE(dbms_data_mining.GET_MODEL_DETAILS_NMF('{$SCHEMA}.{$MODEL_NAME}')) T,\n");
                sb.append("    TABLE (T.ATTRIBUTE_SET) S\n");
                sb.append(")\n");
                source = sb.toString();
            }

        }
        return source;
	}	
    
	@Override
    protected String getColumn() {
        // From 12.2, ESA searches ATTRIBUTE_SUBNAME while PCA, SVD and NMF search ATTRIBUTE_VALUE.
        // Before 12.2 only NMF searches ATTRIBUTE_VALUE, since the SVD subquery sets that column
        // to NULL.
        if (DbVersionHelper.isDB122Up(dbVersion)) {
            if (ExplicitSemanticAnalysisModelType.class.equals(type)) {
                return "ATTRIBUTE_SUBNAME";
            } else {
                return "ATTRIBUTE_VALUE";
            }
        } else {
            if (NonNegativeMatrixFactorModelType.class.equals(type)) {
                return "ATTRIBUTE_VALUE";
            } else {
                return "ATTRIBUTE_SUBNAME";
            }
            
        }
    }
	
	@Override
	protected String getColumnExpression() {
	    // Derived from getColumn, so for an NMF model it yields UPPER(ATTRIBUTE_VALUE) on any
	    // database version.
	    return String.format("UPPER(%s)", getColumn());
	}	
	
	@Override
	protected String getAdditionalConditions() {
	    return Conditional.equals("ATTRIBUTE_NAME", column);
	}
	
	public void setColumn(String column) {
	    this.column = column;
	}
	
	@Override
	protected void setParameters(OraclePreparedStatement statement) throws SQLException {
	    super.setParameters(statement);

	    // Runs after the base bindings and binds ATTRIBUTE_NAME only when the attribute name is
	    // non-empty.
	    if (StringUtils.isNotEmpty(column))
	        statement.setStringAtName("ATTRIBUTE_NAME", column);
	}
	
}
