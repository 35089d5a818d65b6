/*
 * Builds and binds the query returning text features, their frequency and token type, for one
 * attribute of the model given by the descriptor. It reads ALL_MINING_MODEL_ATTRIBUTES filtered by
 * owner, so a model in another schema can be named.
 */
package oracle.dmt.dataminer.core.dal.sql.queries.common.build;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import oracle.dmt.dataminer.core.dal.sql.mapping.common.build.GetTextFeaturesMapper;
import oracle.dmt.dataminer.core.dal.sql.queries.SqlBaseModelQuery;
import oracle.dmt.dataminer.core.model.common.build.ModelDescriptor;
import oracle.dmt.dataminer.core.model.common.build.TextFeature;
import oracle.dmt.dataminer.core.utils.StringUtils;
import oracle.javatools.util.Version;
import oracle.jdbc.OraclePreparedStatement;

public class GetTextFeaturesQuery extends SqlBaseModelQuery<TextFeature, OraclePreparedStatement>
{
    private String attribute;

    public GetTextFeaturesQuery(Version dbVersion, ModelDescriptor modelDescriptor, String attribute)
    {
        super(dbVersion, new GetTextFeaturesMapper(), modelDescriptor);
        this.attribute = attribute;
    }

    @Override
    protected String getSQLCommand()
    {
        // The model is passed to SYS_DM_TEXT_DF as OWNER.MODEL. OWNER_NAME, MODEL_NAME and
        // COLUMN_NAME each appear twice and are bound once by name in setParameters. The type is
        // up to 10 characters after the last TOKEN_TYPE: in the spec.
        String sqlCommand =
            "select ATTRIBUTE_NAME, FEATURE_NAME, FREQUENCY, TYPE from\n"  +
            "(\n" +
            "  select t.ATTRIBUTE_NAME, t.FEATURE_NAME, t.FREQUENCY, "  +
            "         SUBSTR(s.ATTRIBUTE_SPEC, INSTR(s.ATTRIBUTE_SPEC,'TOKEN_TYPE:',-1,1)+LENGTH('TOKEN_TYPE:'), 10) \"TYPE\" from\n" +
            "  table(ODM_UTIL.SYS_DM_TEXT_DF(:OWNER_NAME || '.' || :MODEL_NAME, :COLUMN_NAME)) t, ALL_MINING_MODEL_ATTRIBUTES s\n" +
            "  where s.OWNER=:OWNER_NAME and s.MODEL_NAME=:MODEL_NAME and s.ATTRIBUTE_NAME=:COLUMN_NAME\n" +
            ") order by frequency desc, feature_name\n" ;

        return sqlCommand;
    }

    @Override
    protected void setParameters(OraclePreparedStatement preparedStatement) throws SQLException
    {
        // Schema and model name come from the base class's model descriptor.
        preparedStatement.setStringAtName("OWNER_NAME", getSchema());
        preparedStatement.setStringAtName("MODEL_NAME", getModelName());
        preparedStatement.setStringAtName("COLUMN_NAME", attribute);
        preparedStatement.setFetchSize(300);
    }
}
