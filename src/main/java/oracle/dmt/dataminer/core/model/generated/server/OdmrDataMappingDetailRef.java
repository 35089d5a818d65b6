/*
 * Holds a database REF to a stored object of the type wrapped by OdmrDataMappingDetail. create
 * only stores the REF the driver hands it, getValue dereferences it into an OdmrDataMappingDetail,
 * and setValue writes one back over the connection the REF belongs to.
 */
package oracle.dmt.dataminer.core.model.generated.server;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sql.REF;

/**
  * Wrapper for ODMRSYS.ODMR_DATA_MAPPING_DETAIL REFType
  */
public class OdmrDataMappingDetailRef
   implements oracle.sql.ORAData, oracle.sql.ORADataFactory
{
  public static final java.lang.String _SQL_BASETYPE = "ODMRSYS.ODMR_DATA_MAPPING_DETAIL";
  public static final int _SQL_TYPECODE = 2006;



   /**
    * Null until create assigns it, so getValue and setValue need an instance obtained from create
    * or cast, not from the public constructor.
    */
   REF _ref;

  private static final OdmrDataMappingDetailRef _OdmrDataMappingDetailRefFactory = new OdmrDataMappingDetailRef();
   
  public static oracle.sql.ORADataFactory getORADataFactory()
  { return _OdmrDataMappingDetailRefFactory; }
   
  /* constructor */
  public OdmrDataMappingDetailRef()
  {
  }

  /* ORAData interface */
  public oracle.sql.Datum toDatum(Connection c) throws SQLException
  { return _ref; }

  /* ORADataFactory interface */
  public oracle.sql.ORAData create(oracle.sql.Datum d, int sqlType) throws SQLException
  { if (d == null) return null;
    OdmrDataMappingDetailRef r = new OdmrDataMappingDetailRef();
    r._ref = (REF) d;
    return r;
  }


 /**
  * A null argument yields null. Otherwise the datum of ref, taken with a null connection, is
  * rewrapped as a REF, and any exception, for example a non-REF datum failing the cast, becomes an
  * SQLException naming the source class.
  */
 public static OdmrDataMappingDetailRef cast(oracle.sql.ORAData ref) throws SQLException
 {
   if (ref == null) return null;
   try { return (OdmrDataMappingDetailRef) getORADataFactory().create(ref.toDatum(null), _SQL_TYPECODE); }
   catch (Exception exn)
   { throw new SQLException("Unable to convert " + ref.getClass().getName() + " to OdmrDataMappingDetailRef: " + exn.toString()); }
 }
                              
  /**
   * The type code passed along is not consulted by the struct factory, which builds the result
   * from the STRUCT alone.
   */
  public OdmrDataMappingDetail getValue() throws SQLException
  {
    return (OdmrDataMappingDetail) OdmrDataMappingDetail.getORADataFactory().create(
             _ref.getSTRUCT(), OdmrDataMappingDetailRef._SQL_TYPECODE);
  }

  public void setValue(OdmrDataMappingDetail c) throws SQLException
  {
     _ref.setValue((oracle.sql.STRUCT) c.toDatum(_ref.getJavaSqlConnection()));
  }

}
