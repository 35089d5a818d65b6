/*
 * Wraps a REF to a stored ODMRSYS.ODMR_LTABLE_RELATIONSHIP object. The shared factory instance
 * turns REF datums into wrappers through create, and cast re-wraps another ORAData's datum. The
 * getValue and setValue methods dereference the REF to read or replace the referenced object as an
 * OdmrLtableRelationship.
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

public class OdmrLtableRelationshipRef implements ORAData, ORADataFactory {
  public static final String _SQL_BASETYPE = "ODMRSYS.ODMR_LTABLE_RELATIONSHIP";
  public static final int _SQL_TYPECODE = OracleTypes.REF;

  REF _ref;

  private static final OdmrLtableRelationshipRef _OdmrLtableRelationshipRefFactory = new OdmrLtableRelationshipRef();

  public static ORADataFactory getORADataFactory() {
    return _OdmrLtableRelationshipRefFactory;
  }

  /* methods */

  public Datum toDatum(Connection c) throws SQLException {
    return _ref;
  }

  public ORAData create(Datum d, int sqlType) throws SQLException {
    if (d == null)
      return null;
    OdmrLtableRelationshipRef r = new OdmrLtableRelationshipRef();
    r._ref = (REF) d;
    return r;
  }

  /**
   * Returns null for null input. Any failure, including a datum that is not a REF, is rethrown as
   * an SQLException naming the source class.
   */
  public static OdmrLtableRelationshipRef cast(ORAData o) throws SQLException {
    if (o == null)
      return null;
    try {
      return (OdmrLtableRelationshipRef) getORADataFactory().create(o.toDatum(null), Types.REF);
    } catch (Exception exn) {
      throw new SQLException("Unable to convert " + o.getClass().getName() + " to OdmrLtableRelationshipRef: " + exn.toString());
    }
  }

  public OdmrLtableRelationship getValue() throws SQLException {
    // Fetches the referenced object as a STRUCT and builds the wrapper through
    // OdmrLtableRelationship's factory, whose create ignores the REF type code passed here.
    return (OdmrLtableRelationship) OdmrLtableRelationship.getORADataFactory().create(_ref.getSTRUCT(), _SQL_TYPECODE);
  }

  public void setValue(OdmrLtableRelationship c) throws SQLException {
    _ref.setValue((STRUCT) c.toDatum(_ref.getJavaSqlConnection()));
  }
}
