/*
 * Pairs SQL text with a step that binds its parameters onto a prepared statement.
 */
package oracle.dmt.dataminer.core.dal.sql;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public interface ISqlQuery<P extends PreparedStatement>{

    public void setParameters(P stmt) throws SQLException;
    public String getSQLCommand();
}
