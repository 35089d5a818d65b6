package oracle.dmt.dataminer.core.model.filter;

/**
 * ConditionSpec identifies a single condition in an SQL where-clause; 
 * for example, NAME = 'John Smith'.
 * 
 */
public class ConditionSpec {
    private String attributeName;
    private Operator operator;
    private String value;

    /**
     * Constructor.
     * 
     * @param attributeName attribute name
     */
    public ConditionSpec(String attributeName) {
        // The value defaults to a bind placeholder named after the attribute; for example, AGE
        // gives "AGE = :AGE".
        this(attributeName, Operator.EQUALS, ":" + attributeName);
    }

    /**
     * Constructor.
     * 
     * @param attributeName attribute name
     * @param operator operator
     */
    public ConditionSpec(String attributeName, Operator operator) {
        // Same placeholder default with a chosen operator; for example, AGE with GREAT_THAN gives
        // "AGE > :AGE".
        this(attributeName, operator, ":" + attributeName);
    }

    /**
     * Constructor.
     * 
     * @param attributeName attribute name.
     * @param operator operator.
     * @param value value.
     */
    public ConditionSpec(String attributeName, Operator operator, String value) {
        this.attributeName = attributeName;
        this.operator = operator;
        this.value = value;
    }

    /**
     * Constructor.
     * 
     * @param attributeName attribute name.
     * @param operator operator.
     * @param value value.
     */
    public ConditionSpec(Enum attributeName, Operator operator, String value) {
        // Uses the constant's toString(). A null enum throws NullPointerException.
        this.attributeName = attributeName.toString();
        this.operator = operator;
        this.value = value;
    }

    /**
     * Gets the condition as a string.
     * 
     * @return the condition as a string.
     */
    public String toString() {
        // The value is inserted as given, so a literal must already carry its quotes, as in NAME =
        // 'John Smith'.
        return attributeName + operator.getSymbol() + value;
    }

    /**
     * Operator are SQL operators.
     */
    public static enum Operator {
        /**
         * Each symbol carries its own surrounding spaces, so toString adds none.
         */
        IN(" IN "), IS(" IS "), EQUALS(" = "), GREAT_THAN(" > "), LESS_THAN(" < "), GREAT_OR_EQUALS(" >= "), LESS_OR_EQUALS(" <= ");

        private String sqlSymbol;

        /**
         * Constructor.
         * 
         * @param sqlSymbol SQL symbol.
         */
        Operator(String sqlSymbol) {
            this.sqlSymbol = sqlSymbol;
        }

        /**
         * Gets the SQL symbol that represents this operator.
         * 
         * @return the SQL symbol that represents this operator.
         */
        public String getSymbol() {
            return sqlSymbol;
        }
    }
}
