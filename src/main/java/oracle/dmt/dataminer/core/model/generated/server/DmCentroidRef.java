/*
 * Wraps a database REF to a SYS.DM_CENTROID object. toDatum returns the REF itself. getValue
 * dereferences it into a DmCentroid, and setValue stores a DmCentroid back through the REF.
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
 * DmCentroid DM_CENTROID reference
 */
public class DmCentroidRef implements ORAData, ORADataFactory {

    public static final String _SQL_BASETYPE = "SYS.DM_CENTROID";
    public static final int _SQL_TYPECODE = OracleTypes.REF;
    REF _ref;
    private static final DmCentroidRef _DmCentroidRefFactory = new DmCentroidRef();

    public static ORADataFactory getORADataFactory() {
        return _DmCentroidRefFactory;
    }

    // ORAData interface
    public Datum toDatum(Connection c) throws SQLException {
        return _ref;
    }

    // ORADataFactory interface
    public ORAData create(Datum d, int sqlType) throws SQLException {
        if (d == null)
            return null;
        DmCentroidRef r = new DmCentroidRef();
        r._ref = (REF) d;
        return r;
    }

    public static DmCentroidRef cast(ORAData o) throws SQLException {
        if (o == null)
            return null;
        // Converts with a null connection and rebuilds the datum as a REF. A failure from toDatum
        // or from the REF cast becomes an SQLException naming the source class.
        try { return (DmCentroidRef)
                   getORADataFactory().create(o.toDatum(null), OracleTypes.REF); }
        catch (Exception exn) {
            throw new SQLException("Unable to convert "+o.getClass().getName()+" to DmCentroidRef: "+exn.toString());
        }
    }

    public DmCentroid getValue() throws SQLException {
        // Fetches the pointed-to STRUCT and builds a DmCentroid from it. The result is null when
        // there is no STRUCT.
        return (DmCentroid) DmCentroid.getORADataFactory().create(
            _ref.getSTRUCT(), OracleTypes.REF);
    }

    public void setValue(DmCentroid c) throws SQLException {
        // Converts using the REF's own connection before writing the value through it.
        _ref.setValue((STRUCT) c.toDatum(_ref.getJavaSqlConnection()));
    }

}
