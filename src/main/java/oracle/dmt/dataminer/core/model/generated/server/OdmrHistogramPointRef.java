/*
 * Wraps a database REF that points at a stored ODMRSYS.ODMR_HISTOGRAM_POINT object, so the object
 * can be read and written through JDBC. A shared factory instance turns REF datums into wrappers.
 * The cast method re-wraps another ORAData by its datum. The getValue and setValue methods
 * dereference the REF to move the whole object as an OdmrHistogramPoint.
 */
package oracle.dmt.dataminer.core.model.generated.server;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;

import oracle.jdbc.OracleTypes;
import oracle.sql.Datum;
import oracle.sql.ORAData;
import oracle.sql.ORADataFactory;
import oracle.sql.REF;
import oracle.sql.STRUCT;

public class OdmrHistogramPointRef implements ORAData, ORADataFactory {
  public static final String _SQL_BASETYPE = "ODMRSYS.ODMR_HISTOGRAM_POINT";
  public static final int _SQL_TYPECODE = OracleTypes.REF;

  REF _ref;

  /**
   * This instance holds no REF and serves only as the factory, so calling getValue or setValue on
   * it dereferences a null _ref.
   */
  private static final OdmrHistogramPointRef _OdmrHistogramPointRefFactory = new OdmrHistogramPointRef();

  public static ORADataFactory getORADataFactory() {
    return _OdmrHistogramPointRefFactory;
  }

  /* methods */

  public Datum toDatum(Connection c) throws SQLException {
    return _ref;
  }

  public ORAData create(Datum d, int sqlType) throws SQLException {
    if (d == null)
      return null;
    OdmrHistogramPointRef r = new OdmrHistogramPointRef();
    r._ref = (REF) d;
    return r;
  }

  public static OdmrHistogramPointRef cast(ORAData o) throws SQLException {
    if (o == null)
      return null;
    try {
      // This passes a null connection, and a datum that is not a REF fails the cast inside create.
      return (OdmrHistogramPointRef) getORADataFactory().create(o.toDatum(null), Types.REF);
    } catch (Exception exn) {
      throw new SQLException("Unable to convert " + o.getClass().getName() + " to OdmrHistogramPointRef: " + exn.toString());
    }
  }

  public OdmrHistogramPoint getValue() throws SQLException {
    return (OdmrHistogramPoint) OdmrHistogramPoint.getORADataFactory().create(_ref.getSTRUCT(), _SQL_TYPECODE);
  }

  public void setValue(OdmrHistogramPoint c) throws SQLException {
    _ref.setValue((STRUCT) c.toDatum(_ref.getJavaSqlConnection()));
  }
}
