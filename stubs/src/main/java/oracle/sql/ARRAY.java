/*
 * Stand-in for Oracle's oracle.sql.ARRAY (Oracle's JDBC driver may not be fetched here):
 * written from how this project calls it. It carries the collection type's SQL name and its element values.
 */
package oracle.sql;

/**
 * A value of an Oracle collection type (VARRAY or nested table).
 */
public class ARRAY extends Datum {

    private final String sqlTypeName;
    private final Object[] elements;

    public ARRAY(String sqlTypeName, Object[] elements) {
        this.sqlTypeName = sqlTypeName;
        this.elements = elements;
    }

    public String getSQLTypeName() {
        return sqlTypeName;
    }

    public Object[] getArray() {
        return elements;
    }
}
