/*
 * Holds a database REF to a stored object of the type wrapped by OdmrHistogramPointEx. create
 * keeps the REF the driver passes, getValue dereferences it into an OdmrHistogramPointEx, and
 * setValue stores an object back over the REF's connection.
 */
package oracle.dmt.dataminer.core.model.generated.server;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sql.REF;

/**
  * Wrapper for ODMRSYS.ODMR_HISTOGRAM_POINT_EX REFType
  */
public class OdmrHistogramPointExRef
   implements oracle.sql.ORAData, oracle.sql.ORADataFactory
{
  public static final java.lang.String _SQL_BASETYPE = "ODMRSYS.ODMR_HISTOGRAM_POINT_EX";
  public static final int _SQL_TYPECODE = 2006;



   /**
    * Left null by the public constructor, so getValue and setValue only work on instances from
    * create or cast.
    */
   REF _ref;

  private static final OdmrHistogramPointExRef _OdmrHistogramPointExRefFactory = new OdmrHistogramPointExRef();
   
  public static oracle.sql.ORADataFactory getORADataFactory()
  { return _OdmrHistogramPointExRefFactory; }
   
  /* constructor */
  public OdmrHistogramPointExRef()
  {
  }

  /* ORAData interface */
  public oracle.sql.Datum toDatum(Connection c) throws SQLException
  { return _ref; }

  /* ORADataFactory interface */
  public oracle.sql.ORAData create(oracle.sql.Datum d, int sqlType) throws SQLException
  { if (d == null) return null;
    OdmrHistogramPointExRef r = new OdmrHistogramPointExRef();
    r._ref = (REF) d;
    return r;
  }


 /**
  * A null argument yields null. Otherwise ref's datum, fetched with no connection, is rewrapped as
  * a REF, and any exception, such as a datum that is not a REF, is rethrown as an SQLException
  * naming the source class.
  */
 public static OdmrHistogramPointExRef cast(oracle.sql.ORAData ref) throws SQLException
 {
   if (ref == null) return null;
   try { return (OdmrHistogramPointExRef) getORADataFactory().create(ref.toDatum(null), _SQL_TYPECODE); }
   catch (Exception exn)
   { throw new SQLException("Unable to convert " + ref.getClass().getName() + " to OdmrHistogramPointExRef: " + exn.toString()); }
 }
                              
  public OdmrHistogramPointEx getValue() throws SQLException
  {
    return (OdmrHistogramPointEx) OdmrHistogramPointEx.getORADataFactory().create(
             _ref.getSTRUCT(), OdmrHistogramPointExRef._SQL_TYPECODE);
  }

  /**
   * Converts c with the REF's own connection, so the STRUCT is built for the session the REF came
   * from.
   */
  public void setValue(OdmrHistogramPointEx c) throws SQLException
  {
     _ref.setValue((oracle.sql.STRUCT) c.toDatum(_ref.getJavaSqlConnection()));
  }

}
