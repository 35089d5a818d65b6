/*
 * Stand-in for Oracle's oracle.sql.ORAData (Oracle's JDBC driver may not be fetched here):
 * written from how this project calls it.
 */
package oracle.sql;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * A Java object that turns itself into an Oracle SQL value.
 */
public interface ORAData {

    Datum toDatum(Connection c) throws SQLException;
}
