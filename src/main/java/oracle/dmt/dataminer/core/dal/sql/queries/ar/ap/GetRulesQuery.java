/*
 * Builds and binds the query that reads association rules from a mining model, and picks one of
 * two SQL generators in the constructor from the database version. On versions before 12.2 it
 * calls the DBMS_DATA_MINING.GET_ASSOCIATION_RULES table function. On 12.2 and later it builds a
 * chain of common table expressions over the model's rules view. setFilter sorts each FilterRule
 * into min/max bound fields, aggregate filters, or antecedent and consequent item lists, and
 * setSorting stores the sort specs. Both generators read those shared fields from getSQLCommand
 * and setParameters, so filters and sorting must be set before either of those runs.
 */
package oracle.dmt.dataminer.core.dal.sql.queries.ar.ap;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.dmt.dataminer.core.dal.sql.ISqlQuery;
import oracle.dmt.dataminer.core.dal.sql.builder.Conditional;
import oracle.dmt.dataminer.core.dal.sql.builder.SqlBuilder;
import oracle.dmt.dataminer.core.dal.sql.mapping.ar.ap.GetRulesMapper;
import oracle.dmt.dataminer.core.dal.sql.queries.SqlBaseModelQuery;
import oracle.dmt.dataminer.core.dal.sql.utils.SqlUtils;
import oracle.dmt.dataminer.core.model.ar.Rule;
import oracle.dmt.dataminer.core.model.ar.filter.FilterFor;
import oracle.dmt.dataminer.core.model.ar.filter.FilterOn;
import oracle.dmt.dataminer.core.model.ar.filter.FilterRule;
import oracle.dmt.dataminer.core.model.ar.filter.FilterType;
import oracle.dmt.dataminer.core.model.common.Range;
import oracle.dmt.dataminer.core.model.common.build.ModelDescriptor;
import oracle.dmt.dataminer.core.model.filter.SortSpec;
import oracle.dmt.dataminer.core.model.generated.server.DmItems;
import oracle.dmt.dataminer.core.utils.StringUtils;
import oracle.dmt.dataminer.core.utils.db.DbVersionHelper;
import oracle.javatools.util.Version;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleTypes;

public class GetRulesQuery extends SqlBaseModelQuery<Rule, OraclePreparedStatement>{

	/**
	 * Names used as bind placeholders and as column names. The support-count entries reuse the
	 * plain support column names because count bounds are turned into fractions and compared
	 * against those same columns.
	 */
	private final static String ANT_ITEMS = "ANT_ITEMS";
	private final static String CONFIDENCE = "RULE_CONFIDENCE";
	private final static String CONFIDENCE_MAX = "RULE_CONFIDENCE_TO";
	private final static String CONFIDENCE_MIN = "RULE_CONFIDENCE_FROM";
	private final static String REV_CONFIDENCE = "RULE_REVCONFIDENCE";
	private final static String REV_CONFIDENCE_MAX = "RULE_REVCONFIDENCE_TO";
	private final static String REV_CONFIDENCE_MIN = "RULE_REVCONFIDENCE_FROM";
	private final static String CONS_ITEMS = "CONS_ITEMS";
	private final static String FETCH_SIZE = "FETCH_SIZE";
	private final static String LIFT = "RULE_LIFT";
	private final static String LIFT_MAX = "RULE_LIFT_TO";
	private final static String LIFT_MIN = "RULE_LIFT_FROM";
	private final static String MODEL_NAME = "MODEL_NAME";
	private final static String NUMBER_OF_ITEMS = "NUMBER_OF_ITEMS";
	private final static String NUMBER_OF_ITEMS_MAX = "NUMBER_OF_ITEMS_TO";
	private final static String NUMBER_OF_ITEMS_MIN = "NUMBER_OF_ITEMS_FROM";
	private final static String PARTITION = "PARTITION_NAME";
	private final static String SORT = "SORT";
	private final static String SUPPORT = "RULE_SUPPORT";
	private final static String SUPPORT_MAX = "RULE_SUPPORT_TO";
	private final static String SUPPORT_MIN = "RULE_SUPPORT_FROM";
	private final static String SUPPORT_ANT = "ANTECEDENT_SUPPORT";
	private final static String SUPPORT_ANT_MAX = "ANTECEDENT_SUPPORT_TO";
	private final static String SUPPORT_ANT_MIN = "ANTECEDENT_SUPPORT_FROM";
	private final static String SUPPORT_CONS = "CONSEQUENT_SUPPORT";
	private final static String SUPPORT_CONS_MAX = "CONSEQUENT_SUPPORT_TO";
	private final static String SUPPORT_CONS_MIN = "CONSEQUENT_SUPPORT_FROM";
	private final static String SUPPORT_COUNT = "RULE_SUPPORT";
	private final static String SUPPORT_COUNT_MAX = "RULE_SUPPORT_COUNT_TO";
	private final static String SUPPORT_COUNT_MIN = "RULE_SUPPORT_COUNT_FROM";
	private final static String SUPPORT_COUNT_ANT = "ANTECEDENT_SUPPORT";
	private final static String SUPPORT_COUNT_ANT_MAX = "ANTECEDENT_SUPPORT_COUNT_TO";
	private final static String SUPPORT_COUNT_ANT_MIN = "ANTECEDENT_SUPPORT_COUNT_FROM";
	private final static String SUPPORT_COUNT_CONS = "CONSEQUENT_SUPPORT";
	private final static String SUPPORT_COUNT_CONS_MAX = "CONSEQUENT_SUPPORT_COUNT_TO";
	private final static String SUPPORT_COUNT_CONS_MIN = "CONSEQUENT_SUPPORT_COUNT_FROM";
	private final static String CONSEQUENT_INCLUDE = "CONSEQUENT_NAME_INC";
	private final static String CONSEQUENT_EXCLUDE = "CONSEQUENT_NAME_EXC";
	
