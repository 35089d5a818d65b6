/*
 * Base for queries whose SQL text binds no parameters, so setParameters does nothing and the text
 * must be complete as built; both constructors pass straight through to SqlQuery.
 */
package oracle.dmt.dataminer.core.dal.sql.queries;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import oracle.dmt.dataminer.core.dal.sql.SqlMapper;
import oracle.dmt.dataminer.core.dal.sql.SqlQuery;
import oracle.javatools.util.Version;

public abstract class ParameterlessQuery<T, V extends PreparedStatement> extends SqlQuery<T, V> {

    public ParameterlessQuery(SqlMapper<T> mapper) {
        super(mapper);
    }

    public ParameterlessQuery(Version minimalSupportedVersion, SqlMapper<T> mapper) {
        super(minimalSupportedVersion, mapper);
    }

    @Override
    protected void setParameters(V statement) throws SQLException {}
}
