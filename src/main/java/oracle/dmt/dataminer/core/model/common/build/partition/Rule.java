/*
 * Models one filter condition on model partitions: a partition column, an operator and a text
 * value. For each constant, the nested operator enum carries a localized label, whether it applies
 * to string or number columns, a template for the bind value, and an SQL fragment ending in a ?
 * placeholder. toStringQueryParam or toNumberQueryParam then turns the rule's text into the value
 * bound to that placeholder. isComplete and isEmpty tell a usable rule from an untouched one.
 */
package oracle.dmt.dataminer.core.model.common.build.partition;

import java.util.Locale;

import oracle.dmt.dataminer.core.model.CorePartitionsLrb;

/**
 * Value object that represent a rule for select model partitions
 * based on some criteria
 *
 */
public class Rule {


    private PartitionColumn partitionKey;
    private OPERATORS operator;
    private String value;

    public Rule(PartitionColumn partitionKey, OPERATORS operator, String value) {
        super();
        this.partitionKey = partitionKey;
        this.operator = operator;
        this.value = value;
    }

    public void setPartitionKey(PartitionColumn partitionKey) {
        this.partitionKey = partitionKey;
    }

    public PartitionColumn getPartitionKey() {
        return partitionKey;
    }

    public void setOperator(OPERATORS operator) {
        this.operator = operator;
    }

    public OPERATORS getOperator() {
        return operator;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Creates a empty rule.
     *
     * @return a empty rule.
     */
    public static Rule createEmptyRule() {
        // Uses the EMPTY operator and an empty value, so the new rule reports isEmpty as true and
        // isComplete as false.
        return new Rule(null, OPERATORS.EMPTY, "");
    }

    /**
     * It tells whether the rule is set correctly or not.
     *
     * @return true: if the rule is set otherwise false.
     */
    public boolean isComplete() {
        // All three parts are needed. A rule with a column chosen but no value is neither complete
        // nor empty.
        return partitionKey != null && operator != OPERATORS.EMPTY && value != null && !"".equals(value);
    }

    /**
     * Tells whether the rule is empty (not initiated) or not.
     *
     * @return true if empty or false otherwise.
     */
    public boolean isEmpty() {
        return partitionKey == null && operator == OPERATORS.EMPTY && (value == null || "".equals(value));
    }



    /**
     * Labels come from resource lookups when the enum is first loaded. GREATER_THAN and LESS_THAN
     * are number-only, IS and EMPTY fit both kinds, and the rest are string-only.
     */
    public static enum OPERATORS {
        EMPTY("", true, true, "", ""),
        IS(CorePartitionsLrb.get("FILTER_OPERATOR_IS"), true, true, "{}", "= ?"),
        GREATER_THAN(CorePartitionsLrb.get("FILTER_OPERATOR_GT"), false, true, "{}", "> ?"),
        LESS_THAN(CorePartitionsLrb.get("FILTER_OPERATOR_LT"), false, true, "{}", "< ?"),
        IS_NOT(CorePartitionsLrb.get("FILTER_OPERATOR_ISNOT"), true, false, "{}", "!= ?"),
        CONTAINS(CorePartitionsLrb.get("FILTER_OPERATOR_CONTAINS"), true, false, "%{}%", "LIKE ?"),
        NOT_CONTAINS(CorePartitionsLrb.get("FILTER_OPERATOR_NOT_CONTAINS"), true, false, "%{}%", "NOT LIKE ?"),
        STARTS(CorePartitionsLrb.get("FILTER_OPERATOR_STARTS"), true, false, "{}%", "LIKE ?"),
        NOT_START(CorePartitionsLrb.get("FILTER_OPERATOR_NOT_STARTS"), true, false, "{}%", "NOT LIKE ?"),
        ENDS(CorePartitionsLrb.get("FILTER_OPERATOR_END"), true, false, "%{}", "LIKE ?"),
        NOT_END(CorePartitionsLrb.get("FILTER_OPERATOR_NOT_END"), true, false, "%{}", "NOT LIKE ?");

        private String label;
        private boolean isStringOperator;
        private boolean isNumberOperator;
        private String sqlQueryParam;
        private String sqlQueryOperator;
        
        OPERATORS(String label, boolean isStringOperator, boolean isNumberOperator, String sqlQueryParam, String sqlQueryOperator) {
            this.label = label;
            this.isStringOperator = isStringOperator;
            this.isNumberOperator = isNumberOperator;
            this.sqlQueryParam = sqlQueryParam;
            this.sqlQueryOperator = sqlQueryOperator;
        }


        /**
         * Returns the localized label, so lists that show the operator display that label.
         */
        @Override
        public String toString() {
            return label;
        }

        public boolean isStringOperator() {
            return isStringOperator;
        }

        public boolean isNumberOperator() {
            return isNumberOperator;
        }
        
        /**
         * Example: CONTAINS with "abc" gives "%ABC%", which is bound to "LIKE ?". Upper-casing
         * follows the JVM default locale, and a null value throws NullPointerException.
         */
        public String toStringQueryParam(String value) {
            // The assert runs only when assertions are enabled. Otherwise a number-only operator
            // still builds a value from its "{}" template.
            assert isStringOperator() : "Not a string operator";
            // replace only the {} placeholder with the upper-cased value,
            // so LIKE patterns keep their surrounding "%" wildcards
            String result = value.toUpperCase(Locale.getDefault());
            
            return sqlQueryParam.replace("{}", result);
        }
        
        /**
         * Double.valueOf turns "12.5" into 12.5 and throws NumberFormatException for text that is
         * not a number, such as "12a".
         */
        public Double toNumberQueryParam(String value) {
            assert isNumberOperator() : "Not a number Operator";
            return Double.valueOf(value);
        }

        public String getSqlQueryOperator() {
            return sqlQueryOperator;
        }
    }
}
