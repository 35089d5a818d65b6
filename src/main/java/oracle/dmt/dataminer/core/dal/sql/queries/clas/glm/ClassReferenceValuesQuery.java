/*
 * Lists the distinct CLASS values in a GLM model's details as strings. The model is passed to
 * DBMS_DATA_MINING.GET_MODEL_DETAILS_GLM through a positional ? placeholder. setParameters fills
 * that placeholder with the model's qualified name from the base class.
 */
package oracle.dmt.dataminer.core.dal.sql.queries.clas.glm;

import java.sql.SQLException;

import oracle.dmt.dataminer.core.dal.sql.builder.Distinct;
import oracle.dmt.dataminer.core.dal.sql.builder.SqlBuilder;
import oracle.dmt.dataminer.core.dal.sql.mapping.common.SqlStringMapper;
import oracle.dmt.dataminer.core.dal.sql.queries.SqlBaseModelQuery;
import oracle.dmt.dataminer.core.model.common.build.ModelDescriptor;
import oracle.javatools.util.Version;
import oracle.jdbc.OraclePreparedStatement;

public class ClassReferenceValuesQuery extends SqlBaseModelQuery<String, OraclePreparedStatement> {

    public ClassReferenceValuesQuery(Version dbVersion, ModelDescriptor descriptor) {
        super(dbVersion, new SqlStringMapper(), descriptor);
    }

    @Override
    public String getSQLCommand() {
        // Distinct.columns makes the select return each class once, even though the details table
        // holds one row per coefficient.
        return new SqlBuilder()
            .select(Distinct.columns("CLASS"))
            .from("TABLE(DBMS_DATA_MINING.GET_MODEL_DETAILS_GLM(?))")
            .toString();
    }

    /**
     * Index 1 refers to the only ? in the text; adding a placeholder before it would shift this
     * index.
     */
    @Override
    public void setParameters(OraclePreparedStatement statement) throws SQLException {
        // Set the qualified name of the model
        statement.setString(1, getQualifiedName());
    }

}
