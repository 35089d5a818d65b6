/*
 * Describes one filter condition as a target Column, an Operator and a text value. The Operator
 * turns that value into a bind parameter for an SQL fragment. Each Operator pairs a localized
 * label with two flags, one for text columns and one for numeric columns. It also holds a pattern
 * in which {} marks the value, and comparison text ending in a ? placeholder. isComplete and
 * isEmpty classify a filter, and createEmptyFilter builds exactly the state that isEmpty accepts.
 */
package oracle.dmt.dataminer.core.model.common.build;

import java.util.Locale;

import oracle.dmt.dataminer.core.model.CorePartitionsLrb;
import oracle.dmt.dataminer.core.utils.StringUtils;

/**
 * Container class for column filter in modeBuild and other uses
 * <filter> <operator> <value>
 * i.e ientity_oracle_name ends person
 */
public class ColumnFilter {

    public enum Match {
        ALL, ANY, NONE
    }

    /**
     * EQUALS and IS share the same label, flags and SQL, so they display and query identically.
     * EMPTY has no label and no SQL.
     */
    public enum Operator {
        CONTAINS(CorePartitionsLrb.get("FILTER_OPERATOR_CONTAINS"), true, false, "%{}%", "LIKE ?"),
        EMPTY("", true, true, "", ""),
        ENDS(CorePartitionsLrb.get("FILTER_OPERATOR_END"), true, false, "%{}", "LIKE ?"),
        EXIST(CorePartitionsLrb.get("FILTER_OPERATOR_EXIST"), false, true, "%{}", "IS NOT NULL"),
        EQUALS(CorePartitionsLrb.get("FILTER_OPERATOR_IS"), true, true, "{}", "= ?"),
        IS(CorePartitionsLrb.get("FILTER_OPERATOR_IS"), true, true, "{}", "= ?"),
        IS_NOT(CorePartitionsLrb.get("FILTER_OPERATOR_ISNOT"), true, false, "{}", "!= ?"),
        GREATER_THAN(CorePartitionsLrb.get("FILTER_OPERATOR_GT"), false, true, "{}", "> ?"),
        LESS_THAN(CorePartitionsLrb.get("FILTER_OPERATOR_LT"), false, true, "{}", "< ?"),
        NOT_CONTAINS(CorePartitionsLrb.get("FILTER_OPERATOR_NOT_CONTAINS"), true, false, "%{}%", "NOT LIKE ?"),
        NOT_END(CorePartitionsLrb.get("FILTER_OPERATOR_NOT_END"), true, false, "%{}", "NOT LIKE ?"),
        NOT_START(CorePartitionsLrb.get("FILTER_OPERATOR_NOT_STARTS"), true, false, "{}%", "NOT LIKE ?"),
        STARTS(CorePartitionsLrb.get("FILTER_OPERATOR_STARTS"), true, false, "{}%", "LIKE ?");

        private String label;
        private boolean isStringOperator;
        private boolean isNumberOperator;
        private String sqlQueryParam;
        private String sqlQueryOperator;

        private Operator(String label, boolean isStringOperator, boolean isNumberOperator, String sqlQueryParam, String sqlQueryOperator) {
            this.label = label;
            this.isStringOperator = isStringOperator;
            this.isNumberOperator = isNumberOperator;
            this.sqlQueryParam = sqlQueryParam;
            this.sqlQueryOperator = sqlQueryOperator;
        }

        /**
         * Returns the localized label rather than the constant name.
         */
        @Override
        public String toString() {
            return label;
        }
        
        public boolean isStringOperator() {
            return this.isStringOperator;
        }
        
        public boolean isNumberOperator() {
            return this.isNumberOperator;
        }
       
        /**
         * Upper-cases the value with the default locale, then fills the pattern. CONTAINS with abc
         * gives %ABC%, and STARTS with abc gives ABC%. The value must not be null. The assert runs
         * only when assertions are enabled.
         */
        public String toStringQueryParam(String value) {
            assert(isStringOperator()): "Not a string operator";
            
            String upperValue = value.toUpperCase(Locale.getDefault());
            return sqlQueryParam.replace("{}", upperValue);
        }
        
        /**
         * Double.valueOf throws NumberFormatException for text that does not parse as a number,
         * such as 12a.
         */
        public Double toNumberQueryParam(String value) {
            assert(isNumberOperator()): "Not a number Operator";
            return Double.valueOf(value);
        }
        
        public String getSqlQueryOperator() {
            return sqlQueryOperator;
        }
    }

    private Column _targetColumn;
    private Operator _operator;
    private String _filterValue;
    
    /** Constructor
     * @param column 
     * @param operator
     * @param filterValue
     */
    public ColumnFilter(Column column, Operator operator, String filterValue) {
        this._targetColumn = column;
        this._operator = operator;
        this._filterValue = filterValue;
    }

    public void setTargetColumn(Column column) {
        this._targetColumn = column;
    }
    
    public Column getTargetColumn() {
        return this._targetColumn;
    }

    public void setOperator(Operator operator) {
        this._operator = operator;
    }
    
    public Operator getOperator() {
        return this._operator;
    }
    
    public void setValue(String filterValue) {
        this._filterValue = filterValue;
    }

    public String getValue() {
        return _filterValue;
    }
    
    /** Factory Method for an empty filter */
    public static ColumnFilter createEmptyFilter() {
        // Column null, operator EMPTY and value "" are exactly the three conditions that isEmpty
        // tests for.
        return new ColumnFilter(null, Operator.EMPTY, "");
    }

    /**
     * Requires a column and a non-EMPTY operator. It also requires either a non-empty value or an
     * empty value with a numeric operator other than GREATER_THAN and LESS_THAN. So EXIST or IS
     * with an empty value is complete. GREATER_THAN or STARTS with an empty value is not.
     */
    public boolean isComplete() {
        return _targetColumn != null && _operator != Operator.EMPTY &&
                        ((_operator.isNumberOperator() && _operator != Operator.GREATER_THAN && _operator != Operator.LESS_THAN
                                && StringUtils.isEmpty(_filterValue)) || StringUtils.isNotEmpty(_filterValue));
    }
    
    public boolean isEmpty() {
        // All three parts must be unset, so a filter that has a value but no column is neither
        // empty nor complete.
        return _targetColumn == null && _operator == Operator.EMPTY && StringUtils.isEmpty(_filterValue);
    }
    
}
