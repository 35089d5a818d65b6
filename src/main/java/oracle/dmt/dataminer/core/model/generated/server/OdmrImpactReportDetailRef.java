/*
 * Wraps a REF to a stored ODMRSYS.ODMR_IMPACT_REPORT_DETAIL object. The shared factory instance
 * converts REF datums from the driver into wrappers through create, and cast re-wraps another
 * ORAData's datum. The getValue and setValue methods dereference the REF to fetch or overwrite the
 * referenced object as an OdmrImpactReportDetail.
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

public class OdmrImpactReportDetailRef implements ORAData, ORADataFactory {
  public static final String _SQL_BASETYPE = "ODMRSYS.ODMR_IMPACT_REPORT_DETAIL";
  public static final int _SQL_TYPECODE = OracleTypes.REF;

  REF _ref;

  private static final OdmrImpactReportDetailRef _OdmrImpactReportDetailRefFactory = new OdmrImpactReportDetailRef();

  public static ORADataFactory getORADataFactory() {
    return _OdmrImpactReportDetailRefFactory;
  }

  /* methods */

  public Datum toDatum(Connection c) throws SQLException {
    return _ref;
  }

  public ORAData create(Datum d, int sqlType) throws SQLException {
    if (d == null)
      return null;
    OdmrImpactReportDetailRef r = new OdmrImpactReportDetailRef();
    r._ref = (REF) d;
    return r;
  }

  public static OdmrImpactReportDetailRef cast(ORAData o) throws SQLException {
    if (o == null)
      return null;
    try {
      // This relies on the source's toDatum working without a connection. A datum that is not a
      // REF fails the cast in create and is reported as an SQLException.
      return (OdmrImpactReportDetailRef) getORADataFactory().create(o.toDatum(null), Types.REF);
    } catch (Exception exn) {
      throw new SQLException("Unable to convert " + o.getClass().getName() + " to OdmrImpactReportDetailRef: " + exn.toString());
    }
  }

  public OdmrImpactReportDetail getValue() throws SQLException {
    return (OdmrImpactReportDetail) OdmrImpactReportDetail.getORADataFactory().create(_ref.getSTRUCT(), _SQL_TYPECODE);
  }

  public void setValue(OdmrImpactReportDetail c) throws SQLException {
    // Converts c on the REF's own connection, so the STRUCT is built on the session the REF came
    // from.
    _ref.setValue((STRUCT) c.toDatum(_ref.getJavaSqlConnection()));
  }
}
