/*
 * Runs SqlQuery objects over JDBC. Each public call gets a connection from the ConnectionManager,
 * optionally with connection properties. It prepares a callable or a plain statement from the
 * query's SQL, lets the query bind parameters, executes it, and maps the result through the
 * query's SqlMapper. Everything is closed in a finally block. Connection, statement and result set
 * are kept in instance fields between those steps, so one instance must not run two queries at
 * once. Reads can be limited to a rownum window by wrapping the SQL. SQL and mapping failures are
 * rethrown as ODMrDAOException.
 */
package oracle.dmt.dataminer.core.dal.sql;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.dmt.dataminer.core.dal.ConnectionManager;
import oracle.dmt.dataminer.core.dal.DataAccessObject;
import oracle.dmt.dataminer.core.dal.ODMrDAOException;
import oracle.dmt.dataminer.core.dal.Query;
import oracle.dmt.dataminer.core.utils.ConfigUtils;
import oracle.dmt.dataminer.core.utils.DebugTimer;
import oracle.jdbc.OracleCallableStatement;

public final class SqlDataAccessObject implements DataAccessObject {

    private static final Logger LOGGER = Logger.getLogger(SqlDataAccessObject.class.getName());
    
    
    /**
     * Null until setConnectionProperties is called; while null, executeQuery uses the no-argument
     * getConnection.
     */
    private ConnectionProperties[] _connectionProperties;
    
    /**
     * Selects executeUpdate, which yields an Integer row count, or executeQuery, which yields an
     * open ResultSet.
     */
    private enum ExecuteOptions {
        QUERY, UPDATE
    }

    /**
     * The fields below are set while a call runs and read by close; close nulls each one only
     * after it closes without error.
     */
    private ConnectionManager _connectionManager;
    private PreparedStatement _stmt;
    private Connection _connection;
    private ResultSet _resultSet;

    /**
     * Creates a new instance of SqlDataAccessObject with the specified ConnectionManager.
     * @param manager The ConnectionManager to be used with this DAO (cannot be null)
     */
    public SqlDataAccessObject(ConnectionManager manager) {
        // Checked only when assertions are enabled.
        assert manager != null : "The connection manager cannot be null";
        _connectionManager = manager;
    }
    
    /**
     * Executes the query and returns a list of results
     * @param <T> The type of objects that are returned by the mapper 
     * @param query The query to execute
     * @return The list of object instances
     * @throws ODMrDAOException 
     */
    @Override
    public <T> List<T> readItems(Query<T> query) throws ODMrDAOException {
        // Passing -1 for both bounds makes getSQL skip the rownum wrapper, so every row is read.
        return executeQueryList(query, -1, -1);
    }
    
    @Override
    public <T> List<T> readItems(Query<T> query, int startIndex, int endIndex) throws ODMrDAOException {
        // This is only an assertion; with assertions off, an inverted range reaches getSQL, which
        // returns the unwrapped SQL and so reads all rows.
        assert(startIndex <= endIndex) : "Invalid Range";
        return executeQueryList(query, startIndex, endIndex);
    }

    private <T> List<T> executeQueryList(Query<T> query, int startIndex, int endIndex) throws ODMrDAOException{
        // Only SqlQuery instances are accepted; any other Query throws ClassCastException here,
        // before the try, so it is not wrapped.
        SqlQuery<T, PreparedStatement> sQuery = (SqlQuery<T, PreparedStatement>)query;
        List<T> result = null;
        try {
            _resultSet = (ResultSet)executeQuery(query, ExecuteOptions.QUERY, startIndex, endIndex);
            // Mapping must finish here, because the finally block closes the ResultSet; mapAll
            // copies each row into a list, so nothing refers to the closed set afterwards.
            result = sQuery.getMapper().mapAll(_resultSet);
        } catch (Exception e) {
            // Any failure, including exceptions thrown by the mapper, is wrapped, and close still
            // runs.
            throw new ODMrDAOException(e);
        } finally {
            close();
        }
        // A mapper that returns null gives the caller an immutable empty list instead.
        return result != null ? result : Collections.<T>emptyList();
    }
    
