/*
 * Stores a sparse grid of BigDecimal cells keyed by arbitrary row and column objects in a TreeMap
 * of TreeMaps, so rows and columns both sort by key. rowMap and colMap map int positions to those
 * keys, which lets subclasses address cells by index through getValue, setValue and
 * getRowColumnValue. Each addRow and addCol rebuilds the matching index. colMap is rebuilt from
 * whichever row map was last passed to addCol, so index access assumes rows share column keys. Row
 * keys must be mutually comparable, and so must the column keys within a row.
 */
package oracle.dmt.dataminer.core.model.clas.common;

import java.lang.reflect.Array;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

public class Matrix {
  private Map<Integer, Object> rowMap = new Hashtable<Integer, Object>();
  private Map<Integer, Object> colMap = new Hashtable<Integer, Object>();
  private Map<Object, TreeMap<Object, BigDecimal>> matrixMap =
    new TreeMap<Object, TreeMap<Object, BigDecimal>>();

  protected Matrix() {
  }

  public boolean isEmpty() {
    return matrixMap.isEmpty();
  }

  /**
   * Returns null when an index is unknown. When both keys exist but the cell is absent, it still
   * returns a RowColumnValue, with a null value.
   */
  protected RowColumnValue getRowColumnValue(int row, int col) {
    Object rkey = rowMap.get(row);
    if (rkey == null)
      return null;
    TreeMap<Object, BigDecimal> rmap = matrixMap.get(rkey);
    if (null == rmap)
      return null;

    Object ckey = colMap.get(col);
    if (ckey == null)
      return null;
    BigDecimal obj = rmap.get(ckey);
    return new RowColumnValue(rkey, ckey, obj);
  }

  protected BigDecimal getValue(int row, int col) {
    Object rkey = rowMap.get(row);
    if (rkey == null)
      return null;
    TreeMap<Object, BigDecimal> rmap = matrixMap.get(rkey);
    if (null == rmap)
      return null;

    Object ckey = colMap.get(col);
    if (ckey == null)
      return null;
    return rmap.get(ckey);
  }

  /**
   * Silently ignores an unknown row or column index. The column key comes from colMap, so if the
   * target row lacks that column, addCol inserts it rather than replacing a value.
   */
  protected void setValue(int row, int col, BigDecimal obj) {
    Object rkey = rowMap.get(row);
    if (rkey == null)
      return;
    TreeMap<Object, BigDecimal> rmap = matrixMap.get(rkey);
    if (null == rmap) {
      return;
    }

    Object ckey = colMap.get(col);
    if (ckey == null) {
      return;
    }
    addCol(ckey, rmap, obj);
  }

  /**
   * Creates and registers the row on first use, e.g. addValue("A","B",x) on an empty matrix makes
   * row A holding one column B.
   */
  protected void addValue(Object rowkey, Object colkey, BigDecimal obj) {
    TreeMap cmap = matrixMap.get(rowkey);
    if (cmap == null) {
      cmap = new TreeMap<Object, BigDecimal>();
      addRow(rowkey, cmap);
    }
    addCol(colkey, cmap, obj);
  }

  /**
   * Deep-copies the source by re-adding rows and cells through addRow and addCol, which rebuilds
   * both indexes. Each BigDecimal is recreated from its string form, which keeps its scale.
   */
  protected Matrix(Matrix owner) {

    Set rows = owner.matrixMap.entrySet();
    for (Object rowo : rows) {
      Map.Entry roworow = (Map.Entry)rowo;

      Object rowkey = roworow.getKey();
      TreeMap<Object, BigDecimal> rowmap = (TreeMap<Object, BigDecimal>)roworow.getValue();

      TreeMap<Object, BigDecimal> cmap1 = new TreeMap<Object, BigDecimal>();
      addRow(rowkey, cmap1);

      Set cols = rowmap.entrySet();
      for (Object colo : cols) {

        Map.Entry colcol = (Map.Entry)colo;

        Object colkey = colcol.getKey();
        BigDecimal obj1 = (BigDecimal)colcol.getValue();
        BigDecimal obj2 = new BigDecimal(obj1.toString());
        addCol(colkey, cmap1, obj2);
      }
    }
  }

