/*
 * Adds a priors option to the name/value list: setNoPriorsOption stores "N", setYesPriorsOption
 * stores "Y", and isPriorsTrue passes the option to ServerConstants.
 */
package oracle.dmt.dataminer.core.model.clas.common;

import java.util.List;

import oracle.dmt.dataminer.core.model.common.NameValuePair;
import oracle.dmt.dataminer.core.model.common.ServerConstants;

public class PriorsInfo extends MatrixInfo {

  public PriorsInfo(String option) {
    super(option);
  }

  public void setNoPriorsOption() {
    this.setOptionValue("N");
  }

  public void setYesPriorsOption() {
    this.setOptionValue("Y");
  }

  public String getOptionName() {
    return getOptionValue();
  }

  public boolean isPriorsTrue() {
    return (ServerConstants.BuildSettingPriorsOption.isPriorsTrue(this._optionValue));
  }

  public PriorsInfo(PriorsInfo info) {
    this(info.getOptionName());
    putAll(info.getValues());
  }

  /**
   * Compares the option strings first, then the value lists position by position, so the same
   * entries in a different order are unequal. Lists that are both null or both empty count as
   * equal.
   */
  @Override
  public boolean equals(Object obj) {
    PriorsInfo info = null;
    if (obj instanceof PriorsInfo) {
      info = (PriorsInfo)obj;
    } else
      return false;

    if (0 != getOptionName().compareTo(info.getOptionName())) {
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

  public void clearPriors() {
    clear();
  }


  /**
   * Built once with the "N" option and shared by every reference, so changes made through it are
   * seen by all of them.
   */
  public static final PriorsInfo _NO_PRIOR = new PriorsInfo("N");
}
