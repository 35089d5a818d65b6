/*
 * Lists the single items of an association model with their support, optionally narrowed to names
 * containing a filter and sorted by name or support. The constructor picks one of two SQL
 * strategies from the database version. One reads the model's itemset view and splits each
 * itemset's XML into items. The other calls DBMS_DATA_MINING.GET_FREQUENT_ITEMSETS with the model
 * name bound as a parameter. getSQLCommand and setParameters both delegate to the same chosen
 * strategy, so the text and its bindings always match. The strategies read the outer fields when
 * called, so orderByName or orderBySupport must run before the command is built.
 */
package oracle.dmt.dataminer.core.dal.sql.queries.ar.ap;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import oracle.dmt.dataminer.core.dal.sql.ISqlQuery;
import oracle.dmt.dataminer.core.dal.sql.builder.Conditional;
import oracle.dmt.dataminer.core.dal.sql.builder.Order;
import oracle.dmt.dataminer.core.dal.sql.builder.SqlBuilder;
import oracle.dmt.dataminer.core.dal.sql.mapping.common.SqlDefaultMapper;
import oracle.dmt.dataminer.core.dal.sql.queries.SqlBaseModelQuery;
import oracle.dmt.dataminer.core.dal.sql.utils.SqlUtils;
import oracle.dmt.dataminer.core.model.ar.filter.ModelARAddFilterItem;
import oracle.dmt.dataminer.core.model.common.build.ModelDescriptor;
import oracle.dmt.dataminer.core.model.filter.SortDirection;
import oracle.dmt.dataminer.core.utils.StringUtils;
import oracle.dmt.dataminer.core.utils.db.DbVersionHelper;
import oracle.javatools.util.Version;
import oracle.jdbc.OraclePreparedStatement;

/**
 * GetDistinctItemsQuery represents SQL query that fetches all available items for a model.
 *
 */
public class GetDistinctItemsQuery extends SqlBaseModelQuery<ModelARAddFilterItem, OraclePreparedStatement> {
	/**
	 * Held upper-cased so it lines up with the UPPER(...) comparisons in both strategies; null
	 * means no filter.
	 */
	private String filter;
	/**
	 * Column to sort on, "NAME" or "SUPPORT"; it defaults to NAME ascending.
	 */
	private String orderBy;
	private SortDirection order;
	/**
	 * Chosen once in the constructor; the version is not checked again later.
	 */
	private ISqlQuery<OraclePreparedStatement> queryGenerator;
	
	private class DB12_12Query implements ISqlQuery<OraclePreparedStatement>{
		/**
		 * Each {$KEY} placeholder is filled by getSQLCommand; NUMBER_OF_ITEMS = 1 keeps only
		 * single-item itemsets, and XMLTABLE turns each into an ITEM row.
		 */
		private static final String BASE_QUERY = ""
				+ "SELECT ITEM as NAME, SUPPORT \n"
				+ "FROM {$ITEMSET_VIEW}, \n"
				+ "     XMLTABLE('/itemset/item' PASSING ITEMSET\n"
				+ "       COLUMNS ITEM varchar2(255) PATH 'item_name')\n"
				+ "WHERE NUMBER_OF_ITEMS = 1 \n"
				+ "{$FILTER} \n"
				+ "ORDER BY {$ORDER_BY} {$ORDER_DIRECTION}";

		@Override
		public String getSQLCommand() {
			String likeClause = Conditional.like("UPPER(ITEM)", "ITEM", filter);
			// The base WHERE already has a condition, so the LIKE is joined with AND; when
			// Conditional.like yields an empty string, no filter is added.
			String filterClause = StringUtils.isEmpty(likeClause) ? "" : " AND " + likeClause;
			
			Map<String, String> replacements = new HashMap<>();

			replacements.put("ITEMSET_VIEW", getViewName("DM$VI"));
			replacements.put("FILTER", filterClause);
			replacements.put("ORDER_BY", orderBy);
			// order must be non-null here, since its SQL keyword is read directly.
			replacements.put("ORDER_DIRECTION", order.getSqlKeyword());
			
			return StringUtils.getReplacedString(BASE_QUERY, replacements).toString();
		}

		@Override
		public void setParameters(OraclePreparedStatement statement) throws SQLException {
			// The bind name "ITEM" matches the name given to Conditional.like above.
			SqlUtils.setLikeParameter(statement, "ITEM", filter, SqlUtils.LikeMode.CONTAINS);
		}
	}
	
	private class DBOriginalQuery implements ISqlQuery<OraclePreparedStatement>{

		@Override
		public String getSQLCommand() {
			SqlBuilder builder = new SqlBuilder().
					select("NAME", "SUPPORT").
					from("(   SELECT (select attribute_subname from table(ITEMS)) as NAME, SUPPORT \n"+
						  "  FROM \n"+
						  "  TABLE( DBMS_DATA_MINING.GET_FREQUENT_ITEMSETS( :model, NULL, 1 ) ))").
					where(Conditional.like("UPPER(NAME)", "filter", filter));
			// Only ASCENDING sorts ascending; any other value, null included, falls to DESC.
			if (SortDirection.ASCENDING.equals(order)) {
            	builder.orderBy(Order.ASC(orderBy));
            } else {
            	builder.orderBy(Order.DESC(orderBy));
            }
			
			return builder.toString();
		}

		@Override
		public void setParameters(OraclePreparedStatement statement) throws SQLException {
			// Fills the :model placeholder in the GET_FREQUENT_ITEMSETS call with the model's
			// qualified name.
			SqlUtils.setStringAtName(
					statement, 
					"model", 
					getQualifiedName());
			SqlUtils.setLikeParameter(statement, "filter", filter, SqlUtils.LikeMode.CONTAINS);
		}
		
	}
	
	/**
     * Default constructor
     *
     * @param minimalSupportedVersion Database version.
     * @param model Model descriptor
     * @param filter Filter string
     */
    public GetDistinctItemsQuery(Version minimalSupportedVersion, ModelDescriptor model, String filter) {
        super(minimalSupportedVersion, new SqlDefaultMapper<>(ModelARAddFilterItem.class), model);
        this.filter = filter == null ? null : filter.toUpperCase();
        this.orderBy = "NAME";
        this.order = SortDirection.ASCENDING;
        // Example: a version for which DbVersionHelper.isDB122Up is true uses the itemset-view
        // query; any other version uses the function call.
        this.queryGenerator = DbVersionHelper.isDB122Up(minimalSupportedVersion) ? new DB12_12Query() : new DBOriginalQuery();
    }

    /**
     * Setups the order by column to be name.
     * 
     * @param order order direction
     * @return returns this object
     */
    public GetDistinctItemsQuery orderByName(SortDirection order) {
    	this.orderBy = "NAME";
    	this.order = order;
    	return this;
    }
    
    /**
     * Setup the order by the support.
     * 
     * @param order order direction
     * @return returns this object
     */
    public GetDistinctItemsQuery orderBySupport(SortDirection order) {
    	this.orderBy = "SUPPORT";
    	this.order = order;
    	return this;
    }


    @Override
    public String getSQLCommand() {
        return queryGenerator.getSQLCommand();
    }

    @Override
    public void setParameters(OraclePreparedStatement statement) throws SQLException {
        queryGenerator.setParameters(statement);
    }

}