	/**
	 * Bound fields filled by processFilter; a null means that side of the range was not given.
	 */
	private Double confidenceMax;
	private Double confidenceMin;
	private Double liftMax;
	private Double liftMin;
	private Double revConfidenceMax;
	private Double revConfidenceMin;
	private Double supportAntMax;
	private Double supportAntMin;
	private Double supportConsMax;
	private Double supportConsMin;
	private Double supportCountAntMax;
	private Double supportCountAntMin;
	private Double supportCountConsMax;
	private Double supportCountConsMin;
	private Double supportCountMax;
	private Double supportCountMin;
	private Double supportMax;
	private Double supportMin;
	/**
	 * Integer because processMetricRuleCommon truncates the range ends with intValue, so 2.9
	 * becomes 2.
	 */
	private Integer ruleLengthMax;
	private Integer ruleLengthMin;
	
	/**
	 * The pre-12.2 generator binds this as FETCH_SIZE; the 12.2 generator writes it into the SQL
	 * text as the rank cutoff.
	 */
	private Integer fetchSize;
	/**
	 * Chosen once in the constructor; getSQLCommand and setParameters both delegate to it.
	 */
	private ISqlQuery<OraclePreparedStatement> queryGenerator;
	
	/**
	 * Turned into a SYS.ORA_MINING_VARCHAR2_NT collection for the table function, or into ORDER BY
	 * text for the 12.2 query.
	 */
	private List<SortSpec> sorting;
	/**
	 * Read only by the pre-12.2 generator, which binds them as SYS.DM_ITEMS arrays to CONS_ITEMS
	 * and ANT_ITEMS.
	 */
	private DmItems associationItemFilter;
	private DmItems conditionItemFilter;
	
	/**
	 * setFilter appends to these lists, so calling it twice adds to them, while the bound fields
	 * are simply overwritten.
	 */
	private List<AggregateFilter> aggFilters;
	private List<String> antInclude;
	private List<String> antExclude;
	private List<String> conInclude;
	private List<String> conExclude;
	private List<String> aggregates;
	private List<FilterRule> filters;
	/**
	 * Divisor that turns support counts into fractions. Because the division is in double, zero
	 * gives Infinity, or NaN for a zero bound, instead of an exception.
	 */
	private int transactionCount;
	private boolean hasAggregates;
	/**
	 * Set on the first antecedent item rule; it adds the ANT_FILTER expression and its join to the
	 * 12.2 SQL.
	 */
	private boolean hasAntecedentFilter;

	/**
	 * The same aggregate list and transaction count go to GetRulesMapper, and the list must be
	 * non-null because isEmpty is called on it right after the assert.
	 */
	public GetRulesQuery(Version version, ModelDescriptor modelToQuery, int fetchSize, List<String> aggregtes, int transactionCount) {
		super(version, new GetRulesMapper(version, aggregtes, transactionCount), modelToQuery);
		assert aggregtes != null;
		this.fetchSize = fetchSize;
		this.aggregates = aggregtes;
		this.hasAggregates = !aggregates.isEmpty();
		this.transactionCount = transactionCount;
		// Empty lists, so a query built without setFilter or setSorting sees no rules rather than
		// null.
		this.filters = Collections.emptyList();
		this.sorting = Collections.emptyList();
		this.aggFilters = new ArrayList<>();
		this.antInclude = new ArrayList<>();
		this.antExclude = new ArrayList<>();
		this.conInclude = new ArrayList<>();
		this.conExclude = new ArrayList<>();
		// Versions below 12.2 get the table-function generator; 12.2 and up get the view-based
		// one.
		queryGenerator = !DbVersionHelper.isDB122Up(version) ? new DBOriginalQuery() : new DB12_2Query();
	}

