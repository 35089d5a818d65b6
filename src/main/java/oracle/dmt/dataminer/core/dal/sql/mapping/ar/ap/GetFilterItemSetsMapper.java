/*
 * Turns one row of an item-set filter query into a FilterItemSet holding a single Item. The
 * setting passed in decides which columns are read and also supplies the item count stored on the
 * result; the result carries no id.
 */
package oracle.dmt.dataminer.core.dal.sql.mapping.ar.ap;

import java.sql.ResultSet;

import oracle.dmt.dataminer.core.dal.sql.SqlMapper;
import oracle.dmt.dataminer.core.model.ar.FilterItemSet;
import oracle.dmt.dataminer.core.model.ar.Item;
import oracle.dmt.dataminer.core.model.ar.ItemSetFilterSetting;

public class GetFilterItemSetsMapper
  extends SqlMapper<FilterItemSet> {
  private static final String ATTRIBUTE_NAME = "ATTRIBUTE_NAME";
  private static final String ATTRIBUTE_SUBNAME = "ATTRIBUTE_SUBNAME";
  private static final String SUPPORT = "SUPPORT";
  private static final String ATTRIBUTE_NUM_VALUE = "ATTRIBUTE_NUM_VALUE";
  private static final String ATTRIBUTE_STR_VALUE = "ATTRIBUTE_STR_VALUE";
  private ItemSetFilterSetting setting;

  public GetFilterItemSetsMapper(ItemSetFilterSetting setting) {
    this.setting = setting;
  }

  @Override
  public FilterItemSet map(ResultSet rs) throws Exception {
    // Defaults for any column the chosen result type does not read: empty name and strings, no
    // numeric value, and support 0.0.
    Double value;
    Double support;
    String name = "";
    String subname = "";
    support = Double.valueOf(0.0);
    value = null;
    String str_value = "";
    switch (this.setting.getResultType()) {
      case ItemSetFilterSetting.RESULT_TYPE.NAME: 
      case ItemSetFilterSetting.RESULT_TYPE.NAME_SUBNAME: {
        name = rs.getString("ATTRIBUTE_NAME");
        subname = rs.getString("ATTRIBUTE_SUBNAME");
        break;
      }
      case ItemSetFilterSetting.RESULT_TYPE.NAME_SUBNAME_VALUE: {
        name = rs.getString("ATTRIBUTE_NAME");
        subname = rs.getString("ATTRIBUTE_SUBNAME");
        str_value = rs.getString("ATTRIBUTE_STR_VALUE");
        // getDouble returns 0 for SQL NULL, so getObject is checked first to keep a missing
        // numeric value as null rather than 0.0.
        value = rs.getObject("ATTRIBUTE_NUM_VALUE") == null ? null : Double.valueOf(rs.getDouble("ATTRIBUTE_NUM_VALUE"));
        support = Double.valueOf(rs.getDouble("SUPPORT"));
        break;
      }
      // With assertions disabled, an unknown result type falls through and yields an item built
      // from the defaults.
      default: 
      assert (false) : "Invalid query result type request for itemsets.";
    }
    Item item = new Item(name, subname, value, str_value);
    return new FilterItemSet(null , item, support, this.setting.getNumberOfItems());
  }
}
