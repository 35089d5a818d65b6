/*
 * Maps the five-attribute ODMRSYS.ODMR_IMPACT_REPORT_DETAIL object type to Java, and every
 * attribute is read and written as a String by position. A MutableStruct holds the values, and the
 * static type-code and factory arrays describe each position. The getters and setters index into
 * those positions. The create method wraps a STRUCT fetched from the database, and toDatum builds
 * one on a given connection.
 */
package oracle.dmt.dataminer.core.model.generated.server;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.jdbc.OracleTypes;
import oracle.jpub.runtime.MutableStruct;
import oracle.sql.Datum;
import oracle.sql.ORAData;
import oracle.sql.ORADataFactory;
import oracle.sql.STRUCT;

public class OdmrImpactReportDetail implements ORAData, ORADataFactory
{
  public static final String _SQL_NAME = "ODMRSYS.ODMR_IMPACT_REPORT_DETAIL";
  public static final int _SQL_TYPECODE = OracleTypes.STRUCT;

  protected MutableStruct _struct;

  /**
   * Holds one type code per attribute, in the same order as the accessor indexes 0 to 4.
   * Reordering these without changing the accessors would misread values.
   */
  protected static int[] _sqlType =  { 12,12,12,12,12 };
  /**
   * All five entries stay null, because no attribute is a nested object needing its own factory.
   */
  protected static ORADataFactory[] _factory = new ORADataFactory[5];
  /**
   * Declared after _sqlType and _factory so those arrays are already set when this instance is
   * built, since static fields initialize in textual order.
   */
  protected static final OdmrImpactReportDetail _OdmrImpactReportDetailFactory = new OdmrImpactReportDetail();

  public static ORADataFactory getORADataFactory()
  { return _OdmrImpactReportDetailFactory; }

  /* constructors */
  protected void _init_struct(boolean init)
  {
    if (init) _struct = new MutableStruct(new Object[5], _sqlType, _factory);
  }
  public OdmrImpactReportDetail()
  {
    _init_struct(true);
  }
  public OdmrImpactReportDetail(String p_object, String p_object_type, String p_used_by, String p_used_by_type, String p_action) throws SQLException
  {
    _init_struct(true);
    setObject(p_object);
    setObjectType(p_object_type);
    setUsedBy(p_used_by);
    setUsedByType(p_used_by_type);
    setAction(p_action);
  }

  /* ORAData interface */
  public Datum toDatum(Connection c) throws SQLException
  {
    return _struct.toDatum(c, _SQL_NAME);
  }

  public ORAData create(Datum d, int sqlType) throws SQLException
  {
    return create(null, d, sqlType);
  }

  /**
   * Reuses o when it is given and otherwise makes a new instance. The sqlType argument is never
   * consulted, and a null datum gives null rather than an empty object.
   */
  protected ORAData create(OdmrImpactReportDetail o, Datum d, int sqlType) throws SQLException
  {
    if (d == null) return null;
    if (o == null) o = new OdmrImpactReportDetail();
    o._struct = new MutableStruct((STRUCT) d, _sqlType, _factory);
    return o;
  }

  public String getObject()
   throws SQLException
  { return (String) _struct.getAttribute(0); }

  public void setObject(String p_object)
   throws SQLException
  { _struct.setAttribute(0, p_object); }

  public String getObjectType()
   throws SQLException
  { return (String) _struct.getAttribute(1); }

  public void setObjectType(String p_object_type)
   throws SQLException
  { _struct.setAttribute(1, p_object_type); }

  public String getUsedBy()
   throws SQLException
  { return (String) _struct.getAttribute(2); }

  public void setUsedBy(String p_used_by)
   throws SQLException
  { _struct.setAttribute(2, p_used_by); }

  public String getUsedByType()
   throws SQLException
  { return (String) _struct.getAttribute(3); }

  public void setUsedByType(String p_used_by_type)
   throws SQLException
  { _struct.setAttribute(3, p_used_by_type); }

  public String getAction()
   throws SQLException
  { return (String) _struct.getAttribute(4); }

  public void setAction(String p_action)
   throws SQLException
  { _struct.setAttribute(4, p_action); }

}
