/*
 * Maps a database VARRAY whose elements are OdmrDataMappingDetail objects. A MutableArray holds
 * the elements and converts each one through OdmrDataMappingDetail's factory, so whole-array,
 * slice and single-element reads come back as typed wrappers. create wraps an ARRAY fetched by the
 * driver, and toDatum rebuilds an ARRAY named by _SQL_NAME for binding.
 */
package oracle.dmt.dataminer.core.model.generated.server;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.jpub.runtime.MutableArray;

/**
  * Wrapper for ODMRSYS.ODMR_DATA_MAPPING VARYING ARRAY
  */
public class OdmrDataMapping implements oracle.sql.ORAData, oracle.sql.ORADataFactory
{
  public static final java.lang.String _SQL_NAME = "ODMRSYS.ODMR_DATA_MAPPING";
  public static final int _SQL_TYPECODE = 2003;



   MutableArray _array;
  private static final OdmrDataMapping _OdmrDataMappingFactory = new OdmrDataMapping();
   
  public static oracle.sql.ORADataFactory getORADataFactory()
  { return _OdmrDataMappingFactory; }
   
  /* constructors */
  public OdmrDataMapping()
  {
    // The cast tells the compiler which constructor a null argument is meant for.
    this((OdmrDataMappingDetail[])null);
  }

  public OdmrDataMapping(OdmrDataMappingDetail[] a)
  {
    // 2002 is the same code the element wrapper reports as its _SQL_TYPECODE, and the element
    // factory turns each stored STRUCT into an OdmrDataMappingDetail.
    _array = new MutableArray(2002, a, OdmrDataMappingDetail.getORADataFactory());
  }


  /* ORAData interface */
  public oracle.sql.Datum toDatum(Connection c) throws SQLException
  {
    return _array.toDatum(c, _SQL_NAME);
  }

  /* ORADataFactory interface */
  public oracle.sql.ORAData create(oracle.sql.Datum d, int sqlType) throws SQLException
  { 
    if (d == null) return null;
    OdmrDataMapping a = new OdmrDataMapping();
    // Replaces the array built by the no-argument constructor with one backed by the fetched
    // ARRAY.
    a._array = new MutableArray(2002, (oracle.sql.ARRAY) d, OdmrDataMappingDetail.getORADataFactory());
    return a;
  }

  public int length() throws SQLException
  { return _array.length(); }

  public int getBaseType() throws SQLException
  { return _array.getBaseType(); }

  public String getBaseTypeName() throws SQLException
  { return _array.getBaseTypeName(); }

  public oracle.sql.ArrayDescriptor getDescriptor() throws SQLException
  { return _array.getDescriptor(); }

  /* array accessor methods */
  public OdmrDataMappingDetail[] getArray() throws SQLException
  { return (OdmrDataMappingDetail[]) _array.getObjectArray(
      new OdmrDataMappingDetail[_array.length()]); }

  /**
   * Sizes the destination with sliceLength(index, count), so the result's length is what the slice
   * reports and need not equal count.
   */
  public OdmrDataMappingDetail[] getArray(long index, int count) throws SQLException
  { return (OdmrDataMappingDetail[]) _array.getObjectArray(index,
      new OdmrDataMappingDetail[_array.sliceLength(index, count)]); }

  public void setArray(OdmrDataMappingDetail[] a) throws SQLException
  { _array.setObjectArray(a); }

  public void setArray(OdmrDataMappingDetail[] a, long index) throws SQLException
  { _array.setObjectArray(a, index); }

  public OdmrDataMappingDetail getElement(long index) throws SQLException
  { return (OdmrDataMappingDetail) _array.getObjectElement(index); }

  public void setElement(OdmrDataMappingDetail a, long index) throws SQLException
  { _array.setObjectElement(a, index); }
}
