/*
 * Builds the SQL that fetches the frequent itemsets of an association model, capped at a fetch
 * size and ordered by the given sort specs, and binds its parameters; the mapper set in the
 * constructor reads the rows. The constructor picks one of two inner generators by database
 * version. Before 12.2 the itemsets come from the DBMS_DATA_MINING.GET_FREQUENT_ITEMSETS table
 * function. From 12.2 on they come from the model's DM$VI view, whose ITEMSET XML is split into
 * items and regrouped per itemset. Both generators read the outer fields, so setMinSupport and
 * setMaxItemSetLength must be called before the SQL is built and bound.
 */
package oracle.dmt.dataminer.core.dal.sql.queries.ar.ap;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.dmt.dataminer.core.dal.sql.ISqlQuery;
import oracle.dmt.dataminer.core.dal.sql.builder.Conditional;
import oracle.dmt.dataminer.core.dal.sql.builder.SqlBuilder;
import oracle.dmt.dataminer.core.dal.sql.mapping.ar.ap.GetItemSetsMapper;
import oracle.dmt.dataminer.core.dal.sql.queries.SqlBaseModelQuery;
import oracle.dmt.dataminer.core.dal.sql.utils.SqlUtils;
import oracle.dmt.dataminer.core.model.ar.ItemSet;
import oracle.dmt.dataminer.core.model.common.build.ModelDescriptor;
import oracle.dmt.dataminer.core.model.filter.SortSpec;
import oracle.dmt.dataminer.core.utils.StringUtils;
import oracle.dmt.dataminer.core.utils.db.DbVersionHelper;
import oracle.javatools.util.Version;
import oracle.jdbc.OraclePreparedStatement;

public class GetItemSetsQuery extends SqlBaseModelQuery<ItemSet, OraclePreparedStatement> {

  /**
   * Bind-variable names used by the SQL text and the parameter setters; SUPPORT is also the column
   * name used in the filters and in the sort check of getSupportFetch.
   */
  private static final String MODEL = "MODEL";
  private static final String SUPPORT = "SUPPORT";
  private static final String FETCH_SIZE = "FETCH_SIZE";

  private int fetchSize;
  /**
   * Null means no minimum support was set, which lets getSupportFetch pass the fetch size to the
   * table function instead.
   */
  private Double minSupport;
  private Integer maxItemsetLength;
  // sorting will always contain something, see constructor
  private List<SortSpec> sorting;
  /**
   * Copy of sorting without its first entry when that entry names an aggregate; fills the {$SORT}
   * placeholder of the 12.2 query.
   */
  private List<SortSpec> sortingWithoutAggregates;
  private List<String> aggregates;
  /**
   * Index into aggregates of the aggregate named by the first sort spec, or null when the first
   * sort is on a plain column; it selects the 12.2 filter variant.
   */
  private Integer aggregateSortIndex;
  private ISqlQuery<OraclePreparedStatement> queryGenerator;

  /**
   * Sorting must be non-empty, which only the assert checks. A null aggregates list becomes an
   * empty one, so the mapper and the loops below never get null. The sort specs are copied, so
   * later changes to the caller's list do not reach the query.
   */
  public GetItemSetsQuery(Version version, ModelDescriptor modelDesc, int fetchSize, List<String> aggregates, List<SortSpec> sorting, int aggLevel) {
    super(version, null, modelDesc);
    assert sorting != null && sorting.size() > 0 : "Sorting can't be null";
    if (aggregates == null)
      aggregates = Collections.emptyList();
    this.aggregates = aggregates;
    setMapper(new GetItemSetsMapper(version, aggregates, aggLevel));
    this.fetchSize = fetchSize;
    this.sorting = new ArrayList<SortSpec>(sorting);
    initAggregateSort();
    queryGenerator = DbVersionHelper.isDB122Up(version) ? new DB12_2Query() : new DBOriginalQuery();
  }