    /**
     * Executes the query and returns an Optional of a single result
     * @param <T> The type of objects that are returned by the mapper 
     * @param query The query to execute
     * @return The Optional<T> instance
     * @throws ODMrDAOException 
     */
    @Override
    public <T> Optional<T> readItem(Query<T> query) throws ODMrDAOException {
        // With SqlMapper.mapOne, no rows gives null and so Optional.empty(); only the first row is
        // read, even when more exist.
        return Optional.ofNullable(executeQueryObject(query));
    }

     @SuppressWarnings("unchecked")
    private <T> T executeQueryObject(Query<T> query) throws ODMrDAOException{
        SqlQuery<T, PreparedStatement> sQuery = (SqlQuery<T, PreparedStatement>)query;
        T result = null;
        try {
            _resultSet = (ResultSet)executeQuery(query, ExecuteOptions.QUERY, -1, -1);
            // Returning inside the try is fine: finally closes the ResultSet only after mapOne has
            // built the value.
            return sQuery.getMapper().mapOne(_resultSet);
        } catch (Exception e) {
            throw new ODMrDAOException(e);
        } finally {
            close();
        }
    }
    
    /**
     * Executes the insert query
     * @param query The query to execute
     * @return The number of rows affected
     * @throws ODMrDAOException 
     */
    @Override
    public int insert(Query<Void> query) throws ODMrDAOException {
        // Insert, update and delete share one path; the query's SQL text alone decides which
        // operation runs.
        return executeVoidQuery(query);
    }

    /**
     * Executes the update query
     * @param query The query to execute
     * @return The number of rows affected
     * @throws ODMrDAOException 
     */
    @Override
    public int update(Query<Void> query) throws ODMrDAOException {
        return executeVoidQuery(query);
    }

    /**
     * Executes the delete query
     * @param query The query to execute
     * @return The number of rows affected
     * @throws ODMrDAOException 
     */
    @Override
    public int delete(Query<Void> query) throws ODMrDAOException {
        return executeVoidQuery(query);
    }
    
    private int executeVoidQuery(Query<Void> query) throws ODMrDAOException{
        int rowCount = -1;
        try {
            // UPDATE makes executeQuery return the Integer from executeUpdate. Only SQLException
            // is wrapped here; other runtime errors pass through unwrapped after close.
            rowCount = (Integer)executeQuery(query, ExecuteOptions.UPDATE, -1, -1);
        } catch(SQLException sqlEx){
            throw new ODMrDAOException(sqlEx);
        } finally{
            close();
        }
        return rowCount;        
    }
    
    /**
     * The order of steps is fixed: connection, SQL text, statement kind, parameter binding, then
     * execution. For QUERY the returned ResultSet is still open, so the caller can map it before
     * close.
     */
    private Object executeQuery(Query<?> query, ExecuteOptions option, int startIndex, int endIndex) throws SQLException {
        SqlQuery<?, PreparedStatement> sQuery = (SqlQuery<?, PreparedStatement>)query;
        Object result = null;
        // An empty array from a no-argument setConnectionProperties call is non-null, so it still
        // takes the properties overload.
        _connection = (_connectionProperties == null) ? _connectionManager.getConnection() 
                                                      : _connectionManager.getConnection(_connectionProperties);
        String sqlCommand = getSQL(sQuery, startIndex, endIndex);
        // The statement kind comes from the query subclass's second type argument, not from the
        // SQL text.
        if(isCallableStatement(sQuery)){
            _stmt = _connection.prepareCall(sqlCommand);
        }
        else{
            _stmt = _connection.prepareStatement(sqlCommand);
        }
        sQuery.setParameters(_stmt);
        
        // The timer covers execution only, not preparation, binding or mapping.
        DebugTimer timer = new DebugTimer().start();
        switch (option) {
            case UPDATE:
                result = _stmt.executeUpdate();
                break;
            case QUERY:
                result = _stmt.executeQuery();
                break;
            default:
                // Not reachable with the two enum values; with assertions off, result would stay
                // null.
                assert false: "Option not supported";
        }
        timer.stop();
        
        // Timing is logged at FINER only in debug builds.
        if(ConfigUtils.isDebugBuild()){
            Object [] args = {query.getClass().getName(), timer.getElapsedTime()};
            LOGGER.log(Level.FINER, "{0} duration: {1}", args);
        }
        
        return result;
    }
    
