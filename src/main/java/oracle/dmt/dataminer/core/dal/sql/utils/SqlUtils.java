package oracle.dmt.dataminer.core.dal.sql.utils;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

import oracle.dmt.dataminer.core.utils.StringUtils;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ORAData;

/**
 * Utilities designed to simplify interaction with the JDBC API.
 */
public class SqlUtils {

  /**
   * Where the percentage marks are placed around a LIKE value.
   */
  public enum LikeMode {
    STARTS,
    CONTAINS,
    ENDS,
  }

  /**
   * Builds an indexed variable name from a prefix and a zero-based index. For example, prefix "ID"
   * and index 2 give "ID2".
   */
  private static final String FORMAT = "%s%d";
  
  /**
   * VALUE is the token replaced by the caller's string. The % marks in the templates are LIKE
   * wildcards.
   */
  private static final String VALUE        = "{$VALUE}";
  private static final String LIKE_STARTS  = "{$VALUE}%";
  private static final String LIKE_CONTAINS= "%{$VALUE}%";
  private static final String LIKE_ENDS    = "%{$VALUE}";

  /**
   * Sets a filter on the given column using the LIKE predicate. Accepts the LIKE mode and surrounds the string
   * value with the percentage marks accordingly. Nothing is bound if the value is null.
   *
   * @param ops
   *          The prepared statement to bind the variables to.
   * @param column
   *          The name of the column we are making a filter on.
   * @param value
   *          The string argument we are using for the like condition.
   * @param mode
   *          The type of LIKE mode we are going to add to the constructed string.
   * @throws SQLException
   */
  public static void setLikeParameter(final OraclePreparedStatement ops, final String column, final String value, final LikeMode mode) throws SQLException {
    // A null value returns before anything is bound, so the named variable keeps any earlier
    // binding or stays unbound.
    if(value == null) return;

    String like = null;
    // A null mode throws NullPointerException here, since Java switches on an enum via its
    // ordinal.
    switch(mode) {
      // Example: value "abc" becomes "%abc%" for CONTAINS, "%abc" for ENDS and "abc%" for STARTS.
      case CONTAINS: like = StringUtils.getReplacedString(LIKE_CONTAINS, VALUE, value); break;
      case ENDS:     like = StringUtils.getReplacedString(LIKE_ENDS,     VALUE, value); break;
      case STARTS:   like = StringUtils.getReplacedString(LIKE_STARTS,   VALUE, value); break;
      // All three constants are handled above, so this branch is reached only if a new mode is
      // added without a case. With assertions off, like is then still null when bound.
      default:
        assert false: "LIKE mode is not supported.";
    }
    ops.setStringAtName(column, like);
  }

  /**
   * Binds each string of the list to an indexed variable of the prepared statement.
   *
   * @param ops
   *          The prepared statement to bind the variables to.
   * @param name
   *          The name prefix of the indexed variables.
   * @param list
   *          The string arguments, bound in order of their index.
   * @throws SQLException
   */
  public static void setStringParameterList(final OraclePreparedStatement ops, final String name, final List<String> list) throws SQLException {
    // The variables are named name0, name1, … in list order. An empty list binds nothing, and a
    // null list throws NullPointerException.
    int i = 0;
    String str;
    // The for-update clause runs after the body, so str is already assigned to the current element
    // when it is bound. The index then moves on by one.
    for(Iterator<String> iter = list.iterator(); iter.hasNext(); ops.setStringAtName(
      String.format(FORMAT, name, i++), str))
      str = iter.next();
  }

  /**
   * Binds each integer of the list to an indexed variable of the prepared statement.
   *
   * @param ops
   *          The prepared statement to bind the variables to.
   * @param name
   *          The name prefix of the indexed variables.
   * @param list
   *          The integer arguments, bound in order of their index.
   * @throws SQLException
   */
  public static void setIntParameterList(final OraclePreparedStatement ops, final String name, final List<Integer> list) throws SQLException {
    int i = 0;
    Integer n;
    // A null element throws NullPointerException on intValue(). Elements bound before it stay
    // bound.
    for(Iterator<Integer> iter = list.iterator(); iter.hasNext(); ops.setIntAtName(
      String.format(FORMAT, name, i++), n.intValue()))
      n = iter.next();
  }

  /**
   * Binds each long of the list to an indexed variable of the prepared statement.
   *
   * @param ops
   *          The prepared statement to bind the variables to.
   * @param name
   *          The name prefix of the indexed variables.
   * @param list
   *          The long arguments, bound in order of their index.
   * @throws SQLException
   */
  public static void setLongParameterList(final OraclePreparedStatement ops, final String name, final List<Long> list) throws SQLException {
    int i = 0;
    Long n;
    // A null element throws NullPointerException on longValue(). Elements bound before it stay
    // bound.
    for(Iterator<Long> iter = list.iterator(); iter.hasNext(); ops.setLongAtName(
      String.format(FORMAT, name, i++), n.longValue()))
      n = iter.next();
  }

  /**
   * Binds each double of the list to an indexed variable of the prepared statement.
   *
   * @param ops
   *          The prepared statement to bind the variables to.
   * @param name
   *          The name prefix of the indexed variables.
   * @param list
   *          The double arguments, bound in order of their index.
   * @throws SQLException
   */
  public static void setDoubleParameterList(final OraclePreparedStatement ops, final String name, final List<Double> list) throws SQLException {
    int i = 0;
    Double n;
    // A null element throws NullPointerException on doubleValue(). Elements bound before it stay
    // bound.
    for(Iterator<Double> iter = list.iterator(); iter.hasNext(); ops.setDoubleAtName(
      String.format(FORMAT, name, i++), n.doubleValue()))
      n = iter.next();
  }