  /**
   * Only the first sort spec is checked against the aggregate names. For aggregates [PRICE, QTY]
   * and sorting [QTY, SUPPORT] this sets aggregateSortIndex to 1 and leaves
   * sortingWithoutAggregates as [SUPPORT]; later entries naming aggregates stay in both lists.
   */
  private void initAggregateSort() {
    sortingWithoutAggregates = new ArrayList<SortSpec>(sorting);
    if (sorting.size() > 0) {
      SortSpec sort = sorting.get(0);
      for (int i = 0; i < aggregates.size(); i++) {
        if (sort.getAttributeName().equals(aggregates.get(i))) {
          aggregateSortIndex = i;
          sortingWithoutAggregates.remove(0);
          break;
        }
      }
    }
  }

  /**
   * Sets the min support for the model statement
   * 
   * @param dev
   * @return the query
   */
  public GetItemSetsQuery setMinSupport(Double dev) {
    this.minSupport = dev;
    return this;
  }

  /**
   * Set the max item set length for the model statement
   * 
   * @param len
   * @return the query
   */
  public GetItemSetsQuery setMaxItemSetLength(Integer len) {
    this.maxItemsetLength = len;
    return this;
  }

  @Override
  protected String getSQLCommand() {
    return queryGenerator.getSQLCommand();
  }

  @Override
  protected void setParameters(OraclePreparedStatement stm) throws SQLException {
    // SUPPORT is bound here for both generators, then the chosen generator binds its own names.
    SqlUtils.setDoubleAtName(stm, SUPPORT, minSupport);
    queryGenerator.setParameters(stm);
  }

  private class DBOriginalQuery implements ISqlQuery<OraclePreparedStatement> {

    /**
     * ROWNUM is applied outside the ordered subquery, so it keeps the first fetchSize rows after
     * sorting rather than arbitrary ones.
     */
    private static final String BASE_QUERY = "SELECT * FROM \n({$SQL_QUERY}) \nWHERE ROWNUM <= {$FETCH_SIZE}";

    @Override
    public String getSQLCommand() {
      SqlBuilder sb = new SqlBuilder();
      sb.select("ITEMSET_ID", "ITEMS", "SUPPORT", "NUMBER_OF_ITEMS").from("TABLE(DBMS_DATA_MINING.GET_FREQUENT_ITEMSETS( :MODEL, {$SUPPORT_FETCH}, :NUMBER_OF_ITEMS))")
          .where(Conditional.greaterEquals(SUPPORT, minSupport)).orderBy(SortSpec.getSortSql(sorting));

      // The inner {$SUPPORT_FETCH} is filled before the SQL is nested, so the second pass on
      // BASE_QUERY only has to fill FETCH_SIZE and SQL_QUERY.
      Map<String, String> tMap = new HashMap<String, String>();
      tMap.put("SUPPORT_FETCH", getSupportFetch());

      String innerSql = StringUtils.getReplacedString(sb.toString(), tMap);

      tMap.put("FETCH_SIZE", Integer.toString(fetchSize));
      tMap.put("SQL_QUERY", innerSql);

      return StringUtils.getReplacedString(BASE_QUERY, tMap);
    }

    /**
     * Returns the literal text of the table function's second argument: "null", or the fetch size
     * when no minimum support is set and the first sort is on SUPPORT, e.g. "100" for fetchSize
     * 100.
     */
    private String getSupportFetch() {
      String res = "null";

      boolean isSortedAndNotSet = minSupport == null && sorting.size() > 0 && SUPPORT.equals(sorting.get(0).getAttributeName());
      // without a minimum support, sorting by support limits the itemsets to the fetch size
      if (isSortedAndNotSet) {
        res = Integer.toString(fetchSize);
      }

      return res;
    }

    @Override
    public void setParameters(OraclePreparedStatement stmt) throws SQLException {
      stmt.setStringAtName(MODEL, getQualifiedName());
      SqlUtils.setIntOrNullAtName(stmt, "NUMBER_OF_ITEMS", maxItemsetLength);
    }

  }