	/**
	 * Processes the rules at once and returns this for chaining; a null list fails in the for-each
	 * inside processFilter.
	 */
	public GetRulesQuery setFilter(List<FilterRule> filters) {
		this.filters = filters;
		processFilter();
		return this;
	}

	private void processFilter() {
		// METRIC rules become numeric bounds; every other type is treated as an item include or
		// exclude.
		for (FilterRule filterRule : filters) {
			if (FilterType.METRIC.equals(filterRule.getFilterType())) {
				processMetricRule(filterRule);
			} else {
				processItemRule(filterRule);
			}
		}
	}

	/**
	 * Turns the Range ends into Doubles and keeps null for an open side. Metrics both versions
	 * support are tried first; the rest are tried only on 12.2 and up, so on older versions any
	 * other metric sets nothing.
	 */
	private void processMetricRule(FilterRule filterRule) {
		// filter it on single value or range value
		Range range = filterRule.getRange();
		Double minValue = range.getMin() != null ? range.getMin().doubleValue() : null;
		Double maxValue = range.getMax() != null ? range.getMax().doubleValue() : null;
		if (!processMetricRuleCommon(filterRule, minValue, maxValue) && DbVersionHelper.isDB122Up(this.dbVersion)) {
			processMetricRule12_2(filterRule, minValue, maxValue);
		}
	}

	/**
	 * Handles lift, confidence, rule support and items-in-rule, and returns true when one of them
	 * matched.
	 */
	private boolean processMetricRuleCommon(FilterRule filterRule, Double minValue, Double maxValue) {
		boolean isCommon = false;
		if (FilterOn.LIFT.equals(filterRule.getFilterOn())) {
			this.liftMin = minValue;
			this.liftMax = maxValue;
			isCommon = true;
		} else if (FilterOn.CONFIDENCE.equals(filterRule.getFilterOn())) {
			this.confidenceMin = minValue;
			this.confidenceMax = maxValue;
			isCommon = true;
		} else if (FilterOn.SUPPORT.equals(filterRule.getFilterOn()) && FilterFor.RULE.equals(filterRule.getFilterFor())) {
			this.supportMin = minValue;
			this.supportMax = maxValue;
			isCommon = true;
		} else if (FilterOn.ITEMS_IN_RULE.equals(filterRule.getFilterOn())) {
			this.ruleLengthMin = minValue == null ? null : minValue.intValue();
			this.ruleLengthMax = maxValue == null ? null : maxValue.intValue();
			isCommon = true;
		} 
		// On versions before 12.2 only these four metrics are valid; with assertions on, any other
		// one trips here.
		assert DbVersionHelper.isDB122Up(this.dbVersion) || (!DbVersionHelper.isDB122Up(this.dbVersion) && isCommon) : "Not valid filter for this DB Version";
		return isCommon;
	}

	/**
	 * Metrics only the 12.2 query can filter on. Support counts are divided by transactionCount so
	 * they compare against the fractional support columns: with 1000 transactions, a minimum count
	 * of 50 becomes 0.05.
	 */
	private void processMetricRule12_2(FilterRule filterRule, Double minValue, Double maxValue) {
		if (FilterOn.REV_CONFIDENCE.equals(filterRule.getFilterOn())) {
			this.revConfidenceMin = minValue;
			this.revConfidenceMax = maxValue;
		} else if (FilterOn.SUPPORT.equals(filterRule.getFilterOn()) && FilterFor.ANTECEDENT.equals(filterRule.getFilterFor())) {
			this.supportAntMin = minValue;
			this.supportAntMax = maxValue;
		} else if (FilterOn.SUPPORT.equals(filterRule.getFilterOn()) && FilterFor.CONSEQUENT.equals(filterRule.getFilterFor())) {
			this.supportConsMin = minValue;
			this.supportConsMax = maxValue;
		} else if (FilterOn.SUPPORT_COUNT.equals(filterRule.getFilterOn()) && FilterFor.RULE.equals(filterRule.getFilterFor())) {
			this.supportCountMin = minValue == null ? null : minValue / this.transactionCount;
			this.supportCountMax = maxValue == null ? null : maxValue / this.transactionCount;
		} else if (FilterOn.SUPPORT_COUNT.equals(filterRule.getFilterOn()) && FilterFor.ANTECEDENT.equals(filterRule.getFilterFor())) {
			this.supportCountAntMin = minValue == null ? null : minValue / this.transactionCount;
			this.supportCountAntMax = maxValue == null ? null : maxValue / this.transactionCount;
		} else if (FilterOn.SUPPORT_COUNT.equals(filterRule.getFilterOn()) && FilterFor.CONSEQUENT.equals(filterRule.getFilterFor())) {
			this.supportCountConsMin = minValue == null ? null : minValue / this.transactionCount;
			this.supportCountConsMax = maxValue == null ? null : maxValue / this.transactionCount;
		} else {
			// Anything still unmatched must be an aggregate metric, or the assert flags a missing
			// handler.
			if (filterRule.getFilterOn().isAggregate()) {
				processAggregateFilter(filterRule, minValue, maxValue);
			} else {
				assert false : "Missing filter handler";
			}
		}
	}

