/*
 * Stand-in for Oracle's oracle.jdbc.internal.OraclePreparedStatement (Oracle's JDBC driver may not be
 * fetched here): written from how this project calls it.
 */
package oracle.jdbc.internal;

/**
 * The driver-internal view of a prepared statement.
 */
public interface OraclePreparedStatement extends oracle.jdbc.OraclePreparedStatement {
}
