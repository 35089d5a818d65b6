/*
 * Abstract base for queries that put the GLM coefficients of two target classes side by side,
 * pivoting each attribute's coefficient for the first target into C1 and for the second into C2.
 * getSQLCommand fills the version-independent placeholders first (row limit, ABS, target literals,
 * ORDER BY). It then hands the partly filled text to a version-specific builder for the table,
 * partition filter, target column and feature-expression columns. COLUMNS is left for subclasses,
 * which call super.getSQLCommand() and substitute their own select list. setParameters binds
 * :pname or :model using the same version check.
 */
package oracle.dmt.dataminer.core.dal.sql.queries.clas.glm;

import java.sql.SQLException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.dmt.dataminer.core.dal.sql.SqlMapper;
import oracle.dmt.dataminer.core.dal.sql.queries.SqlBaseModelQuery;
import oracle.dmt.dataminer.core.dal.sql.utils.SqlUtils;
import oracle.dmt.dataminer.core.model.common.build.ModelDescriptor;
import oracle.dmt.dataminer.core.model.filter.SortSpec;
import oracle.dmt.dataminer.core.utils.StringUtils;
import oracle.dmt.dataminer.core.utils.db.DbVersionHelper;
import oracle.javatools.util.Version;
import oracle.jdbc.OraclePreparedStatement;

public abstract class GetPropensitiesQuery<T, V extends OraclePreparedStatement> extends SqlBaseModelQuery<T, V> {

    /**
     * Null means no rownum limit is added.
     */
    private Integer fetchSize;
    /**
     * Wraps both the summed propensity and any ORDER BY on COEFFICIENT in ABS.
     */
    private boolean sortByAbsolute;
    private Object targetValue1;
    private Object targetValue2;
    private List<SortSpec> sorting;

    public GetPropensitiesQuery(Version dbVersion, SqlMapper<T> mapper, ModelDescriptor model, 
					            Object targetValue1, Object targetValue2,
							    boolean sortByAbsoluteValue, List<SortSpec> sorting, 
							    Integer fetchSize) {
        super(dbVersion, mapper, model);
        // Both targets are later dereferenced through toString, but this check only runs when
        // assertions are enabled.
        assert ((targetValue1 != null) && (targetValue2 != null)) : "Targets can not be null";
		this.targetValue1 = targetValue1; 
		this.targetValue2 = targetValue2;
		this.fetchSize = fetchSize;
		this.sortByAbsolute = sortByAbsoluteValue;
		// An empty list yields no ORDER BY clause.
		this.sorting = (sorting == null) ? Collections.emptyList() : sorting;
    }
  
    @Override
    public String getSQLCommand() {
        // PROPENSITY_TARGET_ONE holds C1 only when it beats C2 or C2 is null: with C1=0.5 and
        // C2=0.2 it is 0.5 and PROPENSITY_TARGET_TWO is null. PROPENSITY_TARGET adds both values,
        // nulls read as 0: C1=-0.5 and C2=0.2 give -0.3 plainly or 0.7 with ABS. Rows with both C1
        // and C2 null are dropped. ORDER BY sits inside the rownum filter, so the limit keeps the
        // first rows of the sorted result.
        String query =
        "select {$COLUMNS} from (\n" +
        "  select * from (\n" +
        "    select TARGET, {$FEATURE_EXP}\n" +
        "         nvl2( ATTRIBUTE_SUBNAME, ATTRIBUTE_NAME || \'.\' || ATTRIBUTE_SUBNAME, ATTRIBUTE_NAME) ATTRIBUTE_NAME_SUBNAME, \n" +
        "         ATTRIBUTE_NAME, ATTRIBUTE_VALUE, \n" +
        "         case when (C1 is not null) AND (C2 is not null) AND (C1 > C2) then C1 \n" +
        "              when (C2 is null) then C1 \n" +
        "             else null \n" +
        "         end PROPENSITY_TARGET_ONE,\n" +
        "         case when (C2 is not null) and (C1 is not null) AND (C2 > C1) then C2 \n" +
        "              when (C1 is null) then C2 \n" +
        "              else null \n" +
        "         end PROPENSITY_TARGET_TWO, \n" + 
        "         ({$ABSOLUTE_VALUE}(nvl(C1,0)) + {$ABSOLUTE_VALUE}(nvl(c2,0)) ) PROPENSITY_TARGET \n" +
        "    from \n" +
        "      (select T.{$TARGET} TARGET_ATTRIBUTE_VALUE, T.{$TARGET} TARGET, \n" +
        "              T.ATTRIBUTE_NAME, T.ATTRIBUTE_SUBNAME, T.ATTRIBUTE_VALUE ATTRIBUTE_VALUE, \n" +
        "              T.STD_COEFFICIENT COEFFICIENT {$FEATURE_EXP_2}\n" +
        "      from {$TABLE} t \n" +
        "      {$PARTITION})\n" +
        "      pivot(max(\"COEFFICIENT\") for TARGET_ATTRIBUTE_VALUE in ({$TARGET_VALUE_1} C1, {$TARGET_VALUE_2} C2 ) ) \n" +
        "      where C1 is not null or C2 is not null) \n" +
        " {$ORDER_BY} \n" +
        "){$FETCH_SIZE}";

        // Early fetch results limitation
        String fetchSizeSql = fetchSize!= null 
                                ? "where rownum <= " + fetchSize 
                                : "";
        String absoluteSql = sortByAbsolute ? "  ABS" : "";
        
        // Numbers go in bare, for example 1 stays 1; anything else is escaped and wrapped in
        // single quotes, so YES becomes 'YES', for use as a pivot IN value.
        String targetValue1Sql = (targetValue1 instanceof Number)
                            ? targetValue1.toString()
                            : "'" + 
                              StringUtils.escapeSingleQuotesForSQL
                              (targetValue1.toString())
                               + "'";
        
        String targetValue2Sql = (targetValue1 instanceof Number)
                            ? targetValue2.toString()
                            : "'" + 
                              StringUtils.escapeSingleQuotesForSQL
                              (targetValue2.toString())
                               + "'";
         
        Map<String, CharSequence> params = new HashMap<>();
        params.put("FETCH_SIZE", fetchSizeSql);
        params.put("ABSOLUTE_VALUE", absoluteSql);
        params.put("TARGET_VALUE_1", targetValue1Sql);
        params.put("TARGET_VALUE_2", targetValue2Sql);
        params.put("ORDER_BY", getSqlOrderBy());
        
        // TABLE, PARTITION, TARGET and the feature-expression placeholders are filled in the
        // version-specific builders below, and COLUMNS by a subclass.
        String resultString = StringUtils.getReplacedString(query, params);
        
        return DbVersionHelper.isDB122Up(dbVersion) ? getSqlCommand122Up(resultString) : getSqlCommandOriginal(resultString);
    }
    