	/**
	 * Builds the column expression and the two bind names for one aggregate bound. For item-set
	 * aggregates with name X, an antecedent bound filters column ANT_X with binds ANT_X_FROM and
	 * ANT_X_TO. A rule bound filters (ANT_X + CON_X) with binds RULE_X_FROM and RULE_X_TO, because
	 * the parenthesised sum cannot be used to form a bind name. Other aggregates use the ANT_RULE_
	 * and CON_RULE_ prefixes instead.
	 */
	private void processAggregateFilter(FilterRule filterRule, Double minValue, Double maxValue) {
		final FilterOn filterOn = filterRule.getFilterOn();
		final String aggName = filterOn.getAggregateName();
		AggregateFilter filter = new AggregateFilter();

		if (filterOn.isItemSetAggretate()) {
			final String antName = "ANT_" + aggName;
			final String conName = "CON_" + aggName;
			if (FilterFor.ANTECEDENT.equals(filterRule.getFilterFor())) {
				filter.setColumnAndHolder(antName);
			} else if (FilterFor.CONSEQUENT.equals(filterRule.getFilterFor())) {
				filter.setColumnAndHolder(conName);
			} else if (FilterFor.RULE.equals(filterRule.getFilterFor())) {
				filter.setColumn("(" + antName + " + " + conName + ")");
				filter.setFromHolder("RULE_" + aggName + "_FROM");
				filter.setToHolder("RULE_" + aggName + "_TO");
			}
		} else {
			final String antName = "ANT_RULE_" + aggName;
			final String conName = "CON_RULE_" + aggName;
			if (FilterFor.ANTECEDENT.equals(filterRule.getFilterFor())) {
				filter.setColumnAndHolder(antName);
			} else if (FilterFor.CONSEQUENT.equals(filterRule.getFilterFor())) {
				filter.setColumnAndHolder(conName);
			} else if (FilterFor.RULE.equals(filterRule.getFilterFor())) {
				// setColumnAndHolder also derives binds from the parenthesised text, and the next
				// two lines replace them, giving RULE_RULE_X_FROM and RULE_RULE_X_TO.
				filter.setColumnAndHolder("(" + antName + " + " + conName + ")");
				filter.setFromHolder("RULE_RULE_" + aggName + "_FROM");
				filter.setToHolder("RULE_RULE_" + aggName + "_TO");
			}
		}

		filter.setMin(minValue);
		filter.setMax(maxValue);
		aggFilters.add(filter);
	}

	/**
	 * Consequent items go to the IN and NOT IN lists, and antecedent items go to the LIKE-based
	 * ANT_FILTER. Any type other than ITEM_INCLUDE counts as an exclude, and a rule for neither
	 * side is ignored. Only the 12.2 generator reads these lists.
	 */
	private void processItemRule(FilterRule filterRule) {
		if (FilterFor.CONSEQUENT.equals(filterRule.getFilterFor())) {
			if (FilterType.ITEM_INCLUDE.equals(filterRule.getFilterType())) {
				conInclude.add(filterRule.getValue());
			} else {
				conExclude.add(filterRule.getValue());
			}
		} else if (FilterFor.ANTECEDENT.equals(filterRule.getFilterFor())) {
			hasAntecedentFilter = true;
			if (FilterType.ITEM_INCLUDE.equals(filterRule.getFilterType())) {
				antInclude.add(filterRule.getValue());
			} else {
				antExclude.add(filterRule.getValue());
			}
		}
	}
	
	/**
	 * Only stores the list; it is read each time the SQL is built.
	 */
	public GetRulesQuery setSorting(List<SortSpec> sorting) {
		this.sorting = sorting;
		return this;
	}
	
	@Override
	protected String getSQLCommand() {
		return queryGenerator.getSQLCommand();
	}

	@Override
	protected void setParameters(OraclePreparedStatement preparedStatement) throws SQLException {
		queryGenerator.setParameters(preparedStatement);
	}

	/**
	 * One aggregate range; the 12.2 generator reads its fields directly to add two conditions and
	 * bind two values.
	 */
	private class AggregateFilter {
		private String column;
		private String fromHolder;
		private String toHolder;
		private Double min;
		private Double max;
		
