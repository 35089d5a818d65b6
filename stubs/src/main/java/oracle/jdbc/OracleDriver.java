/*
 * Stand-in for Oracle's JDBC thin driver (oracle.jdbc.OracleDriver), which may not be fetched here.
 * It is no Oracle database: it opens an in-memory H2 database in Oracle mode, named by the URL,
 * and lays the stand-in data dictionary (oracle/jdbc/driver/dictionary.sql) in it the first time.
 * As on Oracle, a session starts in the connecting user's own schema, and the dictionary's PUBLIC names are still found.
 */
package oracle.jdbc;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Logger;

import oracle.jdbc.driver.ConnectionHandler;

/**
 * Takes {@code jdbc:oracle:thin:@NAME} URLs.
 */
public class OracleDriver implements Driver {

    private static final String PREFIX = "jdbc:oracle:thin:@";
    private static final String H2_SETTINGS = ";MODE=Oracle;NON_KEYWORDS=VALUE;QUERY_CACHE_SIZE=0;DB_CLOSE_DELAY=-1;DEFAULT_NULL_ORDERING=HIGH";

    static {
        try {
            DriverManager.registerDriver(new OracleDriver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    @Override
    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) {
            return null;
        }
        String name = url.substring(PREFIX.length()).replaceAll("[^A-Za-z0-9_]", "_");
        Connection h2 = org.h2.Driver.load().connect("jdbc:h2:mem:" + name + H2_SETTINGS, info);
        synchronized (OracleDriver.class) {
            try (Statement st = h2.createStatement();
                 ResultSet rs = st.executeQuery(
                     "SELECT COUNT(*) FROM INFORMATION_SCHEMA.SCHEMATA WHERE SCHEMA_NAME = 'SYS'")) {
                rs.next();
                if (rs.getInt(1) == 0) {
                    st.execute("RUNSCRIPT FROM 'classpath:/oracle/jdbc/driver/dictionary.sql'");
                }
                String schema = "\"" + info.getProperty("user").toUpperCase() + "\"";
                st.execute("CREATE SCHEMA IF NOT EXISTS " + schema);
                st.execute("SET SCHEMA " + schema);
                st.execute("SET SCHEMA_SEARCH_PATH " + schema + ", PUBLIC");
            }
        }
        return ConnectionHandler.wrap(h2);
    }

    @Override
    public boolean acceptsURL(String url) {
        return url != null && url.startsWith(PREFIX);
    }

    @Override
    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    @Override
    public int getMajorVersion() {
        return 12;
    }

    @Override
    public int getMinorVersion() {
        return 2;
    }

    @Override
    public boolean jdbcCompliant() {
        return false;
    }

    @Override
    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }
}
