/*
 * Builds the SQL fragments for a string search over the feature identifiers of an ESA, PCA, SVD or
 * NMF model: the row source, the searched column and an upper-cased column expression. Each of the
 * three overrides first checks whether the database is 12.2 or later, then checks the model type
 * class fixed at construction. All three must agree on the column names that the chosen source
 * exposes. From 12.2 the source is a per-model view named with schema and model placeholders; on
 * older databases it is an inline subquery over a model details table function.
 */
package oracle.dmt.dataminer.core.dal.sql.queries.fe.common;

import oracle.dmt.dataminer.core.dal.sql.queries.StringSearchQuery;
import oracle.dmt.dataminer.core.model.common.build.ModelDescriptor;
import oracle.dmt.dataminer.core.utils.db.DbVersionHelper;
import oracle.dmt.dataminer.workflow.xmlschema.ExplicitSemanticAnalysisModelType;
import oracle.dmt.dataminer.workflow.xmlschema.ModelType;
import oracle.dmt.dataminer.workflow.xmlschema.NonNegativeMatrixFactorModelType;
import oracle.dmt.dataminer.workflow.xmlschema.PCAModelType;
import oracle.dmt.dataminer.workflow.xmlschema.SVDModelType;
import oracle.javatools.util.Version;

public class SearchFeatureIdQuery extends StringSearchQuery {
	
	/**
	 * Compared with equals against the four supported classes, so a subclass of one of them
	 * matches none of the branches.
	 */
	private Class<? extends ModelType> type;
	
	public SearchFeatureIdQuery(Version dbVersion, Class<? extends ModelType> type, ModelDescriptor modelDescriptor) {
        super(dbVersion, modelDescriptor);

        assert (type != null) : "Model Type Cannot be Null";
        this.type = type;
	}

	@Override
	protected String getSource() {
        assert ExplicitSemanticAnalysisModelType.class.equals(type) || 
               PCAModelType.class.equals(type) ||
               SVDModelType.class.equals(type) ||
               NonNegativeMatrixFactorModelType.class.equals(type) :
                    "Invalid Model Type";


        String source = null;

        // PCA and SVD share one view while NMF uses its own; a type matching no branch leaves
        // source null.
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

                // The parenthesised subquery projects only MAPPED_FEATURE_ID, which is why
                // getColumn and getColumnExpression use that name for every type before 12.2.
                StringBuilder sb = new StringBuilder();
                sb.append("(\n    SELECT MAPPED_FEATURE_ID\n    FROM TABLE(dbms_data_mining.GET_MODEL_DETAILS_SVD('{$SCHEMA}.{$MODEL_NAME}'))\n)\n");
                source = sb.toString();

            } else if (NonNegativeMatrixFactorModelType.class.equals(type)) {

                StringBuilder sb = new StringBuilder();
                sb.append("(\n    SELECT MAPPED_FEATURE_ID\n    FROM TABLE(dbms_data_mining.GET_MODEL_DETAILS_NMF('{$SCHEMA}.{$MODEL_NAME}'))\n)\n");
                source = sb.toString();

            }

        }
        return source;
	}


	@Override
	protected String getColumn() {
		String column = null;

        // From 12.2, ESA exposes FEATURE_ID and the other three types expose FEATURE_NAME. For
        // example, an SVD model searches FEATURE_NAME on 12.2 but MAPPED_FEATURE_ID on an older
        // database.
        if (DbVersionHelper.isDB122Up(dbVersion)) {
            if (ExplicitSemanticAnalysisModelType.class.equals(type))
                column = "FEATURE_ID";
            else if (PCAModelType.class.equals(type) || 
                     SVDModelType.class.equals(type) ||
                     NonNegativeMatrixFactorModelType.class.equals(type))
                column = "FEATURE_NAME";
        } else {
            column = "MAPPED_FEATURE_ID";
        }

        return column;
	}
	
	@Override
	protected String getColumnExpression() {
	    String expression = null;
        
        // Mirrors getColumn branch for branch, wrapping the same column in UPPER, so the two
        // methods have to be changed together.
        if (DbVersionHelper.isDB122Up(dbVersion)) {
            if (ExplicitSemanticAnalysisModelType.class.equals(type))
                expression = "UPPER(FEATURE_ID)";
            else if (PCAModelType.class.equals(type) || 
                     SVDModelType.class.equals(type) ||
                     NonNegativeMatrixFactorModelType.class.equals(type))
                expression = "UPPER(FEATURE_NAME)";
        } else {
            expression = "UPPER(MAPPED_FEATURE_ID)";
        }
	    
	    return expression;
	}

}