    /**
     * Before 12.2 rows come from the table function bound to :model, the target column is CLASS,
     * and there are no feature_expression columns or partition filter.
     */
    private String getSqlCommandOriginal(String query) 
    {
        String tableString =
            "TABLE(dbms_data_mining.get_model_details_glm(:model))";
        String partitionString = "";
        String targetString = "CLASS";
        String featureExpString = "";
        String featureExpString2 = "";
        
        Map<String, CharSequence> map = new HashMap<>();
        map.put("TABLE", tableString);
        map.put("PARTITION", partitionString);
        map.put("TARGET", targetString);
        map.put("FEATURE_EXP", featureExpString);
        map.put("FEATURE_EXP_2", featureExpString2);

        return StringUtils.getReplacedString(query, map);
    }
    
    private String getSqlCommand122Up(String query) 
    {
        String tableString = getViewName("DM$VD");
        // A partitioned model reads only the bound partition; otherwise only rows whose
        // PARTITION_NAME is null are read.
        String partitionString = isPartitioned()
            ? " where PARTITION_NAME = :pname " 
            : " where PARTITION_NAME IS NULL ";
        String targetString = "TARGET_VALUE";
        // FEATURE_EXP ends with a comma and FEATURE_EXP_2 starts with one, so when both are empty
        // (before 12.2) the select lists stay valid.
        String featureExpString = "feature_expression, ";
        String featureExpString2 = ", T.feature_expression";
        
        Map<String, CharSequence> p = new HashMap<>();
        p.put("TABLE", tableString);
        p.put("PARTITION", partitionString);
        p.put("TARGET", targetString);
        p.put("FEATURE_EXP", featureExpString);
        p.put("FEATURE_EXP_2", featureExpString2);

        return StringUtils.getReplacedString(query, p);
    }
    
	/**
	 * Joins the enabled sort specs into one clause. For example, COEFFICIENT descending with
	 * absolute sorting, then ATTRIBUTE_NAME ascending, gives "order by ABS(COEFFICIENT) DESC NULLS
	 * LAST ,ATTRIBUTE_NAME ASC ". It returns an empty string when no spec is enabled. Attribute
	 * names are inserted as they are.
	 */
	private String getSqlOrderBy() {
        StringBuilder orderByClause = new StringBuilder();

        List<SortSpec> spec = SortSpec.getEnabledSortSpec(sorting);
        String sortOption;
        if (spec.size() > 0) {
            orderByClause.append("order by ");
            Iterator<SortSpec> specIterator = spec.iterator();
            
            while (specIterator.hasNext()) {
                SortSpec sortParam = specIterator.next();
                if ("COEFFICIENT".equals(sortParam.getAttributeName())) {
                    if (sortByAbsolute) {
                        orderByClause.append("ABS(").append(sortParam.getAttributeName()).append(")");
                    } else {
                        orderByClause.append(sortParam.getAttributeName());
                    }
                } else {
                    orderByClause.append(sortParam.getAttributeName());
                }
                if (sortParam.isAscending()) {
                    sortOption = " ASC ";
                } else {
                    sortOption = " DESC NULLS LAST ";
                }

                orderByClause.append(sortOption);

                // A comma goes only between items, never after the last one.
                if (specIterator.hasNext()) {
                    orderByClause.append(",");
                }
            }
        }

        return orderByClause.toString();
    }
    
    @Override
    public void setParameters(OraclePreparedStatement statement) throws SQLException {    
        // Must match the version choice in getSQLCommand so the only bind present in the SQL is
        // the one that gets set.
        if (DbVersionHelper.isDB122Up(dbVersion)) {
            SqlUtils.setStringAtName(statement, "pname", getPartitionId());
        }
        else
            statement.setStringAtName("model",getQualifiedName());
    }
}