    /**
     * Climbs from the query's runtime class to the first superclass declared with type arguments,
     * then checks whether the second argument is exactly OracleCallableStatement. For example,
     * with Q extends SqlQuery<Foo, OracleCallableStatement> and R extends Q, the generic
     * superclass of R is plain Q, so the loop moves up to Q and returns true. SqlQuery<Foo,
     * PreparedStatement> returns false, and so does a type variable in that position, because it
     * is not a Class.
     */
    private boolean isCallableStatement(Query<?> query){
        Class clazz = query.getClass();
        Type type = clazz.getGenericSuperclass();
        while(!(type instanceof ParameterizedType)){
            clazz = clazz.getSuperclass();
            type = clazz.getGenericSuperclass();
        }
        ParameterizedType pt;
        pt = (ParameterizedType)clazz.getGenericSuperclass();
        Type[] args = pt.getActualTypeArguments();
        if(args[1] instanceof Class){
            return ((Class)args[1]).equals(OracleCallableStatement.class);
        }
        else{
            return false;
        }
    }

    
    /**
     * Wraps the query's SQL in an Oracle rownum window that is 1-based and inclusive at both ends.
     * For example, startIndex 1 and endIndex 10 produce WHERE rn BETWEEN 1 AND 10, the first ten
     * rows in the inner query's order. Wrapped results carry an extra rn column after the query's
     * own columns.
     */
    private String getSQL(SqlQuery<?, PreparedStatement> query, int startIndex, int endIndex){
        String strFormat = "SELECT * "
                + "\nFROM (SELECT A$STK.*, rownum rn FROM ( "
                + "\n%s) A$STK "
                + "\n) "
                +"\nWHERE rn BETWEEN %d AND %d";
        
        // Returns the raw SQL for the -1/-1 all-rows call, for an inverted range, for a negative
        // start, or for an end below 1. A range of (0, 5) is still wrapped and returns rows 1 to
        // 5, because rownum starts at 1.
        if((endIndex < startIndex) || startIndex < 0 || endIndex < 1){
            return query.getSQLCommand();
        }
        return String.format(strFormat, query.getSQLCommand(), startIndex, endIndex);
    }

    
    /**
     * Applies to every later call on this instance.
     */
    public void setConnectionProperties(ConnectionProperties ... properties) {
        _connectionProperties = properties;
    }

    /**
     * Close all open resources.
     */
    private final void close() {
        // Closes in reverse order of acquisition: result set, statement, then connection. Each
        // step runs even if an earlier one failed, because failures are only logged at FINEST.
        if (null != _resultSet) {
            try {
                _resultSet.close();
                _resultSet = null;
            } catch (SQLException e) {
                    LOGGER.log(Level.FINEST, e.getMessage(), e);
            }
        }

        if (null != _stmt) {
            try {
                _stmt.close();
                _stmt = null;
            } catch (SQLException e) {
                    LOGGER.log(Level.FINEST, e.getMessage(), e);
            }
        }

        if (null != _connection) {
            try {
                _connection.close();
                _connection = null;
            } catch (SQLException e) {
                LOGGER.log(Level.FINEST, e.getMessage(), e);
            }
        }
    }
}
