/*
 * Maps the database object type SYS.DM_CENTROID to a Java object backed by a five-slot
 * MutableStruct: attribute name, attribute subname, mean, mode value and variance. A shared
 * instance acts as the factory: create wraps a STRUCT read from the database, and toDatum converts
 * the struct back under _SQL_NAME. The full constructor fills the slots in order through the
 * setters, and each accessor uses a fixed slot index that must match _sqlType.
 */
package oracle.dmt.dataminer.core.model.generated.server;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;

import oracle.jdbc.OracleTypes;
import oracle.jpub.runtime.MutableStruct;
import oracle.sql.Datum;
import oracle.sql.ORAData;
import oracle.sql.ORADataFactory;
import oracle.sql.STRUCT;

/**
 * DmCentroid DM_CENTROID
 */
public class DmCentroid implements ORAData, ORADataFactory {

    public static final String _SQL_NAME = "SYS.DM_CENTROID";
    public static final int _SQL_TYPECODE = OracleTypes.STRUCT;

    protected MutableStruct _struct;

    /**
     * NUMERIC slots, mean at 2 and variance at 4, are read and written as BigDecimal; the VARCHAR
     * slots are strings.
     */
    protected static int[] _sqlType =
    {OracleTypes.VARCHAR, OracleTypes.VARCHAR, OracleTypes.NUMERIC,
     OracleTypes.VARCHAR, OracleTypes.NUMERIC};
    /**
     * All five entries stay null because no attribute is itself a mapped object type, so
     * MutableStruct converts every slot from its SQL type alone.
     */
    protected static ORADataFactory[] _factory = new ORADataFactory[5];
    /**
     * Built after _sqlType and _factory because static fields are initialized in textual order and
     * this constructor hands both arrays to MutableStruct.
     */
    protected static final DmCentroid _DmCentroidFactory = new DmCentroid();

    public static ORADataFactory getORADataFactory() {
        return _DmCentroidFactory;
    }

    // constructor
    protected void _init_struct(boolean init) {
        if (init)
            _struct = new MutableStruct(new Object[5], _sqlType, _factory);
    }

    public DmCentroid() {
        _init_struct(true);
    }

    public DmCentroid(String attributeName, String attributeSubname, BigDecimal mean, String modeValue,
                      BigDecimal variance) throws SQLException {
        _init_struct(true);
        setAttributeName(attributeName);
        setAttributeSubname(attributeSubname);
        setMean(mean);
        setModeValue(modeValue);
        setVariance(variance);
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
     * null, and swaps in a struct read from d, which must be a STRUCT or the cast throws. The
     * sqlType argument is not consulted.
     */
    protected ORAData create(DmCentroid o, Datum d, int sqlType) throws SQLException {
        if (d == null)
            return null;
        if (o == null)
            o = new DmCentroid();
        o._struct = new MutableStruct((STRUCT) d, _sqlType, _factory);
        return o;
    }

    // accessor methods
    public String getAttributeName() throws SQLException {
        return (String) _struct.getAttribute(0);
    }

    public void setAttributeName(String attributeName) throws SQLException {
        _struct.setAttribute(0, attributeName);
    }

    public String getAttributeSubname() throws SQLException {
        return (String) _struct.getAttribute(1);
    }

    public void setAttributeSubname(String attributeSubname) throws SQLException {
        _struct.setAttribute(1, attributeSubname);
    }

    public BigDecimal getMean() throws SQLException {
        return (BigDecimal) _struct.getAttribute(2);
    }

    public void setMean(BigDecimal mean) throws SQLException {
        _struct.setAttribute(2, mean);
    }

    public String getModeValue() throws SQLException {
        return (String) _struct.getAttribute(3);
    }

    public void setModeValue(String modeValue) throws SQLException {
        _struct.setAttribute(3, modeValue);
    }

    public BigDecimal getVariance() throws SQLException {
        return (BigDecimal) _struct.getAttribute(4);
    }

    public void setVariance(BigDecimal variance) throws SQLException {
        _struct.setAttribute(4, variance);
    }

}