  /**
   * Overloads rather than overrides Object.equals. It matches the row count, each row's size and
   * every cell by BigDecimal.equals, where 1.0 and 1.00 differ.
   */
  protected boolean equals(Matrix owner) {
    if (owner == null)
      return false;
    if (this.matrixMap.size() != owner.matrixMap.size())
      return false;
    boolean isequal = true;

    Set rows = owner.matrixMap.entrySet();
    for (Object rowo : rows) {
      if (!isequal)
        break;
      Map.Entry roworow = (Map.Entry)rowo;

      Object rowkey = roworow.getKey();
      TreeMap<Object, BigDecimal> rowmap = (TreeMap<Object, BigDecimal>)roworow.getValue();

      TreeMap<Object, BigDecimal> cmap1 = this.matrixMap.get(rowkey);
      if (cmap1 == null || cmap1.size() != rowmap.size()) {
        isequal = false;
        break;
      }

      Set cols = rowmap.entrySet();
      for (Object colo : cols) {

        Map.Entry colcol = (Map.Entry)colo;

        Object colkey = colcol.getKey();
        BigDecimal obj1 = (BigDecimal)colcol.getValue();

        BigDecimal obj2 = cmap1.get(colkey);
        if (obj2 == null) {
          isequal = false;
          break;
        } else if (!obj1.equals(obj2)) {
          isequal = false;
          break;
        }
      }
    }
    return isequal;
  }

  protected void addRow(Object rowkey, TreeMap<Object, BigDecimal> cmap) {
    matrixMap.put(rowkey, cmap);
    rebuildRowIndexes();
  }

  /**
   * Rebuilding the whole index keeps positions in sorted key order, so inserting "B" between "A"
   * and "C" moves C from index 1 to 2.
   */
  protected void rebuildRowIndexes() {
    rowMap.clear();
    int i = 0;
    for (Object rowo : matrixMap.keySet()) {
      rowMap.put(i++, rowo);
    }
  }

  protected void addCol(Object colkey, TreeMap<Object, BigDecimal> cmap1, BigDecimal obj) {
    cmap1.put(colkey, obj);
    rebuildColumnIndexes(cmap1);
  }

  protected void rebuildColumnIndexes(TreeMap<Object, BigDecimal> cmap1) {
    colMap.clear();
    int j = 0;
    for (Object colo : cmap1.keySet()) {
      colMap.put(j++, colo);
    }
  }

  protected Object[] getRowKeys() {
    if ((matrixMap == null) || (matrixMap.isEmpty()))
      return null;
    // Types the array by the runtime class of the first key; an empty matrix yields null rather
    // than an empty array.
    Object[] keys = (Object[])Array.newInstance(matrixMap.keySet().iterator().next().getClass(), matrixMap.size());
    keys = matrixMap.keySet().toArray(keys);
    return keys;
  }

  protected int getRowCount() {
    return rowMap.size();
  }

  protected int geColumnCount() {
    return colMap.size();
  }

  protected void clear() {
    matrixMap.clear();
    rowMap.clear();
    colMap.clear();
  }

  /**
   * Rows come out in row-key order and values in column-key order, so rows with different column
   * sets give inner vectors of different lengths.
   */
  protected Vector<Vector<BigDecimal>> toVector() {
    if (matrixMap == null) {
      return new Vector<Vector<BigDecimal>>();
    }
    Collection<TreeMap<Object, BigDecimal>> cmaps = matrixMap.values();
    Vector<Vector<BigDecimal>> rowsToVisit = new Vector<Vector<BigDecimal>>();
    for (TreeMap<Object, BigDecimal> cmap : cmaps) {
      Collection<BigDecimal> rowValues = cmap.values();
      Vector<BigDecimal> columnsToVisit = new Vector<BigDecimal>(rowValues);
      // Add the columnsToVisit vector to the end of rowsToVisit
      rowsToVisit.add(rowsToVisit.size(), columnsToVisit);
    }
    return rowsToVisit;
  }

  /**
   * Puts the value into every row except the one whose key equals colkey, adding the column where
   * it is missing; colMap is not rebuilt here.
   */
  protected void updateColumn(Object colkey, BigDecimal obj) {
    if (matrixMap == null)
      return;
    for (Object rowk : matrixMap.keySet()) {
      if (rowk.equals(colkey))
        continue;
      TreeMap<Object, BigDecimal> cmap1 = matrixMap.get(rowk);
      cmap1.put(colkey, obj);
    }
  }

  protected void updateRow(Object rowkey, BigDecimal obj) {
    if (matrixMap == null)
      return;
    TreeMap<Object, BigDecimal> cmap1 = matrixMap.get(rowkey);
    if (cmap1 == null)
      return;
    // Replacing an existing key is not a structural change, so calling addCol while iterating the
    // key set does not throw ConcurrentModificationException.
    for (Object colkey : cmap1.keySet()) {
      if (rowkey.equals(colkey))
        continue;
      addCol(colkey, cmap1, obj);
    }
  }
}