		/**
		 * Derives both bind names from the column name, so "ANT_X" gives "ANT_X_FROM" and
		 * "ANT_X_TO".
		 */
		private void setColumnAndHolder(String column) {
			this.column = column;
			this.fromHolder = column + "_FROM";
			this.toHolder = column + "_TO";
		}
		private void setColumn(String column) {
			this.column = column;
		}
		private void setFromHolder(String fromHolder) {
			this.fromHolder = fromHolder;
		}	
		private void setToHolder(String toHolder) {
			this.toHolder = toHolder;
		}	
		private void setMax(Double max) {
			this.max = max;
		}	
		private void setMin(Double min) {
			this.min = min;
		}
	}
	
	/**
	 * Generator for versions before 12.2; the table function does the filtering, sorting and item
	 * matching on the server.
	 */
	private class DBOriginalQuery implements ISqlQuery<OraclePreparedStatement> {

		@Override
		public String getSQLCommand() {
			// The leading comma lets the partition be added as one extra function argument,
			// ",:PARTITION_NAME", only for partitioned models.
			String partition = isPartitioned() ? ",:" + PARTITION : "";
			// The format arguments fill the %s marks in order, so their sequence sets each bind's
			// argument position; the third argument is a literal NULL, and the maximum item count
			// comes before the minimum.
			return String.format("select * \nfrom table(DBMS_DATA_MINING.GET_ASSOCIATION_RULES(:%s, :%s, NULL, :%s, :%s,\n                                                  :%s, :%s, :%s, :%s, :%s, \n                                                  :%s %s)) t",
					MODEL_NAME, FETCH_SIZE, CONFIDENCE, SUPPORT, NUMBER_OF_ITEMS_MAX,
					NUMBER_OF_ITEMS_MIN, SORT, ANT_ITEMS, CONS_ITEMS, LIFT, partition);
		}

		@Override
		public void setParameters(OraclePreparedStatement os) throws SQLException {
			// Only the minimum lift, confidence and support are passed here; the maxima and the
			// 12.2-only bounds are not used by this call.
			os.setIntAtName(FETCH_SIZE, fetchSize);
			os.setStringAtName(MODEL_NAME, getQualifiedName());
			SqlUtils.setDoubleOrNullAtName(os, LIFT, liftMin);
			SqlUtils.setDoubleOrNullAtName(os, CONFIDENCE, confidenceMin);
			SqlUtils.setDoubleOrNullAtName(os, SUPPORT, supportMin);
			SqlUtils.setIntOrNullAtName(os, NUMBER_OF_ITEMS_MIN, ruleLengthMin);
			SqlUtils.setIntOrNullAtName(os, NUMBER_OF_ITEMS_MAX, ruleLengthMax);
			SqlUtils.setORADataOrNullAtName(os, SORT, OracleTypes.ARRAY, "SYS.ORA_MINING_VARCHAR2_NT", SortSpec.getSortCollection(sorting));
			SqlUtils.setORADataOrNullAtName(os, ANT_ITEMS, OracleTypes.ARRAY, "SYS.DM_ITEMS", conditionItemFilter);
			SqlUtils.setORADataOrNullAtName(os, CONS_ITEMS, OracleTypes.ARRAY, "SYS.DM_ITEMS", associationItemFilter);
		}
		
	}
	
	/**
	 * Generator for 12.2 and later. TOPN_RULES ranks the filtered rules and keeps the top
	 * fetchSize. ANT_RULES pulls their antecedent XML, and ANT_INFO splits each antecedent into
	 * one row per item. ANT_INFO_AGG rejoins the item fields into chr(0)-separated lists, and the
	 * final select joins them back to the rules view in sort order.
	 */
	private class DB12_2Query implements ISqlQuery<OraclePreparedStatement> {
		
		/**
		 * Template with {$NAME} placeholders. ANTECEDENT_QUERY always supplies the WITH keyword,
		 * and rnk <= fetchSize with a fetch size of 100 keeps ranks 1 to 100.
		 */
		private final static String BASE_QUERY = 
				"{$ANTECEDENT_QUERY}" +
				"TOPN_RULES as\n" +
				"(select * from \n" +
				" ({$FILTER_QUERY})\n" +  //NO ORDER BY
				 "  where rnk <= {$FETCH_SIZE}),\n" +
				"ANT_RULES as \n" +
				" (select ALL_R.RULE_ID, ALL_R.ANTECEDENT\n" +
				"  from TOPN_RULES, {$RULES_VIEW} ALL_R\n" +
				"  where TOPN_RULES.RULE_ID = ALL_R.RULE_ID \n" +
				"  {$PARTITION}" +
				"  order by rnk),\n" +
				"ANT_INFO as \n" +
				"(select rownum as rindex, r.*, items.* from ANT_RULES r, xmltable('itemset/item' passing r.ANTECEDENT \n" +
				"  columns\n" +
				                        "{$XML_AGG_COLS}" +
				"   \"INAME\"    varchar(128) path 'item_name',\n" +
				"   \"ISUBNAME\" varchar(128) path 'item_subname',\n" +
				"   \"IVALUE\"   varchar(128) path 'item_value') ITEMS) ,\n" +
				"ANT_INFO_AGG as\n" +
				"(select RULE_ID,\n" +
				                  "{$LISTAGG_AGGS}" +
				"        listagg(INAME,    chr(0)) within group(order by rindex) as INAMES,\n" +
				"        listagg(ISUBNAME, chr(0)) within group(order by rindex) as ISUBNAMES,\n" +
				"        listagg(IVALUE  , chr(0)) within group(order by rindex) as IVALUES\n" +
				"from ANT_INFO \n" +
				"group by RULE_ID)\n" +
				"select ALL_R.*, AGG.*\n" +
				"from ANT_INFO_AGG AGG, {$RULES_VIEW} ALL_R \n" +
				"where AGG.RULE_ID = ALL_R.RULE_ID\n" +
				"{$PARTITION}" +
				"order by {$SORTING}";
		
