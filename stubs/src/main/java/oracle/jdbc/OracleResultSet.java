/*
 * Stand-in for Oracle's oracle.jdbc.OracleResultSet (Oracle's JDBC driver may not be fetched here):
 * written from how this project calls it.
 */
package oracle.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sql.ORAData;
import oracle.sql.ORADataFactory;

/**
 * A result set that also reads Oracle object values.
 */
public interface OracleResultSet extends ResultSet {

    ORAData getORAData(String columnName, ORADataFactory factory) throws SQLException;
}
