/*
 * Part of the stand-in for Oracle's JDBC driver (see oracle.jdbc.OracleDriver): Oracle's prepared and
 * callable statements over H2's.
 */
package oracle.jdbc.driver;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.CLOB;
import oracle.sql.Datum;
import oracle.sql.ORAData;
import oracle.sql.ORADataFactory;

/**
 * Sets {@code xxxAtName} binds at every position of the name (a name absent from the SQL is ignored),
 * passes Oracle object values as H2 values, and hands every other call on to H2.
 */
final class StatementHandler implements InvocationHandler {

    private final PreparedStatement h2;
    private final NamedBinds binds;
    private final Connection connection;

    private StatementHandler(PreparedStatement h2, NamedBinds binds, Connection connection) {
        this.h2 = h2;
        this.binds = binds;
        this.connection = connection;
    }

    static PreparedStatement wrap(PreparedStatement h2, NamedBinds binds, Connection connection) {
        return (PreparedStatement) Proxy.newProxyInstance(
            OracleCallableStatement.class.getClassLoader(),
            new Class<?>[] { oracle.jdbc.internal.OraclePreparedStatement.class, OracleCallableStatement.class },
            new StatementHandler(h2, binds, connection));
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        String name = method.getName();
        if (name.endsWith("AtName")) {
            for (int position : binds.positionsOf((String) args[0])) {
                Object[] positional = args.clone();
                positional[0] = position;
                invoke(proxy, positionalMethod(method), positional);
            }
            return null;
        }
        switch (name) {
            case "setORAData":
                h2.setObject((Integer) args[0], toH2((ORAData) args[1]));
                return null;
            case "getORAData":
                return toORAData(((CallableStatement) h2).getObject((Integer) args[0]), (ORADataFactory) args[1]);
            case "getCLOB":
                String text = ((CallableStatement) h2).getString((Integer) args[0]);
                return text == null ? null : new CLOB(text);
            case "executeQuery":
            case "getResultSet":
                return ResultSetHandler.wrap((ResultSet) ConnectionHandler.call(h2, method, args));
            case "getConnection":
                return connection;
            default:
                return ConnectionHandler.call(h2, method, args);
        }
    }

    private static Method positionalMethod(Method atName) throws NoSuchMethodException {
        String name = atName.getName().replace("AtName", "");
        Class<?>[] types = atName.getParameterTypes().clone();
        types[0] = int.class;
        try {
            return PreparedStatement.class.getMethod(name, types);
        } catch (NoSuchMethodException e) {
            return OracleCallableStatement.class.getMethod(name, types);
        }
    }

    private Object toH2(ORAData value) throws SQLException {
        Datum datum = value == null ? null : value.toDatum(connection);
        return datum instanceof ARRAY ? ((ARRAY) datum).getArray() : datum;
    }

    static ORAData toORAData(Object value, ORADataFactory factory) throws SQLException {
        if (value instanceof Object[]) {
            value = new ARRAY(null, (Object[]) value);
        }
        if (value != null && !(value instanceof Datum)) {
            throw new SQLException("Not an Oracle object value: " + value);
        }
        return value == null ? null
                             : factory.create((Datum) value, value instanceof ARRAY ? OracleTypes.ARRAY
                                                                                    : OracleTypes.STRUCT);
    }
}
