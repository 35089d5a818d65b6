/*
 * Stand-in for Oracle's oracle.jdbc.OracleCallableStatement (Oracle's JDBC driver may not be fetched here):
 * written from how this project calls it.
 */
package oracle.jdbc;

import java.sql.CallableStatement;
import java.sql.SQLException;

import oracle.sql.CLOB;
import oracle.sql.ORAData;
import oracle.sql.ORADataFactory;

/**
 * A callable statement that also passes Oracle object values and CLOBs.
 */
public interface OracleCallableStatement extends CallableStatement {

    CLOB getCLOB(int parameterIndex) throws SQLException;

    void setORAData(int parameterIndex, ORAData value) throws SQLException;

    ORAData getORAData(int parameterIndex, ORADataFactory factory) throws SQLException;
}
