/*
 * Part of the stand-in for Oracle's JDBC driver (see oracle.jdbc.OracleDriver): a stand-in of the workflow
 * repository's PL/SQL package ODMRSYS.ODMR_WORKFLOW, which runs inside Oracle. It keeps the workflows in the
 * plain table ODMRSYS.ODMR_USER_WORKFLOWS of the stand-in dictionary. No scheduler, no workflow engine.
 */
package oracle.jdbc.driver;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sql.CLOB;
import oracle.sql.Datum;
import oracle.sql.ORAData;
import oracle.sql.ORADataFactory;
import oracle.xdb.XMLType;

/**
 * The callable statement of a block {@code BEGIN [:1 :=] ODMRSYS."ODMR_WORKFLOW".WF_x(:n, ...); END;} (WF_UNLOCK
 * within {@code SYS.SQLJUTL.BOOL2INT}). It keeps the values bound; on execute it runs WF_x against the workflow
 * table and sets the OUT values that the getters return. WF_CREATE gives a new id; WF_SAVE keeps the XML, the
 * comment and the time; WF_LOAD and WF_GET_NODE_CONTENT give the (whole) XML back; WF_LOAD in mode W locks it,
 * WF_UNLOCK frees it (true if it was locked); WF_RUN by id sets STATUS ACTIVE and the job name, WF_STOP sets
 * STOPPED; the other WF_RUN forms only give a job name. WF_GET_ALL_MODELS and WF_GET_ALL_TABLES list the names of
 * the user's models and tables; WF_GET_NODES_BY_TYPE gives an empty set (nodes live in the XML, which the
 * stand-in does not read). An unknown workflow id ends in SQLException.
 */
final class WorkflowPackage implements InvocationHandler {

    private static final String PACKAGE = "ODMRSYS.\"ODMR_WORKFLOW\".";
    private static final Pattern BLOCK = Pattern.compile(
        "BEGIN\\s+(:1\\s*:=\\s*)?(SYS\\.SQLJUTL\\.BOOL2INT\\()?ODMRSYS\\.\"ODMR_WORKFLOW\"\\.(WF_\\w+)"
        + "\\(([^)]*)\\)\\)?;\\s*END;");
    private static final String TABLE = "ODMRSYS.ODMR_USER_WORKFLOWS";

    private final Connection h2;
    private final Connection connection;
    private final String procedure;
    private final int first;
    private final int count;
    private final Map<Integer, Object> values = new HashMap<>();
    private final Set<Integer> bound = new HashSet<>();

    private WorkflowPackage(Connection h2, Connection connection, String procedure, int first, int count) {
        this.h2 = h2;
        this.connection = connection;
        this.procedure = procedure;
        this.first = first;
        this.count = count;
    }

    static boolean isCall(Object sql) {
        return sql instanceof String && ((String) sql).contains(PACKAGE);
    }

    static OracleCallableStatement prepare(String sql, Connection h2, Connection connection) throws SQLException {
        Matcher m = BLOCK.matcher(sql.trim());
        if (!m.matches()) {
            throw new SQLException("Not a call of ODMRSYS.ODMR_WORKFLOW: " + sql);
        }
        int count = m.group(4).isBlank() ? 0 : m.group(4).split(",").length;
        return (OracleCallableStatement) Proxy.newProxyInstance(
            OracleCallableStatement.class.getClassLoader(), new Class<?>[] { OracleCallableStatement.class },
            new WorkflowPackage(h2, connection, m.group(3), m.group(1) == null ? 1 : 2, count));
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        Object v = args != null && args.length > 0 ? values.get(args[0]) : null;
        if (method.getName().startsWith("set") || method.getName().equals("registerOutParameter")) {
            bound.add((Integer) args[0]);
        }
        switch (method.getName()) {
            case "setNull":
                values.put((Integer) args[0], null);
                return null;
            case "setBigDecimal":
            case "setString":
            case "setTimestamp":
                values.put((Integer) args[0], args[1]);
                return null;
            case "setORAData":
                Datum datum = args[1] == null ? null : ((ORAData) args[1]).toDatum(connection);
                values.put((Integer) args[0], datum instanceof XMLType ? ((XMLType) datum).getStringVal() : datum);
                return null;
            case "registerOutParameter":
            case "close":
                return null;
            case "executeUpdate":
                for (int i = 1; i < first + count; i++) {
                    if (!bound.contains(i)) {
                        throw new SQLException("Missing IN or OUT parameter at index: " + i);
                    }
                }
                execute();
                return 0;
            case "getBigDecimal":
                return v == null ? null : new BigDecimal(v.toString());
            case "getString":
                return v == null ? null : v.toString();
            case "getTimestamp":
                return (Timestamp) v;
            case "getBoolean":
                return v != null && ((Number) v).intValue() != 0;
            case "getCLOB":
                return v == null ? null : new CLOB((String) v);
            case "getORAData":
                return StatementHandler.toORAData(v, (ORADataFactory) args[1]);
            case "getConnection":
                return connection;
            default:
                throw new SQLFeatureNotSupportedException(method.getName() + " of a call of ODMRSYS.ODMR_WORKFLOW");
        }
    }

    /** The value bound to the i-th argument (from 0). */
    private Object in(int i) {
        return values.get(first + i);
    }

