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
 * DmCluster DM_CLUSTER
 */
public class DmCluster implements ORAData, ORADataFactory {

    public static final String _SQL_NAME = "SYS.DM_CLUSTER";
    public static final int _SQL_TYPECODE = OracleTypes.STRUCT;

    protected MutableStruct _struct;

    protected static int[] _sqlType =
    {OracleTypes.NUMERIC, OracleTypes.VARCHAR, OracleTypes.NUMERIC,
     OracleTypes.NUMERIC, OracleTypes.NUMERIC, OracleTypes.NUMERIC,
     OracleTypes.ARRAY, OracleTypes.ARRAY, OracleTypes.ARRAY,
     OracleTypes.ARRAY, OracleTypes.STRUCT};
    protected static ORADataFactory[] _factory = new ORADataFactory[11];
    static {
        _factory[6] = DmPredicates.getORADataFactory();
        _factory[7] = DmChildren.getORADataFactory();
        _factory[8] = DmCentroids.getORADataFactory();
        _factory[9] = DmHistograms.getORADataFactory();
        _factory[10] = DmRule.getORADataFactory();
    }
    protected static final DmCluster _DmClusterFactory = new DmCluster();

    public static ORADataFactory getORADataFactory() {
        return _DmClusterFactory;
    }

    // constructor
    protected void _init_struct(boolean init) {
        if (init)
            _struct = new MutableStruct(new Object[11], _sqlType, _factory);
    }

    public DmCluster() {
        _init_struct(true);
    }

    public DmCluster(BigDecimal id, String clusterId, BigDecimal recordCount,
                     BigDecimal parent, BigDecimal treeLevel, BigDecimal dispersion,
                     DmPredicates splitPredicate, DmChildren child, DmCentroids centroid,
                     DmHistograms histogram, DmRule rule) throws SQLException {
        _init_struct(true);
        setId(id);
        setClusterId(clusterId);
        setRecordCount(recordCount);
        setParent(parent);
        setTreeLevel(treeLevel);
        setDispersion(dispersion);
        setSplitPredicate(splitPredicate);
        setChild(child);
        setCentroid(centroid);
        setHistogram(histogram);
        setRule(rule);
    }

    // ORAData interface
    public Datum toDatum(Connection c) throws SQLException {
        return _struct.toDatum(c, _SQL_NAME);
    }

    // ORADataFactory interface
    public ORAData create(Datum d, int sqlType) throws SQLException {
        return create(null, d, sqlType);
    }

    protected ORAData create(DmCluster o, Datum d, int sqlType) throws SQLException {
        if (d == null)
            return null;
        if (o == null)
            o = new DmCluster();
        o._struct = new MutableStruct((STRUCT) d, _sqlType, _factory);
        return o;
    }

    // accessor methods
    public BigDecimal getId() throws SQLException {
        return (BigDecimal) _struct.getAttribute(0);
    }

    public void setId(BigDecimal id) throws SQLException {
        _struct.setAttribute(0, id);
    }

    public String getClusterId() throws SQLException {
        return (String) _struct.getAttribute(1);
    }

    public void setClusterId(String clusterId) throws SQLException {
        _struct.setAttribute(1, clusterId);
    }

    public BigDecimal getRecordCount() throws SQLException {
        return (BigDecimal) _struct.getAttribute(2);
    }

    public void setRecordCount(BigDecimal recordCount) throws SQLException {
        _struct.setAttribute(2, recordCount);
    }

    public BigDecimal getParent() throws SQLException {
        return (BigDecimal) _struct.getAttribute(3);
    }

    public void setParent(BigDecimal parent) throws SQLException {
        _struct.setAttribute(3, parent);
    }

    public BigDecimal getTreeLevel() throws SQLException {
        return (BigDecimal) _struct.getAttribute(4);
    }

    public void setTreeLevel(BigDecimal treeLevel) throws SQLException {
        _struct.setAttribute(4, treeLevel);
    }

    public BigDecimal getDispersion() throws SQLException {
        return (BigDecimal) _struct.getAttribute(5);
    }

    public void setDispersion(BigDecimal dispersion) throws SQLException {
        _struct.setAttribute(5, dispersion);
    }

    public DmPredicates getSplitPredicate() throws SQLException {
        return (DmPredicates) _struct.getAttribute(6);
    }

    public void setSplitPredicate(DmPredicates splitPredicate) throws SQLException {
        _struct.setAttribute(6, splitPredicate);
    }

    public DmChildren getChild() throws SQLException {
        return (DmChildren) _struct.getAttribute(7);
    }

    public void setChild(DmChildren child) throws SQLException {
        _struct.setAttribute(7, child);
    }

    public DmCentroids getCentroid() throws SQLException {
        return (DmCentroids) _struct.getAttribute(8);
    }

    public void setCentroid(DmCentroids centroid) throws SQLException {
        _struct.setAttribute(8, centroid);
    }

    public DmHistograms getHistogram() throws SQLException {
        return (DmHistograms) _struct.getAttribute(9);
    }

    public void setHistogram(DmHistograms histogram) throws SQLException {
        _struct.setAttribute(9, histogram);
    }

    public DmRule getRule() throws SQLException {
        return (DmRule) _struct.getAttribute(10);
    }

    public void setRule(DmRule rule) throws SQLException {
        _struct.setAttribute(10, rule);
    }

}
