/*
 * Stand-in for Oracle's oracle.jdbc.OracleConnection (Oracle's JDBC driver may not be fetched here):
 * written from how this project calls it.
 */
package oracle.jdbc;

import java.sql.Array;
import java.sql.Connection;
import java.sql.SQLException;

/**
 * A connection that also makes values of the database's collection types.
 */
public interface OracleConnection extends Connection {

    Array createOracleArray(String arrayTypeName, Object elements) throws SQLException;
}
