/*
 * Maps a five-attribute database object type, four strings and one number, to a Java object and
 * back. The values sit in a MutableStruct at indexes 0 to 4: getters cast a slot to String or
 * BigDecimal, and setters overwrite a slot. The static factory's create builds instances from
 * STRUCT values the driver fetches, and toDatum produces a STRUCT named by _SQL_NAME for binding.
 */
package oracle.dmt.dataminer.core.model.generated.server;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;

import oracle.jpub.runtime.MutableStruct;

/**
  * Wrapper for ODMRSYS.ODMR_HISTOGRAM_POINT SQLType
  */
public class OdmrHistogramPoint implements oracle.sql.ORAData, oracle.sql.ORADataFactory
{



  public static final java.lang.String _SQL_NAME = "ODMRSYS.ODMR_HISTOGRAM_POINT";
  public static final int _SQL_TYPECODE = 2002;

  protected MutableStruct _struct;

  /**
   * Codes in index order: slots 0 to 3 are read as String and carry 12, and slot 4 is read as
   * BigDecimal and carries 2. These must stay in step with the accessor casts.
   */
  protected static int[] _sqlType =  { 12,12,12,12,2 };
  /**
   * No entry is filled in this class, so each attribute is converted as a plain value, not a
   * nested object.
   */
  protected static oracle.sql.ORADataFactory[] _factory = new oracle.sql.ORADataFactory[5];
   
  protected static final OdmrHistogramPoint _OdmrHistogramPointFactory = new OdmrHistogramPoint();
   
  public static oracle.sql.ORADataFactory getORADataFactory()
  { return _OdmrHistogramPointFactory; }

  /**
   * Only true builds a new struct of five empty slots; false keeps whatever _struct already holds.
   */
  protected void _init_struct(boolean init)
  { if (init) _struct = new MutableStruct(new Object[5], _sqlType, _factory); }
   
  public OdmrHistogramPoint() { _init_struct(true); }
   
  /**
   * Sets attributes 0 to 4 in order, and any setter's SQLException leaves the constructor
   * unfinished.
   */
  public OdmrHistogramPoint (String attributeName, String attributeValue, String groupingAttributeName, String groupingAttributeValue, BigDecimal attributePercent) throws SQLException
  { _init_struct(true);
     setAttributeName(attributeName);
      setAttributeValue(attributeValue);
      setGroupingAttributeName(groupingAttributeName);
      setGroupingAttributeValue(groupingAttributeValue);
      setAttributePercent(attributePercent);
   }

  /* ORAData interface */
  public oracle.sql.Datum toDatum(Connection c) throws SQLException
  { 
	  return _struct.toDatum(c, _SQL_NAME); 
  }

  /* ORADataFactory interface */
  public oracle.sql.ORAData create(oracle.sql.Datum d, int sqlType) throws SQLException
  { 
	  return create(null, d, sqlType); 
  }
   
  /**
   * A null datum gives a null result. Otherwise the target, or a new object when o is null, gets a
   * struct wrapping d, which replaces its previous values. sqlType plays no part.
   */
  protected oracle.sql.ORAData create(OdmrHistogramPoint o, oracle.sql.Datum d, int sqlType) throws SQLException
  { if (d == null) return null;
    if (o == null) o = new OdmrHistogramPoint();
    o._struct = new MutableStruct((oracle.sql.STRUCT) d, _sqlType, _factory);
     return o;
  }

  public String getAttributeName() throws SQLException
  { return (String) _struct.getAttribute(0); }

  public void setAttributeName(String attributeName) throws SQLException
  { _struct.setAttribute(0, attributeName); }

  public String getAttributeValue() throws SQLException
  { return (String) _struct.getAttribute(1); }

  public void setAttributeValue(String attributeValue) throws SQLException
  { _struct.setAttribute(1, attributeValue); }

  public String getGroupingAttributeName() throws SQLException
  { return (String) _struct.getAttribute(2); }

  public void setGroupingAttributeName(String groupingAttributeName) throws SQLException
  { _struct.setAttribute(2, groupingAttributeName); }

  public String getGroupingAttributeValue() throws SQLException
  { return (String) _struct.getAttribute(3); }

  public void setGroupingAttributeValue(String groupingAttributeValue) throws SQLException
  { _struct.setAttribute(3, groupingAttributeValue); }

  public BigDecimal getAttributePercent() throws SQLException
  { return (BigDecimal) _struct.getAttribute(4); }

  public void setAttributePercent(BigDecimal attributePercent) throws SQLException
  { _struct.setAttribute(4, attributePercent); }

}
