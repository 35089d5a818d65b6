/*
 * Maps a database object type of five attributes to a Java object and back. The values sit in a
 * MutableStruct at indexes 0 to 4; each getter casts its slot to String or BigDecimal, and each
 * setter writes its slot. The driver builds instances from fetched STRUCT values through the
 * static factory's create, and toDatum turns an object back into a STRUCT named by _SQL_NAME for
 * binding.
 */
package oracle.dmt.dataminer.core.model.generated.server;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;

import oracle.jpub.runtime.MutableStruct;

/**
  * Wrapper for ODMRSYS.ODMR_COST_MATRIX_DETAIL SQLType
  */
public class OdmrCostMatrixDetail implements oracle.sql.ORAData, oracle.sql.ORADataFactory
{



  public static final java.lang.String _SQL_NAME = "ODMRSYS.ODMR_COST_MATRIX_DETAIL";
  public static final int _SQL_TYPECODE = 2002;

  protected MutableStruct _struct;

  /**
   * One code per attribute, in index order: the slots read as String carry 12 and those read as
   * BigDecimal carry 2, so changing an accessor's cast means changing its code here too.
   */
  protected static int[] _sqlType =  { 12,2,12,2,2 };
  /**
   * Factories for nested object attributes; nothing in this class fills the five entries, so every
   * attribute is converted as a plain value.
   */
  protected static oracle.sql.ORADataFactory[] _factory = new oracle.sql.ORADataFactory[5];
   
  protected static final OdmrCostMatrixDetail _OdmrCostMatrixDetailFactory = new OdmrCostMatrixDetail();
   
  public static oracle.sql.ORADataFactory getORADataFactory()
  { return _OdmrCostMatrixDetailFactory; }

  /**
   * Only a true argument builds a fresh struct of five empty slots; false leaves _struct as it
   * was.
   */
  protected void _init_struct(boolean init)
  { if (init) _struct = new MutableStruct(new Object[5], _sqlType, _factory); }
   
  public OdmrCostMatrixDetail() { _init_struct(true); }
   
  /**
   * Sets attributes 0 to 4 in order, and any SQLException from a setter escapes the constructor.
   */
  public OdmrCostMatrixDetail (String actualTargetStrValue, BigDecimal actualTargetNumValue, String predictTargetStrValue, BigDecimal predictTargetNumValue, BigDecimal cost) throws SQLException
  { _init_struct(true);
     setActualTargetStrValue(actualTargetStrValue);
      setActualTargetNumValue(actualTargetNumValue);
      setPredictTargetStrValue(predictTargetStrValue);
      setPredictTargetNumValue(predictTargetNumValue);
      setCost(cost);
   }

  /* ORAData interface */
  @Override
public oracle.sql.Datum toDatum(Connection c) throws SQLException
  { 
	  return _struct.toDatum(c, _SQL_NAME); 
  }

  /* ORADataFactory interface */
  @Override
public oracle.sql.ORAData create(oracle.sql.Datum d, int sqlType) throws SQLException
  { 
	  return create(null, d, sqlType); 
  }
   
  /**
   * A null datum gives null, so SQL NULL maps to a Java null. Otherwise the given object, or a new
   * one when o is null, gets a struct built from d, which replaces any earlier values. sqlType is
   * not consulted.
   */
  protected oracle.sql.ORAData create(OdmrCostMatrixDetail o, oracle.sql.Datum d, int sqlType) throws SQLException
  { if (d == null) return null;
    if (o == null) o = new OdmrCostMatrixDetail();
    o._struct = new MutableStruct((oracle.sql.STRUCT) d, _sqlType, _factory);
     return o;
  }

  public String getActualTargetStrValue() throws SQLException
  { return (String) _struct.getAttribute(0); }

  public void setActualTargetStrValue(String actualTargetStrValue) throws SQLException
  { _struct.setAttribute(0, actualTargetStrValue); }

  public BigDecimal getActualTargetNumValue() throws SQLException
  { return (BigDecimal) _struct.getAttribute(1); }

  public void setActualTargetNumValue(BigDecimal actualTargetNumValue) throws SQLException
  { _struct.setAttribute(1, actualTargetNumValue); }

  public String getPredictTargetStrValue() throws SQLException
  { return (String) _struct.getAttribute(2); }

  public void setPredictTargetStrValue(String predictTargetStrValue) throws SQLException
  { _struct.setAttribute(2, predictTargetStrValue); }

  public BigDecimal getPredictTargetNumValue() throws SQLException
  { return (BigDecimal) _struct.getAttribute(3); }

  public void setPredictTargetNumValue(BigDecimal predictTargetNumValue) throws SQLException
  { _struct.setAttribute(3, predictTargetNumValue); }

  public BigDecimal getCost() throws SQLException
  { return (BigDecimal) _struct.getAttribute(4); }

  public void setCost(BigDecimal cost) throws SQLException
  { _struct.setAttribute(4, cost); }

}
