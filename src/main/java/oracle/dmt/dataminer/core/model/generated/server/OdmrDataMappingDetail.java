/*
 * Maps a five-attribute database object type, two numeric values followed by three strings, to a
 * Java object and back. The values sit in a MutableStruct at indexes 0 to 4, which every getter
 * reads with a cast and every setter writes. The static factory's create builds instances from
 * fetched STRUCT values, including the elements of OdmrDataMapping, and toDatum returns a STRUCT
 * named by _SQL_NAME.
 */
package oracle.dmt.dataminer.core.model.generated.server;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;

import oracle.jpub.runtime.MutableStruct;

/**
  * Wrapper for ODMRSYS.ODMR_DATA_MAPPING_DETAIL SQLType
  */
public class OdmrDataMappingDetail implements oracle.sql.ORAData, oracle.sql.ORADataFactory
{



  public static final java.lang.String _SQL_NAME = "ODMRSYS.ODMR_DATA_MAPPING_DETAIL";
  public static final int _SQL_TYPECODE = 2002;

  protected MutableStruct _struct;

  /**
   * Index-ordered codes: the two slots read as BigDecimal carry 2 and the three read as String
   * carry 12, so an accessor's cast and its code must change together.
   */
  protected static int[] _sqlType =  { 2,2,12,12,12 };
  /**
   * All five entries stay null in this class, so no attribute is converted as a nested object.
   */
  protected static oracle.sql.ORADataFactory[] _factory = new oracle.sql.ORADataFactory[5];
   
  /**
   * Built through the no-argument constructor, so the shared factory instance carries its own
   * empty struct. Only create ever hands out new objects.
   */
  protected static final OdmrDataMappingDetail _OdmrDataMappingDetailFactory = new OdmrDataMappingDetail();
   
  public static oracle.sql.ORADataFactory getORADataFactory()
  { return _OdmrDataMappingDetailFactory; }

  protected void _init_struct(boolean init)
  { if (init) _struct = new MutableStruct(new Object[5], _sqlType, _factory); }
   
  public OdmrDataMappingDetail() { _init_struct(true); }
   
  /**
   * Sets attributes 0 to 4 in order, and a failing setter's SQLException propagates out.
   */
  public OdmrDataMappingDetail (BigDecimal sourceTableId, BigDecimal sourceColumnId, String targetSchema, String targetTable, String targetColumn) throws SQLException
  { _init_struct(true);
     setSourceTableId(sourceTableId);
      setSourceColumnId(sourceColumnId);
      setTargetSchema(targetSchema);
      setTargetTable(targetTable);
      setTargetColumn(targetColumn);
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
   * Returns null for a null datum. Otherwise it fills o, or a new object when o is null, with a
   * struct wrapping d, which discards any values o held. sqlType is ignored.
   */
  protected oracle.sql.ORAData create(OdmrDataMappingDetail o, oracle.sql.Datum d, int sqlType) throws SQLException
  { if (d == null) return null;
    if (o == null) o = new OdmrDataMappingDetail();
    o._struct = new MutableStruct((oracle.sql.STRUCT) d, _sqlType, _factory);
     return o;
  }

  public BigDecimal getSourceTableId() throws SQLException
  { return (BigDecimal) _struct.getAttribute(0); }

  public void setSourceTableId(BigDecimal sourceTableId) throws SQLException
  { _struct.setAttribute(0, sourceTableId); }

  public BigDecimal getSourceColumnId() throws SQLException
  { return (BigDecimal) _struct.getAttribute(1); }

  public void setSourceColumnId(BigDecimal sourceColumnId) throws SQLException
  { _struct.setAttribute(1, sourceColumnId); }

  public String getTargetSchema() throws SQLException
  { return (String) _struct.getAttribute(2); }

  public void setTargetSchema(String targetSchema) throws SQLException
  { _struct.setAttribute(2, targetSchema); }

  public String getTargetTable() throws SQLException
  { return (String) _struct.getAttribute(3); }

  public void setTargetTable(String targetTable) throws SQLException
  { _struct.setAttribute(3, targetTable); }

  public String getTargetColumn() throws SQLException
  { return (String) _struct.getAttribute(4); }

  public void setTargetColumn(String targetColumn) throws SQLException
  { _struct.setAttribute(4, targetColumn); }

}
