/*
 * Stand-in for Oracle's oracle.jdbc.OraclePreparedStatement (Oracle's JDBC driver may not be fetched here):
 * written from how this project calls it.
 */
package oracle.jdbc;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import oracle.sql.ORAData;

/**
 * A prepared statement whose parameters are also set by name (":NAME" in the SQL text).
 */
public interface OraclePreparedStatement extends PreparedStatement {

    void setStringAtName(String name, String value) throws SQLException;

    void setIntAtName(String name, int value) throws SQLException;

    void setLongAtName(String name, long value) throws SQLException;

    void setDoubleAtName(String name, double value) throws SQLException;

    void setBigDecimalAtName(String name, BigDecimal value) throws SQLException;

    void setNullAtName(String name, int sqlType) throws SQLException;

    void setNullAtName(String name, int sqlType, String sqlTypeName) throws SQLException;

    void setORADataAtName(String name, ORAData value) throws SQLException;
}
