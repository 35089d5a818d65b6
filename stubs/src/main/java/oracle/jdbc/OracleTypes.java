/*
 * Stand-in for Oracle's oracle.jdbc.OracleTypes (Oracle's JDBC driver may not be fetched here):
 * only the type codes this project uses, with the values of java.sql.Types.
 */
package oracle.jdbc;

import java.sql.Types;

/**
 * SQL type codes.
 */
public class OracleTypes {

    public static final int ARRAY = Types.ARRAY;
    public static final int BIT = Types.BIT;
    public static final int CLOB = Types.CLOB;
    public static final int DOUBLE = Types.DOUBLE;
    public static final int INTEGER = Types.INTEGER;
    public static final int NUMERIC = Types.NUMERIC;
    public static final int OPAQUE = 2007;
    public static final int REF = Types.REF;
    public static final int STRUCT = Types.STRUCT;
    public static final int VARCHAR = Types.VARCHAR;

    private OracleTypes() {
    }
}
