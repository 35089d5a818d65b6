/*
 * Collects the parts of one SELECT statement through chained setters and renders them in toString
 * by filling a fixed template. Each setter replaces its part rather than adding to it, and clear()
 * resets every part except the source, so an instance can be reused. WHERE items are joined with
 * AND on new lines, GROUP BY and ORDER BY items with commas, and empty items such as the "" that
 * Conditional returns are dropped.
 */
package oracle.dmt.dataminer.core.dal.sql.builder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.dmt.dataminer.core.utils.StringUtils;

/**
 * Helps to build SQL query for given table 
 * 
 */
public class SqlBuilder {

    private static final String ALL = " * ";
    private static final String COMMA = ", ";
    private static final String COMMA_NEW_LINE = ",\n       ";
    private static final String WHERE = "WHERE ";
    private static final String AND_NEW_LINE = "\nAND ";
    private static final String ORDER_BY = "ORDER BY ";
    private static final String GROUP_BY = "GROUP BY ";

    private String from;
    private List<String> columns = new ArrayList<>(); 
    private List<String> sorting = new ArrayList<>(); 
    private List<String> grouping = new ArrayList<>(); 
    private List<String> conditions = new ArrayList<>(); 
    private Distinct distinct;

    /**
     * Stays in effect until clear(), even after a later select of columns.
     */
    public SqlBuilder select(Distinct distinct) {
        assert distinct != null : "Distinct Definition Can Not be Null.";
        this.distinct = distinct;
        return this;
    }

    public SqlBuilder select(String ... values) {
        columns.clear();
        columns.addAll(Arrays.asList(values));
        return this;
    }

    /**
     * The list is kept, not copied, so a later select(String...) or clear() empties the caller's
     * own list.
     */
    public SqlBuilder select(List<String> columns) {
        this.columns = columns;
        return this;
    }

    public SqlBuilder from(String source) {
        assert StringUtils.isNotEmpty(source) : "Source Table not Defined.";
        this.from = source;
        return this;
    }

    /**
     * Wraps the query in parentheses on its own lines so it can stand as an inline view.
     */
    public SqlBuilder fromSubQuery(String source) {
        assert StringUtils.isNotEmpty(source) : "Source Table not Defined.";
        this.from = String.format("(\n%s)", source);
        return this;
    }

    /**
     * Replaces earlier conditions, so pass all of them in one call.
     */
    public SqlBuilder where(String ... conditions) {
        this.conditions.clear();
        this.conditions.addAll(Arrays.asList(conditions));
        return this;
    }

    public SqlBuilder orderBy(String ... sortAttributes) {
        this.sorting.clear();
        this.sorting.addAll(Arrays.asList(sortAttributes));
        return this;
    }

    public SqlBuilder groupBy(String ... aggreagateAttributes) {
        this.grouping.clear();
        this.grouping.addAll(Arrays.asList(aggreagateAttributes));
        return this;
    }

    public void clear() {
        this.distinct = null;
        if(columns != null) {
            this.columns.clear();
        }
        if(sorting != null) {
            this.sorting.clear();
        }
        if(grouping != null) {
            this.grouping.clear();
        }
        if(conditions != null) {
            this.conditions.clear();
        }
    }

    @Override
    public String toString() {
        assert StringUtils.isNotEmpty(from) : "Source Can't be Null.";

        // Each optional part is "" when absent and ends in a new line when present, e.g.
        // select("A", "B").from("T").where("A = :A") gives "SELECT A,\n       B \nFROM T \nWHERE A
        // = :A\n".
        String text = "SELECT {$COLUMNS} \nFROM {$SOURCE} \n{$CONDITIONAL}{$GROUPING}{$SORTING}";

        String statement = text;

        Map<String, Object> parameters = new HashMap<>();
        parameters.put("COLUMNS", getSelectClause());
        parameters.put("SOURCE", from);
        parameters.put("CONDITIONAL", joinClauses(WHERE, AND_NEW_LINE, conditions));
        parameters.put("GROUPING", joinClauses(GROUP_BY, COMMA, grouping));
        parameters.put("SORTING", joinClauses(ORDER_BY, COMMA, sorting));

        return StringUtils.getReplacedString(statement, parameters);
    }

    // Distinct definition wins over plain columns; no columns selects all.
    private String getSelectClause() {
        if(distinct != null) {
            return distinct.toString();
        }
        
        String selectionColumns = null;
        if(columns.isEmpty()) {
            selectionColumns = ALL;
        } else {
            selectionColumns = String.join(COMMA_NEW_LINE, columns);
        }
        
        return selectionColumns;
    }

    // Drops empty items and joins the rest behind the clause keyword, ending with a new line.
    private String joinClauses(String groupClause, String joiner, List<String> items) {
        if (items == null || items.isEmpty()) return "";

        // Removes empty entries from the builder's own list, so rendering also changes its state.
        items.removeIf(t -> StringUtils.isEmpty(t));
        StringBuilder final_clause = new StringBuilder(String.join(joiner, items));
        // If there is no phrase with the clause we reset it with empty value
        if (StringUtils.isEmpty(groupClause) || final_clause.length() > 0) {
            final_clause.insert(0, groupClause);
            final_clause.append("\n");
        }

        return final_clause.toString();
    }
}
