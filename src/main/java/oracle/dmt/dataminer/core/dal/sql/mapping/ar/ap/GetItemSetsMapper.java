/*
 * Maps one row of an association item-set query to an ItemSet, choosing the column layout by
 * database version. Below 12.2 the items come from an Oracle object column read through the
 * driver-specific result set. From 12.2 on they are rebuilt from parallel string columns split by
 * Strings.SEPARATOR, with per-item aggregate amounts and their share of the item set's
 * transactions. The aggregate names and transaction count given to the constructor drive that
 * split.
 */
package oracle.dmt.dataminer.core.dal.sql.mapping.ar.ap;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.dmt.dataminer.core.dal.sql.SqlMapper;
import oracle.dmt.dataminer.core.model.ar.Item;
import oracle.dmt.dataminer.core.model.ar.ItemSet;
import oracle.dmt.dataminer.core.model.generated.server.DmItems;
import oracle.dmt.dataminer.core.utils.Patterns;
import oracle.dmt.dataminer.core.utils.Strings;
import oracle.dmt.dataminer.core.utils.db.DbVersionHelper;
import oracle.javatools.util.Version;
import oracle.jdbc.OracleResultSet;

public class GetItemSetsMapper
  extends SqlMapper<ItemSet> {
  /**
   * Aggregate names; each one selects a column and, in list order, one row of parsed values.
   */
  private List<String> aggregates;
  private int transactionCount;

  public GetItemSetsMapper(Version dbVersion, List<String> aggregates, int transactionCount) {
    super(dbVersion);
    assert (aggregates != null);
    this.aggregates = aggregates;
    this.transactionCount = transactionCount;
  }

  @Override
  public ItemSet map(ResultSet rs) throws Exception {
    return DbVersionHelper.isDB122Up(this.dbVersion) ? this.map122Up(rs) : this.mapOriginal(rs);
  }

  private ItemSet mapOriginal(ResultSet rs) throws SQLException {
    // The cast requires the driver's OracleResultSet, since the ITEMS column is read as a typed
    // object rather than a plain value.
    OracleResultSet ors = (OracleResultSet)rs;
    Integer id = rs.getInt("ITEMSET_ID");
    Integer length = rs.getInt("NUMBER_OF_ITEMS");
    Double support = rs.getDouble("SUPPORT");
    List<Item> items = Item.createItemsFrom((DmItems)ors.getORAData("ITEMS", DmItems.getORADataFactory()));
    return new ItemSet(id, items, support, length);
  }

  private ItemSet map122Up(ResultSet rs) throws SQLException {
    Integer id = rs.getInt("ITEMSET_ID");
    Integer length = rs.getInt("NUMBER_OF_ITEMS");
    Double support = rs.getDouble("SUPPORT");
    List<Item> items = this.parseItems(rs, length, support);
    return new ItemSet(id, items, support, length);
  }

  // Item columns hold the values of all items joined with Strings.SEPARATOR
  private List<Item> parseItems(ResultSet rs, int length, Double support) throws SQLException {
    String names = rs.getString("INAMES");
    String subnames = rs.getString("ISUBNAMES");
    String values = rs.getString("IVALUES");
    String[] aggregatesSplitted = new String[this.aggregates.size()];
    int i = 0;
    for (String aggregate : this.aggregates) {
      // The column name is built from the aggregate, e.g. an aggregate named price reads IPRICES.
      aggregatesSplitted[i++] = rs.getString("I" + aggregate.toUpperCase() + "S");
    }
    // A NULL column becomes an all-null array of length entries so the index loop below still
    // works; a non-null column must split into at least length pieces.
    String[] namesSplitted = names != null ? names.split(Strings.SEPARATOR) : new String[length];
    String[] subnamesSplitted = subnames != null ? subnames.split(Strings.SEPARATOR) : new String[length];
    String[] valuesSplitted = values != null ? values.split(Strings.SEPARATOR) : new String[length];
    String[][] aggregatesSplittedTo2d = new String[this.aggregates.size()][length];
    for (int x = 0; x < aggregatesSplittedTo2d.length; ++x) {
      if (aggregatesSplitted[x] != null) {
        aggregatesSplittedTo2d[x] = aggregatesSplitted[x].split(Strings.SEPARATOR);
      }
    }
    ArrayList<Item> list = new ArrayList<Item>(length);
    for (i = 0; i < length; ++i) {
      String name = namesSplitted[i];
      String subname = subnamesSplitted[i];
      String value = valuesSplitted[i];
      Double numVal = null;
      // A value matching Patterns.DIGIT is stored as the numeric value and its string is dropped,
      // so an Item carries one or the other.
      boolean isNumVal = value != null && Patterns.DIGIT.matcher(value).matches();
      if (isNumVal) {
        numVal = Double.parseDouble(value);
        value = null;
      }
      Item item = new Item(name, subname, numVal, value);
      int aggregateIndex = 0;
      for (String aggregate2 : this.aggregates) {
        String aggregateValue = aggregatesSplittedTo2d[aggregateIndex++][i];
        if (aggregateValue == null) {
          continue;
        }
        Double amount = Double.parseDouble(aggregateValue);
        // Share of the item set's transactions: for example, amount 50 with transactionCount 1000
        // and support 0.1 gives 50 / 100 = 0.5.
        Double percent = amount / ((double)this.transactionCount * support);
        item.addAggregate(aggregate2, amount, percent);
      }
      list.add(item);
    }
    return list;
  }
}
