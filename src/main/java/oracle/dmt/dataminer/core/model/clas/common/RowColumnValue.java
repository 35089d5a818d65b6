/*
 * Bundles a row key, a column key and a cell value, as returned by Matrix.getRowColumnValue.
 */
package oracle.dmt.dataminer.core.model.clas.common;

import java.math.BigDecimal;

public class RowColumnValue {
  public Object _row, _col;
  public BigDecimal _value;

  public RowColumnValue(Object row, Object col, BigDecimal value) {
    _row = row;
    _col = col;
    _value = value;
  }
}
