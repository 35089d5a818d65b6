/*
 * Stand-in for Oracle's oracle.sql.CLOB (Oracle's JDBC driver may not be fetched here):
 * written from how this project calls it. The text is held in memory.
 */
package oracle.sql;

import java.sql.SQLException;

import javax.sql.rowset.serial.SerialClob;

/**
 * An Oracle character large object.
 */
public class CLOB extends SerialClob {

    public CLOB(String text) throws SQLException {
        super(text.toCharArray());
    }
}
