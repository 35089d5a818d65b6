/*
 * Maps the database object type SYS.DBMS_DATA_MINING_TRANSFORM_EX to a Java object backed by a
 * three-slot MutableStruct: a statement-text collection and two integers. A shared instance serves
 * as the factory: create wraps a STRUCT read from the database, and toDatum turns the struct back
 * into a database value named by _SQL_NAME. Each getter and setter reads or writes a fixed slot
 * index, so those indexes must stay in step with _sqlType and _factory.
 */
package oracle.dmt.dataminer.core.model.generated.server;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.jdbc.OracleTypes;
import oracle.jpub.runtime.MutableStruct;
import oracle.sql.Datum;
import oracle.sql.ORAData;
import oracle.sql.ORADataFactory;
import oracle.sql.STRUCT;

/**
 * DbmsDataMiningTransform DBMS_DATA_MINING_TRANSFORM_EX
 */
public class DbmsDataMiningTransformEx implements ORAData, ORADataFactory {

    public static final String _SQL_NAME = "SYS.DBMS_DATA_MINING_TRANSFORM_EX";
    public static final int _SQL_TYPECODE = OracleTypes.STRUCT;

    protected MutableStruct _struct;

    /**
     * Slot order is the attribute order: slot 0 is the DbmsSqlVarchar2a collection, and slots 1
     * and 2 are the lb and ub integers.
     */
    protected static int[] _sqlType =
    {OracleTypes.ARRAY, OracleTypes.INTEGER, OracleTypes.INTEGER};
    /**
     * Slot 0 gets a factory because it holds a mapped collection type. This static block must run
     * before the shared instance below is built, since that instance's constructor passes this
     * array to MutableStruct.
     */
    protected static ORADataFactory[] _factory = new ORADataFactory[3];
    static {
        _factory[0] = DbmsSqlVarchar2a.getORADataFactory();
    }
    protected static final DbmsDataMiningTransformEx _DbmsDataMiningTransformExFactory =
        new DbmsDataMiningTransformEx();

    public static ORADataFactory getORADataFactory() {
        return _DbmsDataMiningTransformExFactory;
    }

    // constructor
    protected void _init_struct(boolean init) {
        if (init)
            _struct = new MutableStruct(new Object[3], _sqlType, _factory);
    }

    public DbmsDataMiningTransformEx() {
        _init_struct(true);
    }

    public DbmsDataMiningTransformEx(DbmsSqlVarchar2a lstmt, Integer lb, Integer ub) throws SQLException {
        _init_struct(true);
        setLstmt(lstmt);
        setLb(lb);
        setUb(ub);
    }

    // ORAData interface
    public Datum toDatum(Connection c) throws SQLException {
        return _struct.toDatum(c, _SQL_NAME);
    }

    // ORADataFactory interface
    public ORAData create(Datum d, int sqlType) throws SQLException {
        return create(null, d, sqlType);
    }

    /**
     * Returns null for a null datum. Otherwise it reuses o, or makes a new instance when o is
     * null, and replaces the struct with one read from d, which must be a STRUCT or the cast
     * throws. The sqlType argument is not consulted.
     */
    protected ORAData create(DbmsDataMiningTransformEx o, Datum d, int sqlType)
        throws SQLException {
        if (d == null)
            return null;
        if (o == null)
            o = new DbmsDataMiningTransformEx();
        o._struct = new MutableStruct((STRUCT) d, _sqlType, _factory);
        return o;
    }

    // accessor methods
    public DbmsSqlVarchar2a getLstmt() throws SQLException {
        // The cast works because slot 0's factory turns the stored array into a DbmsSqlVarchar2a.
        return (DbmsSqlVarchar2a) _struct.getAttribute(0);
    }

    public void setLstmt(DbmsSqlVarchar2a lstmt) throws SQLException {
        _struct.setAttribute(0, lstmt);
    }

    public Integer getLb() throws SQLException {
        return (Integer) _struct.getAttribute(1);
    }

    public void setLb(Integer lb) throws SQLException {
        _struct.setAttribute(1, lb);
    }

    public Integer getUb() throws SQLException {
        return (Integer) _struct.getAttribute(2);
    }

    public void setUb(Integer ub) throws SQLException {
        _struct.setAttribute(2, ub);
    }

}
