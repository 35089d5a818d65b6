/*
 * Stand-in for Oracle's oracle.sql.Datum (Oracle's JDBC driver may not be fetched here):
 * written from how this project calls it.
 */
package oracle.sql;

import java.io.Serializable;

/**
 * Base of the Oracle SQL values (STRUCT, ARRAY, REF); serializable, so that the stand-in database keeps them.
 */
public abstract class Datum implements Serializable {
}
