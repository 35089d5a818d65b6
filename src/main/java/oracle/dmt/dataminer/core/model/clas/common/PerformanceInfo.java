/*
 * Adds to the name/value list a performance option string and a flag that records whether custom
 * generated values are balanced or natural. The is* checks pass the current option to
 * ServerConstants, and the copy constructor deep-copies the values through putAll.
 */
package oracle.dmt.dataminer.core.model.clas.common;

import java.util.List;

import oracle.dmt.dataminer.core.model.common.NameValuePair;
import oracle.dmt.dataminer.core.model.common.ServerConstants;

public class PerformanceInfo extends MatrixInfo {

  public PerformanceInfo(String option) {
    super(option);
  }

  public String getPerformanceOption() {
    return getOptionValue();
  }

  public void setPerformanceOption(String option) {
    this._optionValue = option;
  }

  public void setCustomGeneratedBalanced() {
    _balanced = true;
  }

  public void setCustomGeneratedNatural() {
    _balanced = false;
  }

  /**
   * Returns the primitive field autoboxed, so the result is never null.
   */
  public Boolean isCustomGeneratedBalanced() {
    return _balanced;
  }

  public boolean isCustom() {
    return (ServerConstants.BuildSettingPerformanceOption.isCustom(_optionValue));
  }

  public boolean isBalanced() {
    return (ServerConstants.BuildSettingPerformanceOption.isBalanced(_optionValue));
  }

  public boolean isNatural() {
    return (ServerConstants.BuildSettingPerformanceOption.isNatural(_optionValue));
  }


  public PerformanceInfo(PerformanceInfo info) {
    this(info.getPerformanceOption());
    _balanced = info._balanced;
    putAll(info.getValues());
  }

  /**
   * Order matters here. If both lists are null, or both are empty, it returns true before
   * _balanced is compared, so the flag affects only non-empty lists of equal size. Entries are
   * then compared pairwise by position. A null option on either side throws NullPointerException.
   */
  public boolean equals(PerformanceInfo info) {

    if (0 != info.getPerformanceOption().compareTo(getPerformanceOption())) {
      return false;
    }
    List<NameValuePair> ilist = info.getValues();
    List<NameValuePair> mlist = getValues();

    if ((ilist == null) && (mlist == null)) {
      return true;
    } else if ((ilist == null) && (mlist != null)) {
      return false;
    } else if ((ilist != null) && (mlist == null)) {
      return false;
    } else if ((0 == ilist.size()) && (0 == mlist.size())) {
      return true;
    } else if (ilist.size() != mlist.size()) {
      return false;
    } else if (this._balanced != info._balanced) {
      return false;
    }

    boolean isequal = true;
    for (int i = 0; i < ilist.size(); i++) {
      NameValuePair mi = mlist.get(i);
      NameValuePair ii = ilist.get(i);
      if (!ii.equals(mi)) {
        isequal = false;
        break;
      }
    }
    return isequal;
  }

  /**
   * Defaults to true, so a new instance counts as balanced until setCustomGeneratedNatural runs.
   */
  protected boolean _balanced = true;
}
