package oracle.dmt.dataminer.core.dal;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.dmt.dataminer.core.dal.sql.ConnectionProperties;
import oracle.dmt.dataminer.core.dal.sql.ReusableConnection;
import oracle.javatools.util.Version;

/**
 * Supplies database connections. UNIQUE asks for a connection that is not shared. Shared ones are
 * given back through releaseConnection.
 */
public interface ConnectionManager {

    /**
     * Returns a connection to the DB.
     *
     * @return The Connection
     */
    Connection getConnection() throws SQLException;

    /**
     * Returns a connection to the DB with the given properties.
     *
     * @param properties The properties of the connection
     * @return The Connection
     * @throws SQLException
     */
    Connection getConnection(ConnectionProperties ... properties) throws SQLException;

    /**
     * Releases a <code>Connection</code> if no one else is using it
     *
     * @param connection The <code>Connection</code> to release.
     */
    void releaseConnection(ReusableConnection connection);

	/**
	 * Return the DB version.
	 *
	 * @return The DB version
	 */
	Version getDbVersion();

}
