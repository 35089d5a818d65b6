/*
 * Stand-in for Oracle's oracle.sql.ORADataFactory (Oracle's JDBC driver may not be fetched here):
 * written from how this project calls it.
 */
package oracle.sql;

import java.sql.SQLException;

/**
 * Makes the Java object of an Oracle SQL value.
 */
public interface ORADataFactory {

    ORAData create(Datum d, int sqlType) throws SQLException;
}
