/*
 * Wraps a database REF that points at a SYS.DBMS_DATA_MINING_TRANSFORM_EX object. toDatum hands
 * back the raw REF unchanged. getValue dereferences it into a DbmsDataMiningTransformEx, and
 * setValue writes such an object back through the same REF.
 */
package oracle.dmt.dataminer.core.model.generated.server;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.jdbc.OracleTypes;
import oracle.sql.Datum;
import oracle.sql.ORAData;
import oracle.sql.ORADataFactory;
import oracle.sql.REF;
import oracle.sql.STRUCT;

/**
 * DbmsDataMiningTransform DBMS_DATA_MINING_TRANSFORM_EX reference
 */
public class DbmsDataMiningTransformExRef implements ORAData, ORADataFactory {

    public static final String _SQL_BASETYPE =
        "SYS.DBMS_DATA_MINING_TRANSFORM_EX";
    public static final int _SQL_TYPECODE = OracleTypes.REF;
    REF _ref;
    private static final DbmsDataMiningTransformExRef _DbmsDataMiningTransformExRefFactory =
        new DbmsDataMiningTransformExRef();

    public static ORADataFactory getORADataFactory() {
        return _DbmsDataMiningTransformExRefFactory;
    }

    // ORAData interface
    public Datum toDatum(Connection c) throws SQLException {
        return _ref;
    }

    // ORADataFactory interface
    public ORAData create(Datum d, int sqlType) throws SQLException {
        if (d == null)
            return null;
        DbmsDataMiningTransformExRef r = new DbmsDataMiningTransformExRef();
        r._ref = (REF) d;
        return r;
    }

    public static DbmsDataMiningTransformExRef cast(ORAData o) throws SQLException {
        if (o == null)
            return null;
        // The object is converted with a null connection and its datum is rebuilt as a REF. Any
        // failure, including a datum that is not a REF, is rethrown as an SQLException that names
        // the source class.
        try { return (DbmsDataMiningTransformExRef)
                   getORADataFactory().create(o.toDatum(null), OracleTypes.REF); }
        catch (Exception exn) {
            throw new SQLException("Unable to convert "+o.getClass().getName()+" to DbmsDataMiningTransformExRef: "+exn.toString());
        }
    }

    public DbmsDataMiningTransformEx getValue() throws SQLException {
        // Fetches the referenced STRUCT and builds the object through the struct class's factory.
        // That factory returns null when the STRUCT is null and ignores the REF type code passed
        // here.
        return (DbmsDataMiningTransformEx) DbmsDataMiningTransformEx.getORADataFactory().create(
            _ref.getSTRUCT(), OracleTypes.REF);
    }

    public void setValue(DbmsDataMiningTransformEx c) throws SQLException {
        // The object is converted using the connection the REF came from, so the struct matches
        // that session's type descriptors.
        _ref.setValue((STRUCT) c.toDatum(_ref.getJavaSqlConnection()));
    }

}
