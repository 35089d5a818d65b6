/*
 * Reads the singular values of an SVD model, with each row turned into an SVDCoefficient by
 * GetSingularValuesMapper. The constructor chooses the inner query from the database version, and
 * getSQLCommand and setParameters delegate to it, so the text and its bindings always match. Rows
 * come back in no stated order, because neither variant has an ORDER BY.
 */
package oracle.dmt.dataminer.core.dal.sql.queries.fe.common;

import java.sql.SQLException;

import oracle.dmt.dataminer.core.dal.sql.ISqlQuery;
import oracle.dmt.dataminer.core.dal.sql.builder.Conditional;
import oracle.dmt.dataminer.core.dal.sql.builder.SqlBuilder;
import oracle.dmt.dataminer.core.dal.sql.mapping.fe.common.GetSingularValuesMapper;
import oracle.dmt.dataminer.core.dal.sql.queries.SqlBaseModelQuery;
import oracle.dmt.dataminer.core.dal.sql.utils.SqlUtils;
import oracle.dmt.dataminer.core.model.common.build.ModelDescriptor;
import oracle.dmt.dataminer.core.model.fe.svd.SVDCoefficient;
import oracle.dmt.dataminer.core.utils.db.DbVersionHelper;
import oracle.javatools.util.Version;
import oracle.jdbc.OraclePreparedStatement;

/**
 * Query obtaining the singular values in an SVD model.
 */
public class GetSingularValuesQuery extends SqlBaseModelQuery<SVDCoefficient, OraclePreparedStatement> {

    private ISqlQuery<OraclePreparedStatement>	query;

    public GetSingularValuesQuery(Version version, ModelDescriptor modelDescriptor) {
        super(version, new GetSingularValuesMapper(), modelDescriptor);
        // Db122Query reads the DM$VE view on 12.2 and later; OriginalQuery calls
        // get_model_details_svd on older databases.
        this.query = DbVersionHelper.isDB122Up(version) ? new Db122Query() : new OriginalQuery();
    }

    @Override
    protected String getSQLCommand() {
        return query.getSQLCommand();
    }

    @Override
    protected void setParameters(OraclePreparedStatement statement) throws SQLException {
        query.setParameters(statement);
    }

    /**
     * Used on 12.2 and up versions.
     */
    private class Db122Query implements ISqlQuery<OraclePreparedStatement> {

        @Override
        public String getSQLCommand() {
            // On 12.2 and later the singular values come from the model's DM$VE view filtered by
            // partition, returning FEATURE_ID, FEATURE_NAME and VALUE in that column order.
            return new SqlBuilder().select("FEATURE_ID", "FEATURE_NAME", "VALUE").from(getViewName("DM$VE")).where(Conditional.equals("PARTITION_NAME", getPartitionId())).toString();
        }

        @Override
        public void setParameters(OraclePreparedStatement statement) throws SQLException {
            // Bound under the same name the Conditional in getSQLCommand uses.
            SqlUtils.setStringAtName(statement, "PARTITION_NAME", getPartitionId());
        }
    }

    /**
     * Used on pre 12.2 versions.
     */
    private class OriginalQuery implements ISqlQuery<OraclePreparedStatement> {

        @Override
        public String getSQLCommand() {
            // Older databases take the S matrix rows from get_model_details_svd, with
            // MAPPED_FEATURE_ID in the position the newer query gives FEATURE_NAME, so both
            // variants return three columns in the same order.
            return "SELECT FEATURE_ID, MAPPED_FEATURE_ID, VALUE\n" +
                    " FROM TABLE(dbms_data_mining.get_model_details_svd(:model)) \n" +
                    " WHERE MATRIX_TYPE = 'S'";
        }

        @Override
        public void setParameters(OraclePreparedStatement statement) throws SQLException {
            // The schema-qualified model name fills the :model bind.
            statement.setStringAtName("model", getQualifiedName());
        }

    }

}
