/*
 * Stand-in for Oracle's oracle.sql.ArrayDescriptor (Oracle's JDBC driver may not be fetched here):
 * written from how this project calls it.
 */
package oracle.sql;

/**
 * Describes an Oracle collection type by its SQL name.
 */
public class ArrayDescriptor {

    private final String sqlName;

    public ArrayDescriptor(String sqlName) {
        this.sqlName = sqlName;
    }
}