		/**
		 * Fills the template in two passes. The first inserts fragments from getFilterSql and
		 * getAntecedentFilterSql, which themselves contain {$SORTING} and {$RULES_VIEW}. The
		 * second pass resolves those across the whole text, so merging the passes or reversing
		 * them would leave placeholders unfilled.
		 */
		@Override
		public String getSQLCommand() {
			Map<String, String> q1 = new HashMap<>();
			q1.put("ANTECEDENT_QUERY", getAntecedentFilterSql());
			q1.put("FILTER_QUERY", getFilterSql());
			q1.put("FETCH_SIZE", Integer.toString(fetchSize));
			q1.put("XML_AGG_COLS", getXMLAggColumns());
			q1.put("LISTAGG_AGGS", getListAggAggregates());
			// Used twice in the template, in ANT_RULES and in the final select, and both places
			// share one named PARTITION_NAME bind.
			q1.put("PARTITION", isPartitioned() ? "and PARTITION_NAME = :" + PARTITION + " \n" : "");
			
			String query1 = StringUtils.getReplacedString(BASE_QUERY, q1);
			
			Map<String, String> q2 = new HashMap<>();
			q2.put("SORTING", SortSpec.getSortSql(sorting));
			q2.put("RULES_VIEW", getViewName("DM$VR"));
			
			return StringUtils.getReplacedString(query1, q2);
		}

		/**
		 * Returns just "WITH " when there is no antecedent filter; otherwise it returns ANT_FILTER
		 * followed by a comma, so TOPN_RULES follows in both cases.
		 */
		private String getAntecedentFilterSql(){
			String query = "WITH ";
			if (hasAntecedentFilter) {
				query = "WITH ANT_FILTER AS \n ("+generateAntecedentSql(antInclude, antExclude)+"), \n";
			}
			return query;
		}

		// doubles single quotes so an item name stays inside its SQL literal
		private String escapeQuotes(String value) {
			return value == null ? null : value.replace("'", "''");
		}

		/**
		 * Include items are ANDed LIKE matches on the antecedent XML, and exclude items are ANDed
		 * NOT LIKE matches, with the two groups joined by AND. Include [A, B] with exclude [C]
		 * gives (LIKE A AND LIKE B) AND (NOT LIKE C), each as '%<item_name>…</item_name>%'. Item
		 * names are written into the SQL as literals, not bound. hasAntecedentFilter ensures one
		 * list is non-empty, so the WHERE clause has a condition.
		 */
		private String generateAntecedentSql(List<String> antInclude, List<String> antExclude) {
			String base = "SELECT rule_id, antecedent\n" +
					"FROM {$RULES_VIEW} \n" +
					"WHERE {$LIKES}  \n";
			StringBuilder includeSQL = new StringBuilder();
			Iterator<String> it = antInclude.iterator();
			boolean startParenthesis = true;
			while (it.hasNext()) {
				String item = it.next();
				if (startParenthesis) {
					includeSQL.append("(");
					startParenthesis = false;
				}
				includeSQL.append("ANTECEDENT LIKE '%<item_name>");
				includeSQL.append(escapeQuotes(item));
				includeSQL.append("</item_name>%'");
				if (it.hasNext()) {
					includeSQL.append(" AND ");
				}
			}
			if (antInclude.size() > 0) {
				includeSQL.append(")");
				// Adds the joining AND only when an exclude group follows.
				if (antExclude.size() > 0) {
					includeSQL.append(" AND ");
				}
			}
			
			it = antExclude.iterator();
			startParenthesis = true;
			while (it.hasNext()) {
				String item = it.next();
				if (startParenthesis) {
					includeSQL.append("(");
					startParenthesis = false;
				}
				includeSQL.append("ANTECEDENT NOT LIKE '%<item_name>");
				includeSQL.append(escapeQuotes(item));
				includeSQL.append("</item_name>%'");
				if (it.hasNext()) {
					includeSQL.append(" AND ");
				}
			}
			if (antExclude.size() > 0) {
				includeSQL.append(")");
			}
			Map<String, String> map = new HashMap<>();
			map.put("LIKES", includeSQL.toString());
			return StringUtils.getReplacedString(base, map);
		}

