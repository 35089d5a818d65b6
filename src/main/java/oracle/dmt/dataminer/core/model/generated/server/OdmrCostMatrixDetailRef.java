/*
 * Holds a database REF to a stored object of the type wrapped by OdmrCostMatrixDetail. The
 * factory's create only keeps the REF it is given. getValue fetches the referenced STRUCT and
 * wraps it, and setValue writes an object back over the REF's own connection.
 */
package oracle.dmt.dataminer.core.model.generated.server;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sql.REF;

/**
  * Wrapper for ODMRSYS.ODMR_COST_MATRIX_DETAIL REFType
  */
public class OdmrCostMatrixDetailRef
   implements oracle.sql.ORAData, oracle.sql.ORADataFactory
{
  public static final java.lang.String _SQL_BASETYPE = "ODMRSYS.ODMR_COST_MATRIX_DETAIL";
  public static final int _SQL_TYPECODE = 2006;



   /**
    * Stays null after the public constructor, so getValue and setValue need an instance made by
    * create or cast.
    */
   REF _ref;

  private static final OdmrCostMatrixDetailRef _OdmrCostMatrixDetailRefFactory = new OdmrCostMatrixDetailRef();
   
  public static oracle.sql.ORADataFactory getORADataFactory()
  { return _OdmrCostMatrixDetailRefFactory; }
   
  /* constructor */
  public OdmrCostMatrixDetailRef()
  {
  }

  /* ORAData interface */
  public oracle.sql.Datum toDatum(Connection c) throws SQLException
  { return _ref; }

  /* ORADataFactory interface */
  public oracle.sql.ORAData create(oracle.sql.Datum d, int sqlType) throws SQLException
  { if (d == null) return null;
    OdmrCostMatrixDetailRef r = new OdmrCostMatrixDetailRef();
    r._ref = (REF) d;
    return r;
  }


 /**
  * A null argument gives null. Otherwise it asks ref for its datum with no connection and rewraps
  * that datum as a REF, and any failure, such as a datum that is not a REF, is rethrown as an
  * SQLException naming the source class.
  */
 public static OdmrCostMatrixDetailRef cast(oracle.sql.ORAData ref) throws SQLException
 {
   if (ref == null) return null;
   try { return (OdmrCostMatrixDetailRef) getORADataFactory().create(ref.toDatum(null), _SQL_TYPECODE); }
   catch (Exception exn)
   { throw new SQLException("Unable to convert " + ref.getClass().getName() + " to OdmrCostMatrixDetailRef: " + exn.toString()); }
 }
                              
  public OdmrCostMatrixDetail getValue() throws SQLException
  {
    return (OdmrCostMatrixDetail) OdmrCostMatrixDetail.getORADataFactory().create(
             _ref.getSTRUCT(), OdmrCostMatrixDetailRef._SQL_TYPECODE);
  }

  public void setValue(OdmrCostMatrixDetail c) throws SQLException
  {
     _ref.setValue((oracle.sql.STRUCT) c.toDatum(_ref.getJavaSqlConnection()));
  }

}