  /**
   * In the 12.2 path, TOP_ITEMS ranks itemset ids and keeps ranks up to the fetch size, and
   * SELECTED_ITEMS joins them back to the itemset view. FULL_INFO turns each itemset's XML into
   * one row per item. FINAL_RESULT regroups those rows per itemset, joining names, subnames,
   * values and aggregates with CHR(0) separators in RNK order.
   */
  private class DB12_2Query implements ISqlQuery<OraclePreparedStatement> {

    private static final String BASE_12_2_QUERY = "WITH TOP_ITEMS AS\n" + " (SELECT * FROM\n" + "  ({$FILTER_SQL})\n" + "   WHERE RNK <= {$FETCH}),\n" + "SELECTED_ITEMS AS\n" + " (SELECT TOP_ITEMS.RNK, ALL_ITEMS.*\n" + "  FROM TOP_ITEMS, {$ITEMSET_VIEW} ALL_ITEMS\n"
        + "  WHERE TOP_ITEMS.ITEMSET_ID = ALL_ITEMS.ITEMSET_ID\n" + "  {$PARTITION_FILTER}),\n" + "FULL_INFO AS\n" + " (SELECT * \n" + "  FROM SELECTED_ITEMS,  \n" + "       XMLTABLE('/itemset/item' PASSING SELECTED_ITEMS.ITEMSET \n" + "         COLUMNS\n" + "{$AGGREGATE_COLS}" + "          INAME    VARCHAR(128) PATH 'item_name',\n" + "          ISUBNAME VARCHAR(128) PATH 'item_subname',\n" + "          IVALUE   VARCHAR(128) PATH 'item_value') ITEMSETS),\n" + "FINAL_RESULT AS\n" + " (SELECT RNK, {$PARTITION_COL} ITEMSET_ID, SUPPORT, NUMBER_OF_ITEMS, \n" + "{$AGGREGATES}"
        + "         LISTAGG(INAME,    CHR(0)) WITHIN GROUP(ORDER BY ROWNUM) AS INAMES,\n" + "         LISTAGG(ISUBNAME, CHR(0)) WITHIN GROUP(ORDER BY ROWNUM) AS ISUBNAMES,\n" + "         LISTAGG(IVALUE  , CHR(0)) WITHIN GROUP(ORDER BY ROWNUM) AS IVALUES\n" + " FROM FULL_INFO\n"
        + " GROUP BY RNK, {$PARTITION_COL} ITEMSET_ID, SUPPORT, NUMBER_OF_ITEMS \n" + " ORDER BY RNK)\n" + "SELECT * FROM FINAL_RESULT";

    @Override
    public String getSQLCommand() {
      String partitionFilter = isPartitioned() ? "AND PARTITION_NAME = :PARTITION_NAME" : "";
      String partitionCol = isPartitioned() ? "PARTITION_NAME," : "";

      Map<String, String> tMap = new HashMap<String, String>();
      tMap.put("FETCH", Integer.toString(fetchSize));
      tMap.put("FILTER_SQL", getFilterSql());
      tMap.put("AGGREGATE_COLS", getAggregatesColumnSql());
      tMap.put("AGGREGATES", getAggregatesSql());
      tMap.put("PARTITION_FILTER", partitionFilter);
      tMap.put("PARTITION_COL", partitionCol);
      String sql = StringUtils.getReplacedString(BASE_12_2_QUERY, tMap);
      // The first pass inserted FILTER_SQL, whose text still holds {$ITEMSET_VIEW} and {$SORT};
      // clearing the map leaves only those two keys for the second pass.
      tMap.clear();

      tMap.put("ITEMSET_VIEW", getViewName("DM$VI"));
      tMap.put("SORT", SortSpec.getSortSql(sortingWithoutAggregates));

      return StringUtils.getReplacedString(sql, tMap);
    }

    /**
     * The aggregate-sort variant is used only when the first sort spec named an aggregate.
     */
    private String getFilterSql() {
      String res = "";
      if (aggregateSortIndex != null) {
        res = getFilterSortingAggregatesSql();
      } else {
        res = getFilterTableSql();
      }
      return res;
    }

