/*
 * Stand-in for Oracle's oracle.sql.Datum (Oracle's JDBC driver may not be fetched here):
 * written from how this project calls it.
 */
package oracle.sql;

/**
 * Base of the Oracle SQL values (STRUCT, ARRAY, REF).
 */
public abstract class Datum {
}