    private void out(int i, Object value) {
        values.put(first + i, value);
    }

    private void execute() throws SQLException {
        Timestamp now = new Timestamp(System.currentTimeMillis());
        switch (procedure) {
            case "WF_CREATE":
                Object id = query("SELECT NEXT VALUE FOR ODMRSYS.ODMR_WORKFLOW_SEQ").get(0);
                update("INSERT INTO " + TABLE + " (WORKFLOW_ID, PROJECT_ID, WORKFLOW_NAME, COMMENTS, LAST_UPDATED_TIME,"
                       + " STATUS) VALUES (?, ?, ?, ?, ?, 'INACTIVE')", id, in(0), in(1), in(2), now);
                values.put(1, id);
                out(3, now);
                break;
            case "WF_LOAD":
                List<Object> row = row("WORKFLOW_DATA, LAST_UPDATED_TIME");
                if ("W".equals(in(1))) {
                    updateRow("LOCKED_BY = USER");
                }
                values.put(1, row.get(0));
                out(2, row.get(1));
                break;
            case "WF_GET_NODE_CONTENT":
                values.put(1, row("WORKFLOW_DATA").get(0));
                break;
            case "WF_SAVE":
                updateRow("WORKFLOW_DATA = ?, COMMENTS = ?, LAST_UPDATED_TIME = ?", in(1), in(3), now);
                out(2, now);
                break;
            case "WF_RENAME":
                if (update("UPDATE " + TABLE + " SET WORKFLOW_NAME = ? WHERE WORKFLOW_ID = ? AND WORKFLOW_NAME = ?",
                           in(2), in(0), in(1)) == 0) {
                    throw new SQLException("No workflow " + in(0) + " named " + in(1));
                }
                break;
            case "WF_DELETE":
                row("WORKFLOW_ID");
                update("DELETE FROM " + TABLE + " WHERE WORKFLOW_ID = ?", in(0));
                break;
            case "WF_UNLOCK":
                values.put(1, row("LOCKED_BY").get(0) == null ? 0 : 1);
                updateRow("LOCKED_BY = NULL");
                break;
            case "WF_STOP":
                updateRow("STATUS = 'STOPPED'");
                break;
            case "WF_RUN":
                String job = "ODMR$JOB_" + query("SELECT NEXT VALUE FOR ODMRSYS.ODMR_JOB_SEQ").get(0);
                if (count == 7) {
                    updateRow("STATUS = 'ACTIVE', JOB_NAME = ?", job);
                }
                values.put(1, job);
                break;
            case "WF_GET_ALL_MODELS":
                out(0, names("SELECT MODEL_NAME FROM ALL_MINING_MODELS WHERE OWNER = USER ORDER BY 1"));
                break;
            case "WF_GET_ALL_TABLES":
                out(0, names("SELECT TABLE_NAME FROM ALL_TABLES WHERE OWNER = USER ORDER BY 1"));
                break;
            case "WF_GET_NODES_BY_TYPE":
                out(1, new ARRAY("ODMRSYS.ODMR_NODE_REFERENCE_SET", new Object[0]));
                break;
            default:
                throw new SQLException("No procedure ODMRSYS.ODMR_WORKFLOW." + procedure + " in the stand-in");
        }
    }

    /** The columns of the workflow whose id is bound to the call (its first argument, but in WF_GET_NODE_CONTENT). */
    private List<Object> row(String columns) throws SQLException {
        Object id = in(procedure.equals("WF_GET_NODE_CONTENT") ? 1 : 0);
        List<Object> row = query("SELECT " + columns + " FROM " + TABLE + " WHERE WORKFLOW_ID = ?", id);
        if (row == null) {
            throw new SQLException("No workflow " + id);
        }
        return row;
    }

    private void updateRow(String set, Object... params) throws SQLException {
        row("WORKFLOW_ID");
        Object[] all = Arrays.copyOf(params, params.length + 1);
        all[params.length] = in(0);
        update("UPDATE " + TABLE + " SET " + set + " WHERE WORKFLOW_ID = ?", all);
    }

    private ARRAY names(String sql) throws SQLException {
        List<Object> names = new ArrayList<>();
        try (PreparedStatement st = h2.prepareStatement(sql); ResultSet rs = st.executeQuery()) {
            while (rs.next()) {
                names.add(rs.getString(1));
            }
        }
        return new ARRAY("ODMRSYS.ODMR_OBJECT_NAMES", names.toArray());
    }

    /** The first row's values (CLOBs as text), or null when there is none. */
    private List<Object> query(String sql, Object... params) throws SQLException {
        try (PreparedStatement st = bind(sql, params); ResultSet rs = st.executeQuery()) {
            if (!rs.next()) {
                return null;
            }
            List<Object> row = new ArrayList<>();
            for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                row.add(rs.getObject(i) instanceof Clob ? rs.getString(i) : rs.getObject(i));
            }
            return row;
        }
    }

    private int update(String sql, Object... params) throws SQLException {
        try (PreparedStatement st = bind(sql, params)) {
            return st.executeUpdate();
        }
    }

    private PreparedStatement bind(String sql, Object... params) throws SQLException {
        PreparedStatement st = h2.prepareStatement(sql);
        for (int i = 0; i < params.length; i++) {
            st.setObject(i + 1, params[i]);
        }
        return st;
    }
}
