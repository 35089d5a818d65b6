/*
 * Maps the ODMRSYS.ODMR_LTABLE_RELATIONSHIP object type to Java. It has three numeric ids read as
 * BigDecimal, plus a key collection held as OdmrTableRelationshipKeys. Values live by position in
 * a MutableStruct, and static type-code and factory arrays describe each slot. The create method
 * wraps a STRUCT from the database, and toDatum builds one on a given connection.
 */
package oracle.dmt.dataminer.core.model.generated.server;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;

import oracle.jdbc.OracleTypes;
import oracle.jpub.runtime.MutableStruct;
import oracle.sql.Datum;
import oracle.sql.ORAData;
import oracle.sql.ORADataFactory;
import oracle.sql.STRUCT;

public class OdmrLtableRelationship implements ORAData, ORADataFactory {
  public static final String _SQL_NAME = "ODMRSYS.ODMR_LTABLE_RELATIONSHIP";
  public static final int _SQL_TYPECODE = OracleTypes.STRUCT;

  protected MutableStruct _struct;

  /**
   * Positions 0 to 2 are the relationship, parent-table and child-table ids, and position 3 is the
   * keys array. The accessors below use these same indexes.
   */
  protected static int[] _sqlType = { 2, 2, 2, OracleTypes.ARRAY };
  protected static ORADataFactory[] _factory = new ORADataFactory[4];
  static {
    // Only the keys slot gets a factory, so that ARRAY converts to OdmrTableRelationshipKeys. This
    // block runs before the singleton below is created, because static initializers execute in
    // textual order.
    _factory[3] = OdmrTableRelationshipKeys.getORADataFactory();
  }
  protected static final OdmrLtableRelationship _OdmrLtableRelationshipFactory = new OdmrLtableRelationship();

  public static ORADataFactory getORADataFactory() {
    return _OdmrLtableRelationshipFactory;
  }

  /* constructors */
  protected void _init_struct(boolean init) {
    if (init)
      _struct = new MutableStruct(new Object[4], _sqlType, _factory);
  }

  public OdmrLtableRelationship() {
    _init_struct(true);
  }

  /**
   * Each setter writes into the struct allocated just before, so _init_struct must run first.
   */
  public OdmrLtableRelationship(BigDecimal p_relationship_id, BigDecimal p_parent_table_id, BigDecimal p_child_table_id, OdmrTableRelationshipKeys p_rel_keys)
    throws SQLException
  {
    _init_struct(true);
    setRelationshipId(p_relationship_id);
    setParentTableId(p_parent_table_id);
    setChildTableId(p_child_table_id);
    setRelKeys(p_rel_keys);
  }

  /* ORAData interface */
  public Datum toDatum(Connection c) throws SQLException {
    return _struct.toDatum(c, _SQL_NAME);
  }

  public ORAData create(Datum d, int sqlType) throws SQLException {
    return create(null, d, sqlType);
  }

  /**
   * Reuses o if it is given and otherwise makes a new instance. The sqlType argument is ignored,
   * and a null datum yields null.
   */
  protected ORAData create(OdmrLtableRelationship o, Datum d, int sqlType) throws SQLException {
    if (d == null)
      return null;
    if (o == null)
      o = new OdmrLtableRelationship();
    o._struct = new MutableStruct((STRUCT) d, _sqlType, _factory);
    return o;
  }

  public BigDecimal getRelationshipId() throws SQLException {
    return (BigDecimal) _struct.getAttribute(0);
  }

  public void setRelationshipId(BigDecimal p_relationship_id) throws SQLException {
    _struct.setAttribute(0, p_relationship_id);
  }

  public BigDecimal getParentTableId() throws SQLException {
    return (BigDecimal) _struct.getAttribute(1);
  }

  public void setParentTableId(BigDecimal p_parent_table_id) throws SQLException {
    _struct.setAttribute(1, p_parent_table_id);
  }

  public BigDecimal getChildTableId() throws SQLException {
    return (BigDecimal) _struct.getAttribute(2);
  }

  public void setChildTableId(BigDecimal p_child_table_id) throws SQLException {
    _struct.setAttribute(2, p_child_table_id);
  }

  public OdmrTableRelationshipKeys getRelKeys() throws SQLException {
    return (OdmrTableRelationshipKeys) _struct.getAttribute(3);
  }

  public void setRelKeys(OdmrTableRelationshipKeys p_rel_keys) throws SQLException {
    _struct.setAttribute(3, p_rel_keys);
  }
}