		/**
		 * Collects one condition per bound or list; each call gets the column, the bind name and
		 * the value. The bind names must match those bound in setParameters, for example
		 * RULE_LIFT_FROM with LIFT_MIN. Support-count bounds test the same support columns as the
		 * plain support bounds but use their own bind names. The select gives row_number ranks by
		 * the chosen sort and has no ORDER BY, since TOPN_RULES filters on rnk and ANT_RULES
		 * orders by it.
		 */
		private String getFilterSql() {
			List<String> conditions = new ArrayList<>();
			conditions.add(Conditional.equals("PARTITION_NAME", getPartitionId()));
			conditions.add(Conditional.greaterEquals("RULE_LIFT", "RULE_LIFT_FROM", liftMin));
			conditions.add(Conditional.lessEquals("RULE_LIFT", "RULE_LIFT_TO", liftMax));
			conditions.add(Conditional.greaterEquals("RULE_CONFIDENCE", "RULE_CONFIDENCE_FROM", confidenceMin));
			conditions.add(Conditional.lessEquals("RULE_CONFIDENCE", "RULE_CONFIDENCE_TO",  confidenceMax));
			conditions.add(Conditional.greaterEquals("RULE_SUPPORT", "RULE_SUPPORT_FROM", supportMin));
			conditions.add(Conditional.lessEquals("RULE_SUPPORT", "RULE_SUPPORT_TO", supportMax));
			conditions.add(Conditional.greaterEquals("NUMBER_OF_ITEMS", "NUMBER_OF_ITEMS_FROM", ruleLengthMin));
			conditions.add(Conditional.lessEquals("NUMBER_OF_ITEMS", "NUMBER_OF_ITEMS_TO", ruleLengthMax));
			conditions.add(Conditional.greaterEquals("RULE_REVCONFIDENCE", "RULE_REVCONFIDENCE_FROM", revConfidenceMin));
			conditions.add(Conditional.lessEquals("RULE_REVCONFIDENCE", "RULE_REVCONFIDENCE_TO", revConfidenceMax));
			conditions.add(Conditional.greaterEquals("ANTECEDENT_SUPPORT", "ANTECEDENT_SUPPORT_FROM", supportAntMin));
			conditions.add(Conditional.lessEquals("ANTECEDENT_SUPPORT", "ANTECEDENT_SUPPORT_TO", supportAntMax));
			conditions.add(Conditional.greaterEquals("CONSEQUENT_SUPPORT", "CONSEQUENT_SUPPORT_FROM", supportConsMin));
			conditions.add(Conditional.lessEquals("CONSEQUENT_SUPPORT", "CONSEQUENT_SUPPORT_TO", supportConsMax));
			conditions.add(Conditional.greaterEquals("RULE_SUPPORT", "RULE_SUPPORT_COUNT_FROM", supportCountMin));
			conditions.add(Conditional.lessEquals("RULE_SUPPORT", "RULE_SUPPORT_COUNT_TO", supportCountMax));
			conditions.add(Conditional.greaterEquals("ANTECEDENT_SUPPORT", "ANTECEDENT_SUPPORT_COUNT_FROM", supportCountAntMin));
			conditions.add(Conditional.lessEquals("ANTECEDENT_SUPPORT", "ANTECEDENT_SUPPORT_COUNT_TO", supportCountAntMax));
			conditions.add(Conditional.greaterEquals("CONSEQUENT_SUPPORT", "CONSEQUENT_SUPPORT_COUNT_FROM", supportCountConsMin));
			conditions.add(Conditional.lessEquals("CONSEQUENT_SUPPORT", "CONSEQUENT_SUPPORT_COUNT_TO", supportCountConsMax));
			conditions.add(Conditional.in("CONSEQUENT_NAME", CONSEQUENT_INCLUDE, conInclude));
			conditions.add(Conditional.notIn("CONSEQUENT_NAME", CONSEQUENT_EXCLUDE, conExclude));
			
			for (AggregateFilter aggFilter : aggFilters) {
				conditions.add(Conditional.greaterEquals(aggFilter.column, aggFilter.fromHolder, aggFilter.min));
				conditions.add(Conditional.lessEquals(aggFilter.column, aggFilter.toHolder, aggFilter.max));
			}

			String from = "{$RULES_VIEW} r";
			// Restricts ranking to rules whose antecedent passed the LIKE filter.
			if (hasAntecedentFilter) {
				from = "{$RULES_VIEW} r, ANT_FILTER a";
				conditions.add("r.rule_id = a.rule_id");
			}
			SqlBuilder builder = new SqlBuilder();
			return builder.select("r.rule_id", "row_number() over (order by {$SORTING}) rnk")
			.from(from)
			.where(conditions.toArray(new String[conditions.size()])).toString();
		}
		
