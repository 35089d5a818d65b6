/*
 * Lists a model's features as (feature id, feature name) pairs ordered by feature id. The
 * constructor picks a version-specific inner query, and both getSQLCommand and setParameters
 * delegate to it, so the SQL text and its bindings always come from the same variant.
 */
package oracle.dmt.dataminer.core.dal.sql.queries.fe.common;

import java.sql.SQLException;

import oracle.dmt.dataminer.core.dal.sql.ISqlQuery;
import oracle.dmt.dataminer.core.dal.sql.builder.Conditional;
import oracle.dmt.dataminer.core.dal.sql.builder.Distinct;
import oracle.dmt.dataminer.core.dal.sql.builder.SqlBuilder;
import oracle.dmt.dataminer.core.dal.sql.mapping.common.tuple.SqlTuple2Mapper;
import oracle.dmt.dataminer.core.dal.sql.queries.SqlBaseModelQuery;
import oracle.dmt.dataminer.core.dal.sql.utils.SqlUtils;
import oracle.dmt.dataminer.core.model.common.build.ModelDescriptor;
import oracle.dmt.dataminer.core.model.common.queries.Tuple2;
import oracle.dmt.dataminer.core.utils.db.DbVersionHelper;
import oracle.javatools.util.Version;
import oracle.jdbc.OraclePreparedStatement;

/**
 * Query obtaining the list of features in an SVD model.
 */
public class GetFeaturesQuery extends SqlBaseModelQuery<Tuple2<Integer, String>, OraclePreparedStatement> {

    private ISqlQuery<OraclePreparedStatement> query;

    public GetFeaturesQuery(Version version, ModelDescriptor modelDescriptor) {
        super(version, new SqlTuple2Mapper<Integer, String>(Integer.class, String.class), modelDescriptor);
        // Reads the inherited dbVersion field rather than the parameter, which is only possible
        // once the super call has run.
        query = DbVersionHelper.isDB122Up(dbVersion) ? new Db122Query() : new OriginalQuery();
    }

    @Override
    protected String getSQLCommand() {
        return query.getSQLCommand();
    }

    @Override
    protected void setParameters(OraclePreparedStatement statement) throws SQLException {
        query.setParameters(statement);
    }

    private class Db122Query implements ISqlQuery<OraclePreparedStatement> {

        @Override
        public String getSQLCommand() {

            // DISTINCT collapses repeated rows for one feature into a single id and name pair; the
            // mapper turns the first column into an Integer and the second into a String.
            return new SqlBuilder().select(Distinct.columns("FEATURE_ID", "FEATURE_NAME")).from(getViewName("DM$VE")).where(Conditional.equals("PARTITION_NAME", getPartitionId())).orderBy("FEATURE_ID").toString();
        }

        @Override
        public void setParameters(OraclePreparedStatement statement) throws SQLException {
            // Bound under the same name the Conditional in getSQLCommand uses.
            SqlUtils.setStringAtName(statement, "PARTITION_NAME", getPartitionId());
        }

    }

    /**
     * Original SQL query for pre 12.2 databases.
     */
    private class OriginalQuery implements ISqlQuery<OraclePreparedStatement> {

        @Override
        public String getSQLCommand() {
            // On older databases MAPPED_FEATURE_ID fills the name position. NULL is passed as the
            // second argument of get_model_details_svd, so :model is the only bind.
            return "SELECT DISTINCT FEATURE_ID, MAPPED_FEATURE_ID \n" + "FROM TABLE(dbms_data_mining.get_model_details_svd(:model, NULL)) \n" + "ORDER BY FEATURE_ID";
        }

        @Override
        public void setParameters(OraclePreparedStatement statement) throws SQLException {
            // The schema-qualified model name fills the :model bind.
            statement.setStringAtName("model", getQualifiedName());
        }
    }
}
