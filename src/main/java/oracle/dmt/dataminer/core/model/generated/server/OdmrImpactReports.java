package oracle.dmt.dataminer.core.model.generated.server;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.jdbc.OracleTypes;
import oracle.jpub.runtime.MutableArray;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.Datum;
import oracle.sql.ORAData;
import oracle.sql.ORADataFactory;

/**
 * Wrapper for the ODMRSYS.ODMR_IMPACT_REPORTS collection. Elements are converted through
 * OdmrImpactReportDetail's factory.
 */
public class OdmrImpactReports implements ORAData, ORADataFactory
{
  public static final String _SQL_NAME = "ODMRSYS.ODMR_IMPACT_REPORTS";

  public static final int _SQL_TYPECODE = OracleTypes.ARRAY;

  MutableArray _array;

  /**
   * Used only as a factory. Because create builds a new instance on each call, this one holds no
   * elements of its own.
   */
  private static final OdmrImpactReports _OdmrImpactReportsFactory = new OdmrImpactReports();

  public static ORADataFactory getORADataFactory()
  { return _OdmrImpactReportsFactory; }
  /* constructor */

  public OdmrImpactReports()
  {
    // Starts with no elements. create swaps in a real _array straight after calling this.
    this((OdmrImpactReportDetail [])null);
  }

  public OdmrImpactReports(OdmrImpactReportDetail [] a)
  {
    _array = new MutableArray(2002, a, OdmrImpactReportDetail.getORADataFactory());
  }

  public Datum toDatum(Connection c) throws SQLException
  {
    // There is no schema override here, unlike the histogram collections, so the type is always
    // looked up as _SQL_NAME.
    return _array.toDatum(c, _SQL_NAME);
  }

  public ORAData create(Datum d, int sqlType) throws SQLException
  {
    // A SQL null gives null rather than an empty wrapper.
    if (d == null) return null;
    OdmrImpactReports a = new OdmrImpactReports();
    // Replaces the array made by the no-arg constructor. A Datum that is not an ARRAY fails the
    // cast.
    a._array = new MutableArray(2002, (ARRAY) d, OdmrImpactReportDetail.getORADataFactory());
    return a;
  }

  public int length() throws SQLException
  { return _array.length(); }

  public int getBaseType() throws SQLException
  { return _array.getBaseType(); }

  public String getBaseTypeName() throws SQLException
  { return _array.getBaseTypeName(); }

  public ArrayDescriptor getDescriptor() throws SQLException
  { return _array.getDescriptor(); }

  /* array accessor methods */

/**
 * getArray - get the ARRAY contents
 * @return the array of values
 */

  public OdmrImpactReportDetail[] getArray() throws SQLException
  { return (OdmrImpactReportDetail[]) _array.getObjectArray(new OdmrImpactReportDetail[_array.length()]); }


/**
 * getArray - get the ARRAY contents
 * @param index - the start index in the ADT array as a long value
 * @param count - the size of the segment to be retrieved
 * @return the array of values
 */

  public OdmrImpactReportDetail[] getArray(long index, int count) throws SQLException
  { return (OdmrImpactReportDetail[]) _array.getObjectArray(index, new OdmrImpactReportDetail[_array.sliceLength(index, count)]); }


/**
 * setArray - set the ARRAY contents
 * @param a - the array contents 
 */

   public void setArray(OdmrImpactReportDetail[] a) throws SQLException
   { _array.setObjectArray(a); }

/**
 * setArray - set the ARRAY contents
 * @param a - the array contents
 * @param index - the start index in the ADT array
 */

   public void setArray(OdmrImpactReportDetail[] a, long index) throws SQLException
   { _array.setObjectArray(a, index); }

/**
 * getElement - get an element
 * @param index - the array index in a long value
 * @return - element value
 */
   public OdmrImpactReportDetail getElement(long index) throws SQLException
   {  return (OdmrImpactReportDetail) _array.getObjectElement(index);  }


/**
 * setElement - set an element
 * @param a - the element value 
 * @param index - the array index in a long value
 */
   public void setElement(OdmrImpactReportDetail a, long index) throws SQLException
   {  _array.setObjectElement(a, index);  }

}