		/**
		 * One extra XMLTABLE column for each aggregate: with two aggregates, IASSO_AGG0 and
		 * IASSO_AGG1 read paths ASSO_AGG0 and ASSO_AGG1. The trailing comma is needed because the
		 * INAME column follows.
		 */
		private String getXMLAggColumns() {
			StringBuilder builder = new StringBuilder();
			for (int i = 0; i < aggregates.size(); i++) {
				builder.append("   \"IASSO_AGG").append(i).append("\" varchar(128) PATH '").append("ASSO_AGG").append(i).append("', \n");
			}
			return builder.toString();
		}
		
		/**
		 * Matching listagg for each extra column (IASSO_AGG0 becomes IASSO_AGG0S), with the same
		 * chr(0) separator and rindex order as the name lists so positions line up. The trailing
		 * comma is needed because INAMES follows.
		 */
		private String getListAggAggregates() {
			StringBuilder builder = new StringBuilder();
			for (int i = 0; i < aggregates.size(); i++) {
				builder.append("        listagg(IASSO_AGG").append(i).append(" , chr(0)) within group(order by rindex) as IASSO_AGG").append(i).append("S, \n");
			}
			return builder.toString();
		}

		/**
		 * Binds every name that getFilterSql or the partition clause may place, so renaming a bind
		 * means changing both methods.
		 */
		@Override
		public void setParameters(OraclePreparedStatement os) throws SQLException {
			SqlUtils.setStringAtName(os, PARTITION, getPartitionId());
			SqlUtils.setDoubleAtName(os, LIFT_MIN, liftMin);
			SqlUtils.setDoubleAtName(os, LIFT_MAX, liftMax);
			SqlUtils.setDoubleAtName(os, CONFIDENCE_MIN, confidenceMin);
			SqlUtils.setDoubleAtName(os, CONFIDENCE_MAX, confidenceMax);
			SqlUtils.setDoubleAtName(os, SUPPORT_MIN, supportMin);
			SqlUtils.setDoubleAtName(os, SUPPORT_MAX, supportMax);
			SqlUtils.setDoubleAtName(os, SUPPORT_ANT_MIN, supportAntMin);
			SqlUtils.setDoubleAtName(os, SUPPORT_ANT_MAX, supportAntMax);
			SqlUtils.setDoubleAtName(os, SUPPORT_CONS_MIN, supportConsMin);
			SqlUtils.setDoubleAtName(os, SUPPORT_CONS_MAX, supportConsMax);
			SqlUtils.setIntAtName(os, NUMBER_OF_ITEMS_MIN, ruleLengthMin);
			SqlUtils.setIntAtName(os, NUMBER_OF_ITEMS_MAX, ruleLengthMax);
			
			SqlUtils.setDoubleAtName(os, REV_CONFIDENCE_MIN, revConfidenceMin);
			SqlUtils.setDoubleAtName(os, REV_CONFIDENCE_MAX, revConfidenceMax);
			SqlUtils.setDoubleAtName(os, SUPPORT_COUNT_MIN, supportCountMin);
			SqlUtils.setDoubleAtName(os, SUPPORT_COUNT_MAX, supportCountMax);
			SqlUtils.setDoubleAtName(os, SUPPORT_COUNT_ANT_MIN, supportCountAntMin);
			SqlUtils.setDoubleAtName(os, SUPPORT_COUNT_ANT_MAX, supportCountAntMax);
			SqlUtils.setDoubleAtName(os, SUPPORT_COUNT_CONS_MIN, supportCountConsMin);
			SqlUtils.setDoubleAtName(os, SUPPORT_COUNT_CONS_MAX, supportCountConsMax);
			
			// Each aggregate filter brings its own pair of bind names, built in
			// processAggregateFilter.
			for (AggregateFilter aggFilter : aggFilters) {
				SqlUtils.setDoubleAtName(os, aggFilter.fromHolder, aggFilter.min);
				SqlUtils.setDoubleAtName(os, aggFilter.toHolder, aggFilter.max);
			}
			
			// Lists for the IN and NOT IN consequent conditions that getFilterSql added under the
			// same names.
			SqlUtils.setStringParameterList(os, CONSEQUENT_INCLUDE, conInclude);
			SqlUtils.setStringParameterList(os, CONSEQUENT_EXCLUDE, conExclude);
			
		}
	}
}