  /**
   * Binds each BigDecimal of the list to an indexed variable of the prepared statement.
   *
   * @param ops
   *          The prepared statement to bind the variables to.
   * @param name
   *          The name prefix of the indexed variables.
   * @param list
   *          The BigDecimal arguments, bound in order of their index.
   * @throws SQLException
   */
  public static void setBigDecimalParameterList(final OraclePreparedStatement ops, final String name, final List<BigDecimal> list) throws SQLException {
    int i = 0;
    BigDecimal n;
    // BigDecimal elements are passed without unboxing, so a null element reaches
    // setBigDecimalAtName as is.
    for(Iterator<BigDecimal> iter = list.iterator(); iter.hasNext(); ops.setBigDecimalAtName(
      String.format(FORMAT, name, i++), n))
      n = iter.next();
  }

  /**
   * Binds the value, or SQL NULL if the value is null.
   *
   * @param ops
   *          The prepared statement to bind the variables to.
   * @param name
   *          The address of the named variable.
   * @param value
   *          The integer argument to bind.
   * @throws SQLException
   */
  public static final void setIntOrNullAtName(final OraclePreparedStatement ops, final String name, final Integer value) throws SQLException {
    // The null is bound with type INTEGER, so the variable is always bound, unlike setIntAtName.
    if(!setIntAtName(ops, name, value)) ops.setNullAtName(name, OracleTypes.INTEGER);
  }

  /**
   * The value of this parameter is only set if it doesn't equal null.
   *
   * @param ops
   *          The prepared statement to bind the variables to.
   * @param name
   *          The address of the named variable.
   * @param value
   *          The integer argument to bind.
   * @return whether the value was bound
   * @throws SQLException
   */
  public static final boolean setIntAtName(final OraclePreparedStatement ops, final String name, final Integer value) throws SQLException {
    // The return value lets the OrNull variants fall back to binding SQL NULL.
    boolean changed = value != null;
    if(changed)
      ops.setIntAtName(name, value.intValue());
    return changed;
  }

  /**
   * Binds the value, or SQL NULL if the value is null.
   *
   * @param ops
   *          The prepared statement to bind the variables to.
   * @param name
   *          The address of the named variable.
   * @param value
   *          The double argument to bind.
   * @throws SQLException
   */
  public static final void setDoubleOrNullAtName(final OraclePreparedStatement ops, final String name, final Double value) throws SQLException {
    // The null is bound with type DOUBLE, so the variable is always bound.
    if(!setDoubleAtName(ops, name, value)) ops.setNullAtName(name, OracleTypes.DOUBLE);
  }

  /**
   * The value of this parameter is only set if it doesn't equal null.
   *
   * @param ops
   *          The prepared statement to bind the variables to.
   * @param name
   *          The address of the named variable.
   * @param value
   *          The double argument to bind.
   * @return whether the value was bound
   * @throws SQLException
   */
  public static final boolean setDoubleAtName(final OraclePreparedStatement ops, final String name, final Double value) throws SQLException {
    boolean changed = value != null;
    if(changed)
      ops.setDoubleAtName(name, value.doubleValue());
    return changed;
  }

  /**
   * Binds the value, or SQL NULL if the value is null.
   *
   * @param ops
   *          The prepared statement to bind the variables to.
   * @param name
   *          The address of the named variable.
   * @param value
   *          The string argument to bind.
   * @throws SQLException
   */
  public static final void setStringOrNullAtName(final OraclePreparedStatement ops, final String name, final String value) throws SQLException {
    // The null is bound with type VARCHAR, so the variable is always bound.
    if(!setStringAtName(ops, name, value)) ops.setNullAtName(name, OracleTypes.VARCHAR);
  }

  /**
   * The value of this parameter is only set if it doesn't equal null.
   *
   * @param ops
   *          The prepared statement to bind the variables to.
   * @param name
   *          The address of the named variable.
   * @param value
   *          The string argument to bind.
   * @return whether the value was bound
   * @throws SQLException
   */
  public static final boolean setStringAtName(final OraclePreparedStatement ops, final String name, final String value) throws SQLException {
    boolean changed = value != null;
    if(changed)
      ops.setStringAtName(name, value);
    return changed;
  }

  /**
   * Binds the value, or SQL NULL of the given type if the value is null.
   *
   * @param ops
   *          The prepared statement to bind the variables to.
   * @param name
   *          The address of the named variable.
   * @param sqlType
   *          The variable's SQL type.
   * @param typeName
   *          The variable's type name.
   * @param value
   *          The ORAData argument to bind.
   * @throws SQLException
   */
  public static final void setORADataOrNullAtName(final OraclePreparedStatement ops, final String name, final int sqlType, final String typeName, final ORAData value) throws SQLException {
    // User-defined types need both the SQL type code and the type name to bind a typed NULL. That
    // is why the caller must supply them.
    if(!setORADataAtName(ops, name, value)) ops.setNullAtName(name, sqlType, typeName);
  }

  /**
   * The value of this parameter is only set if it doesn't equal null.
   *
   * @param ops
   *          The prepared statement to bind the variables to.
   * @param name
   *          The address of the named variable.
   * @param value
   *          The ORAData argument to bind.
   * @return whether the value was bound
   * @throws SQLException
   */
  public static final boolean setORADataAtName(final OraclePreparedStatement ops, final String name, final ORAData value) throws SQLException {
    // This follows the same contract as the other setters: true only when a value was bound.
    boolean changed = false;
    if(value != null) {
      ops.setORADataAtName(name, value);
      changed = true;
    }
    return changed;
  }

}
