/*
 * Stand-in for Oracle's oracle.sql.STRUCT (Oracle's JDBC driver may not be fetched here):
 * written from how this project calls it. It carries the object type's SQL name and its attribute values.
 */
package oracle.sql;

/**
 * A value of an Oracle object type.
 */
public class STRUCT extends Datum {

    private final String sqlTypeName;
    private final Object[] attributes;

    public STRUCT(String sqlTypeName, Object[] attributes) {
        this.sqlTypeName = sqlTypeName;
        this.attributes = attributes;
    }

    public Object[] getAttributes() {
        return attributes;
    }
}
