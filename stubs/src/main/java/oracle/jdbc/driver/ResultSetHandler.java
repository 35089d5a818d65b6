/*
 * Part of the stand-in for Oracle's JDBC driver (see oracle.jdbc.OracleDriver): Oracle's result set over H2's.
 */
package oracle.jdbc.driver;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.ResultSet;

import oracle.jdbc.OracleResultSet;
import oracle.sql.ORADataFactory;

/**
 * Reads Oracle object values (kept by H2 as Java objects) through their factories; hands every other call
 * on to H2.
 */
final class ResultSetHandler implements InvocationHandler {

    private final ResultSet h2;

    private ResultSetHandler(ResultSet h2) {
        this.h2 = h2;
    }

    static OracleResultSet wrap(ResultSet h2) {
        return h2 == null ? null
                          : (OracleResultSet) Proxy.newProxyInstance(OracleResultSet.class.getClassLoader(),
                                                                     new Class<?>[] { OracleResultSet.class },
                                                                     new ResultSetHandler(h2));
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if (method.getName().equals("getORAData")) {
            return StatementHandler.toORAData(h2.getObject((String) args[0]), (ORADataFactory) args[1]);
        }
        return ConnectionHandler.call(h2, method, args);
    }
}
