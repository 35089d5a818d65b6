/*
 * Part of the stand-in for Oracle's JDBC driver (see oracle.jdbc.OracleDriver): an OracleConnection over an
 * H2 connection. Its statements take Oracle's named binds.
 */
package oracle.jdbc.driver;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.PreparedStatement;

import oracle.jdbc.OracleConnection;

/**
 * Hands every call on to H2, but for the statements it prepares (calls of ODMRSYS.ODMR_WORKFLOW go to the
 * stand-in WorkflowPackage) and Oracle's own calls.
 */
public final class ConnectionHandler implements InvocationHandler {

    private final Connection h2;

    private ConnectionHandler(Connection h2) {
        this.h2 = h2;
    }

    public static OracleConnection wrap(Connection h2) {
        return (OracleConnection) Proxy.newProxyInstance(OracleConnection.class.getClassLoader(),
                                                         new Class<?>[] { OracleConnection.class },
                                                         new ConnectionHandler(h2));
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        String name = method.getName();
        if (name.equals("prepareCall") && WorkflowPackage.isCall(args[0])) {
            return WorkflowPackage.prepare((String) args[0], h2, (Connection) proxy);
        }
        if ((name.equals("prepareStatement") || name.equals("prepareCall")) && args[0] instanceof String) {
            NamedBinds binds = new NamedBinds((String) args[0]);
            args[0] = binds.getSql();
            PreparedStatement statement = (PreparedStatement) call(h2, method, args);
            return StatementHandler.wrap(statement, binds, (Connection) proxy);
        }
        if (name.equals("createOracleArray")) {
            return h2.createArrayOf("VARCHAR", (Object[]) args[1]);
        }
        return call(h2, method, args);
    }

    /** Calls the method on the H2 object, throwing what it throws. */
    static Object call(Object h2, Method method, Object[] args) throws Throwable {
        try {
            return method.invoke(h2, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
