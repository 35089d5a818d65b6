/*
 * Stand-in for Oracle's oracle.xdb.XMLType (Oracle's XDB library may not be fetched here):
 * written from how this project calls it. It holds the document's text.
 */
package oracle.xdb;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sql.Datum;
import oracle.sql.ORAData;

/**
 * An XML document passed to the database as an Oracle XMLType value.
 */
public class XMLType extends Datum implements ORAData {

    private final String text;

    public XMLType(Connection conn, String xml) throws SQLException {
        this.text = xml;
    }

    public String getStringVal() throws SQLException {
        return text;
    }

    @Override
    public Datum toDatum(Connection c) throws SQLException {
        return this;
    }
}
