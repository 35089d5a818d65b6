/*
 * Lists the distinct target values of a model, choosing the SQL by database version when the
 * object is built. From 12.2 on it reads distinct TARGET_VALUE from the model's view named with
 * the DM$VT prefix; before 12.2 it runs prediction_set on the model and reads its PREDICTION
 * column. Both getSQLCommand and setParameters delegate to the chosen inner query, and neither
 * inner query binds anything. The caller's mapper turns each row into T.
 */
package oracle.dmt.dataminer.core.dal.sql.queries.clas.common;

import java.sql.SQLException;

import oracle.dmt.dataminer.core.dal.sql.ISqlQuery;
import oracle.dmt.dataminer.core.dal.sql.SqlMapper;
import oracle.dmt.dataminer.core.dal.sql.queries.SqlBaseModelQuery;
import oracle.dmt.dataminer.core.model.common.build.ModelDescriptor;
import oracle.dmt.dataminer.core.utils.StringUtils;
import oracle.dmt.dataminer.core.utils.db.DbVersionHelper;
import oracle.javatools.util.Version;
import oracle.jdbc.OraclePreparedStatement;

public class GetTargetValuesQuery<T> extends SqlBaseModelQuery<T, OraclePreparedStatement> {

    private ISqlQuery<OraclePreparedStatement> query;

    public GetTargetValuesQuery(Version dbVersion, SqlMapper<T> mapper, ModelDescriptor descriptor) {
        super(dbVersion, mapper, descriptor);

        // The version is checked only here, so the version passed to the constructor fixes the SQL
        // for the life of the instance.
        this.query = DbVersionHelper.isDB122Up(dbVersion) ? new Db122Query() : new OriginalQuery();
    }

    @Override
    protected String getSQLCommand() {
        return this.query.getSQLCommand();
    }

    @Override
    protected void setParameters(OraclePreparedStatement statement) throws SQLException {
        this.query.setParameters(statement);
    }

    private class OriginalQuery implements ISqlQuery<OraclePreparedStatement> {

        @Override
        public String getSQLCommand() {
            // The USING clause names no input columns; the model's qualified name from the base
            // class is placed directly in the text.
            return "select PREDICTION from table(" +
                    "prediction_set(" + getQualifiedName() + " using))";
        }

        @Override
        public void setParameters(OraclePreparedStatement statement) throws SQLException {
            // No parameters to set
        }
    }

    private class Db122Query implements ISqlQuery<OraclePreparedStatement> {

        private static final String QUERY = "select distinct(TARGET_VALUE) from {$VIEW}";

        @Override
        public String getSQLCommand() {
            // The base class builds the view name from the DM$VT prefix and the model descriptor.
            return StringUtils.getReplacedString(QUERY, getViewName("DM$VT"));
        }

        @Override
        public void setParameters(OraclePreparedStatement statement) throws SQLException {
            // No parameters for this query
        }

    }
}
