/*
 * Counts the coefficients of one or more features and finds their largest value, returning the
 * pair as an Integer count and a Double maximum. The constructor picks one of two inner query
 * strategies from the database version. getSQLCommand and setParameters both delegate to that same
 * strategy object, so the SQL text and its bindings always come from one variant. Both variants
 * share the outer targets list and the isStringTarget flag, which decides whether the targets are
 * bound as strings or as BigDecimal numbers.
 */
package oracle.dmt.dataminer.core.dal.sql.queries.fe.common;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.List;

import oracle.dmt.dataminer.core.dal.sql.ISqlQuery;
import oracle.dmt.dataminer.core.dal.sql.builder.Conditional;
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
 * Query returning the number of coefficients and the maximum coefficient value of the given target(s).
 */
public class GetCoefficientStatisticsQuery extends SqlBaseModelQuery<Tuple2<Integer, Double>, OraclePreparedStatement> {

    /**
     * Selects the V matrix rows in the pre-12.2 details table; it is used both in the WHERE clause
     * and as the bound value, so the two stay in step.
     */
    private static final String	            MATRIX_V		= "V";

    /**
     * Set once from the first target, and every target is bound as that element's type, so the
     * list must not mix strings and numbers.
     */
    private boolean						    isStringTarget;
    private List<? extends Object>			targets;
    private ISqlQuery<OraclePreparedStatement>	query;

    public GetCoefficientStatisticsQuery(Version dbVersion, ModelDescriptor modelDescriptor, List<? extends Object> targets) {
        super(dbVersion, new SqlTuple2Mapper<Integer, Double>(Integer.class, Double.class), modelDescriptor);
        // The assert runs only with assertions enabled. Without it, an empty list fails at
        // targets.get(0) with IndexOutOfBoundsException and a null list fails with
        // NullPointerException.
        assert (targets != null && !targets.isEmpty()) : "Send at leat one target";
        this.targets = targets;
        // Db122Query reads the DM$VV view on 12.2 and later databases, and OriginalQuery calls
        // get_model_details_svd on older ones.
        this.query = DbVersionHelper.isDB122Up(dbVersion) ? new Db122Query() : new OriginalQuery();
        this.isStringTarget = (targets.get(0) instanceof String);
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

            // COUNT(*) gives how many coefficient rows belong to the listed features and
            // MAX(VALUE) gives the largest of them; for targets ["1","2"] the filter is a
            // FEATURE_NAME IN list over those two names within the partition.
            return new SqlBuilder().select("COUNT(*)", "MAX(VALUE)")
                    .from(getViewName("DM$VV"))
                    .where(Conditional.equals("PARTITION_NAME", getPartitionId()),
                            Conditional.in("FEATURE_NAME", targets)
                            ).toString();
        }

        @Override
        public void setParameters(OraclePreparedStatement statement) throws SQLException {
            // The bound names repeat the column names given to Conditional in getSQLCommand, so
            // renaming one side means renaming the other.
            SqlUtils.setStringAtName(statement, "PARTITION_NAME", getPartitionId());
            if(isStringTarget) {
                SqlUtils.setStringParameterList(statement, "FEATURE_NAME", (List<String>)targets);
            } else {
                // Non-string targets are cast as BigDecimal, so numeric feature ids must arrive as
                // BigDecimal values.
                SqlUtils.setBigDecimalParameterList(statement, "FEATURE_NAME", (List<BigDecimal>)targets);
            }
        }

    }

    /**
     * Original SQL query for pre 12.2 databases.
     */
    private class OriginalQuery implements ISqlQuery<OraclePreparedStatement> {

        @Override
        public String getSQLCommand() {

            // On older databases the model is named through the :model bind, and rows are limited
            // to the V matrix and to MAPPED_FEATURE_ID values in the target list.
            return new SqlBuilder().select("COUNT(*)", "MAX(VALUE)")
                    .from("TABLE(dbms_data_mining.get_model_details_svd(:model))")
                    .where(Conditional.equals("MATRIX_TYPE", MATRIX_V),
                           Conditional.in("MAPPED_FEATURE_ID", targets)).toString();
        }

        @Override
        public void setParameters(OraclePreparedStatement statement) throws SQLException {
            // The schema-qualified model name fills :model inside the table function call.
            SqlUtils.setStringAtName(statement, "model", getQualifiedName());
            SqlUtils.setStringAtName(statement, "MATRIX_TYPE", MATRIX_V);
            if(isStringTarget) {
                SqlUtils.setStringParameterList(statement, "MAPPED_FEATURE_ID", (List<String>)targets);
            } else {
                SqlUtils.setBigDecimalParameterList(statement, "MAPPED_FEATURE_ID", (List<BigDecimal>)targets);
            }
        }

    }

}
