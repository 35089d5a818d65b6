/*
 * Keeps an ordered list of name/value pairs, plus an option string that subclasses interpret. Each
 * pair is named by a String label or a BigDecimal key and may carry a count. The list is created
 * lazily by the first put or putAll, and clear sets it back to null, so getValues can return null.
 * Lookups scan the list and return the first match, and no method rejects duplicates.
 */
package oracle.dmt.dataminer.core.model.clas.common;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import oracle.dmt.dataminer.core.model.common.NameValuePair;

public class MatrixInfo {

  public boolean isEmpty() {
    return ((_matrixValues == null) || (_matrixValues.isEmpty()));
  }

  protected MatrixInfo(String option) {
    _optionValue = option;
  }

  protected String getOptionValue() {
    return _optionValue;
  }

  public void setOptionValue(String optionValue) {
    this._optionValue = optionValue;
  }

  public List<NameValuePair> getValues() {
    return _matrixValues;
  }

  public int getRowCount() {
    int count = 0;
    if (_matrixValues != null) {
      count = _matrixValues.size();
    }
    return count;
  }

  public void clear() {
    if (_matrixValues != null)
      _matrixValues.clear();
    _matrixValues = null;
  }

  public void put(String label, BigDecimal value) {
    if (_matrixValues == null) {
      _matrixValues = new ArrayList<NameValuePair>();
    }
    // Stores a new BigDecimal rebuilt from the string form; a null value throws
    // NullPointerException.
    _matrixValues.add(new NameValuePair(label, new BigDecimal(value.toString())));
  }

  public void put(String label, BigDecimal value, int labelCount) {
    if (_matrixValues == null) {
      _matrixValues = new ArrayList<NameValuePair>();
    }
    _matrixValues.add(new NameValuePair(label, new BigDecimal(value.toString()), labelCount));
  }


  public BigDecimal getPriorValue(String label) {
    if ((_matrixValues != null) && (!_matrixValues.isEmpty())) {
      for (NameValuePair mi : _matrixValues) {
        if (mi.getName().equals(label))
          return (BigDecimal)mi.getValue();
      }
    }
    return null;
  }

  /**
   * Appends deep copies after any existing entries rather than replacing them, and carries over
   * each pair's key when it is present.
   */
  protected void putAll(List<NameValuePair> info) {

    if ((info == null) || (info.isEmpty())) {
      return;
    }

    if (_matrixValues == null) {
      _matrixValues = new ArrayList<NameValuePair>();
    }
    for (int i = 0; i < info.size(); i++) {
      NameValuePair oidx = info.get(i);
      NameValuePair nidx =
        new NameValuePair(oidx.getName(), new BigDecimal(oidx.getValue().toString()),
                          oidx.getCount());
      if (oidx.getKey() != null)
        nidx.setKey(oidx.getKey());
      _matrixValues.add(nidx);
    }
  }

  public void put(BigDecimal key, BigDecimal value) {
    if (_matrixValues == null) {
      _matrixValues = new ArrayList<NameValuePair>();
    }
    // Unlike the label overloads, this stores the value as passed and fixes the count at 1.
    _matrixValues.add(new NameValuePair(key, value, 1));
  }

  public void put(BigDecimal key, BigDecimal value, int labelCount) {
    if (_matrixValues == null) {
      _matrixValues = new ArrayList<NameValuePair>();
    }
    _matrixValues.add(new NameValuePair(key, value, labelCount));
  }

  /**
   * Matching uses BigDecimal.equals, so a key of 2.0 does not find an entry stored under 2.00.
   */
  public BigDecimal getPriorValue(BigDecimal key) {
    if ((_matrixValues != null) && (!_matrixValues.isEmpty())) {
      for (NameValuePair mi : _matrixValues) {
        if (mi.getKey().equals(key))
          return (BigDecimal)mi.getValue();
      }
    }
    return null;
  }

  protected List<NameValuePair> _matrixValues;
  protected String _optionValue;
}
