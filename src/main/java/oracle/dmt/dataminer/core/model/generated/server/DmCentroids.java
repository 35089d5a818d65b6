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

public class DmCentroids implements ORAData, ORADataFactory
{
  public static final String _SQL_NAME = "SYS.DM_CENTROIDS";

  public static final int _SQL_TYPECODE = OracleTypes.ARRAY;

  MutableArray _array;

  private static final DmCentroids _DmCentroidsFactory = new DmCentroids();

  public static ORADataFactory getORADataFactory()
  { return _DmCentroidsFactory; }
  /* constructor */

  public DmCentroids()
  {
    this((DmCentroid [])null);
  }

  public DmCentroids(DmCentroid [] a)
  {
    _array = new MutableArray(2002, a, DmCentroid.getORADataFactory());
  }

  public Datum toDatum(Connection c) throws SQLException
  {
    if (__schemaName != null)
    {
      return _array.toDatum(c, __schemaName + "." + _SQL_NAME);
    }
    return _array.toDatum(c, _SQL_NAME);
  }

  public void __setSchemaName(String schemaName)
  {
    this.__schemaName = schemaName;
  }

  private String __schemaName = null;

  public ORAData create(Datum d, int sqlType) throws SQLException
  {
    if (d == null) return null;
    DmCentroids a = new DmCentroids();
    a._array = new MutableArray(2002, (ARRAY) d, DmCentroid.getORADataFactory());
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

  public DmCentroid[] getArray() throws SQLException
  { return (DmCentroid[]) _array.getObjectArray(new DmCentroid[_array.length()]); }


/**
 * getArray - get the ARRAY contents
 * @param index - the start index in the ADT array as a long value
 * @param count - the size of the segment to be retrieved
 * @return the array of values
 */

  public DmCentroid[] getArray(long index, int count) throws SQLException
  { return (DmCentroid[]) _array.getObjectArray(index, new DmCentroid[_array.sliceLength(index, count)]); }


/**
 * setArray - set the ARRAY contents
 * @param a - the array contents 
 */

   public void setArray(DmCentroid[] a) throws SQLException
   { _array.setObjectArray(a); }

/**
 * setArray - set the ARRAY contents
 * @param a - the array contents
 * @param index - the start index in the ADT array
 */

   public void setArray(DmCentroid[] a, long index) throws SQLException
   { _array.setObjectArray(a, index); }

/**
 * getElement - get an element
 * @param index - the array index in a long value
 * @return - element value
 */
   public DmCentroid getElement(long index) throws SQLException
   {  return (DmCentroid) _array.getObjectElement(index);  }


/**
 * setElement - set an element
 * @param a - the element value 
 * @param index - the array index in a long value
 */
   public void setElement(DmCentroid a, long index) throws SQLException
   {  _array.setObjectElement(a, index);  }

}
