/*
 * Counts the conditional probability rows of a Naive Bayes model whose target is in a given list,
 * returning a single integer. The constructor picks a version-specific inner query, and
 * getSQLCommand returns its text unchanged. setParameters first binds the inner query's own
 * placeholders and then binds the target list, using strings or BigDecimals depending on the type
 * of the first target.
 */
package oracle.dmt.dataminer.core.dal.sql.queries.clas.nb;

import java.sql.SQLException;
import java.util.List;

import oracle.dmt.dataminer.core.dal.sql.ISqlQuery;
import oracle.dmt.dataminer.core.dal.sql.builder.Conditional;
import oracle.dmt.dataminer.core.dal.sql.builder.SqlBuilder;
import oracle.dmt.dataminer.core.dal.sql.mapping.common.SqlIntegerMapper;
import oracle.dmt.dataminer.core.dal.sql.queries.SqlBaseModelQuery;
import oracle.dmt.dataminer.core.dal.sql.utils.SqlUtils;
import oracle.dmt.dataminer.core.model.common.build.ModelDescriptor;
import oracle.dmt.dataminer.core.utils.db.DbVersionHelper;
import oracle.javatools.util.Version;
import oracle.jdbc.OraclePreparedStatement;

/**
 * SQL query to count the conditional probability rows of a Naive Bayes model for the given target values
 */
public class GetTotalCountProbabilitiesQuery extends SqlBaseModelQuery<Integer, OraclePreparedStatement> {

    private boolean targetIsString;
    private List<? extends Object> targets;
    private ISqlQuery<OraclePreparedStatement> query;

    public GetTotalCountProbabilitiesQuery(Version version, ModelDescriptor descriptor, List<? extends Object> targets) {
        super(version, new SqlIntegerMapper(), descriptor);
        this.targets = targets;
        // The list must be non-empty, because an empty list throws IndexOutOfBoundsException here.
        // The first element's type decides how every element is bound.
        this.targetIsString = (targets.get(0) instanceof String);
        query = DbVersionHelper.isDB122Up(version) ? new DB122Query() : new OriginalQuery();
    }

    @Override
    public String getSQLCommand() {
        return query.getSQLCommand();
    }

    @Override
    public void setParameters(OraclePreparedStatement statement) throws SQLException {
        this.query.setParameters(statement);
        if(targetIsString) {
            // The list is bound as strings, or as BigDecimals for non-string targets. This must
            // match the column chosen in OriginalQuery and the placeholders created by
            // Conditional.in under the TARGET_VALUE name.
            SqlUtils.setStringParameterList(statement, "TARGET_VALUE", (List) targets);
        } else {
            SqlUtils.setBigDecimalParameterList(statement, "TARGET_VALUE", (List) targets);
        }
    }

    private class OriginalQuery implements ISqlQuery<OraclePreparedStatement> {

        @Override
        public String getSQLCommand() {
            // Compares against the string or the numeric target column, matching the binding type
            // used in setParameters.
            String columnName = targetIsString ? "T.TARGET_ATTRIBUTE_STR_VALUE" : "T.TARGET_ATTRIBUTE_NUM_VALUE";

            SqlBuilder sql = new SqlBuilder().select("COUNT(*)")
                    .from("TABLE(DBMS_DATA_MINING.GET_MODEL_DETAILS_NB(:model)) T,TABLE(T.CONDITIONALS) C")
                    .where(Conditional.in(columnName, "TARGET_VALUE", targets));
            return sql.toString();
        }

        @Override
        public void setParameters(OraclePreparedStatement statement) throws SQLException {
            statement.setStringAtName("model", getQualifiedName());
        }
    }

    private class DB122Query implements ISqlQuery<OraclePreparedStatement> {

        @Override
        public String getSQLCommand() {
            // Counts DM$VV rows for the model's partition. The target list is bound by the outer
            // setParameters, not by this class.
            SqlBuilder sql = new SqlBuilder().select("COUNT(*)")
                    .from(getViewName("DM$VV"))
                    .where(Conditional.equals("PARTITION_NAME", getPartitionId()),
                            Conditional.in("TARGET_VALUE", targets));
            return sql.toString();
        }

        @Override
        public void setParameters(OraclePreparedStatement statement) throws SQLException {
            SqlUtils.setStringAtName(statement, "PARTITION_NAME", getPartitionId());
        }
    }
}