    private String getFilterTableSql() {
      SqlBuilder sb = new SqlBuilder();
      // The rank comes from row_number over {$SORT}; in this branch nothing was removed, so
      // sortingWithoutAggregates equals the full sorting.
      sb.select("ITEMSET_ID", "row_number() over (order by {$SORT}) rnk").from("{$ITEMSET_VIEW}").where(Conditional.equals("PARTITION_NAME", getPartitionId()), Conditional.lessEquals("NUMBER_OF_ITEMS", maxItemsetLength), Conditional.greaterEquals(SUPPORT, minSupport));
      return sb.toString();
    }

    private String getFilterSortingAggregatesSql() {
      String itemsetId = "ITEMSET_ID";
      String agg = aggregates.get(aggregateSortIndex);
      // The group-by list puts ITEMSET_ID in place of the first (aggregate) sort spec and adds the
      // attribute names of the remaining specs, so those columns can appear in the ORDER BY. For
      // aggregates [PRICE, QTY] and sorting [QTY DESC, SUPPORT DESC] this gives agg QTY, group by
      // ITEMSET_ID, SUPPORT, XML path 'ASSO_AGG1', and ordering by agg DESC then SUPPORT.
      String[] gBy = new String[sorting.size()];
      gBy[0] = itemsetId;
      for (int i = 1; i < gBy.length; i++) {
        gBy[i] = sorting.get(i).getAttributeName();
      }
      String dir = sorting.get(0).getSortDirection().getSqlKeyword();

      String innerSql = new SqlBuilder().select("ITEMSET_ID", "SUM(" + agg + ") agg").from("{$ITEMSET_VIEW}, \n" + "     XMLTABLE('/itemset/item' PASSING ITEMSET \n" + "       COLUMNS\n" + "         " + agg + " NUMBER PATH 'ASSO_AGG" + aggregateSortIndex + "')")
      // end table call
          .where(Conditional.equals("PARTITION_NAME", getPartitionId()), Conditional.lessEquals("NUMBER_OF_ITEMS", maxItemsetLength), Conditional.greaterEquals(SUPPORT, minSupport))
          // end where
          .groupBy(gBy).orderBy("agg " + dir + ", {$SORT}").toString();

      // The outer select numbers the ordered rows with ROWNUM as RNK, which TOP_ITEMS then cuts at
      // the fetch size.
      return "SELECT " + itemsetId + ", ROWNUM AS RNK \n" + "  FROM \n" + "(" + innerSql + ")";
    }

    /**
     * Adds one XMLTABLE column per aggregate, read from path ASSO_AGG<i>, where i is the
     * aggregate's position in aggregates, the same index the aggregate sort uses. Each line ends
     * with a comma because INAME follows in the template.
     */
    private String getAggregatesColumnSql() {
      int i = 0;
      StringBuilder sb = new StringBuilder();
      for (String agg : aggregates) {
        sb.append("          I").append(agg.toUpperCase()).append(" VARCHAR(128) PATH '").append("ASSO_AGG").append(i++).append("', \n");
      }
      return sb.toString();
    }

    /**
     * Output aliases are I, then the aggregate name, then S, built over the per-item columns from
     * getAggregatesColumnSql. Each line ends with a comma because the INAMES LISTAGG follows.
     */
    private String getAggregatesSql() {
      StringBuilder sb = new StringBuilder();
      for (String agg : aggregates) {
        sb.append("         LISTAGG(I").append(agg.toUpperCase()).append(" , chr(0)) WITHIN GROUP(ORDER BY ROWNUM) AS I").append(agg).append("S, \n");
      }
      return sb.toString();
    }

    @Override
    public void setParameters(OraclePreparedStatement stmt) throws SQLException {
      // Binds the partition and maximum length used by the filter SQL; SUPPORT was already bound
      // by the outer setParameters.
      SqlUtils.setStringAtName(stmt, "PARTITION_NAME", getPartitionId());
      SqlUtils.setIntAtName(stmt, "NUMBER_OF_ITEMS", maxItemsetLength);
    }
  }

}
