/*
 * Builds SQL condition strings that refer to named bind variables (a colon followed by a name)
 * instead of inlining values. Most public methods only check whether the value is null or empty,
 * then emit text such as "AGE >= :AGE", and the caller must bind the real values under those same
 * names. Comparisons all pass through createCondition, which returns "" when every supplied value
 * is null, so a skipped filter comes back as an empty string.
 */
package oracle.dmt.dataminer.core.dal.sql.builder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import oracle.dmt.dataminer.core.dal.sql.utils.SqlUtils;
import oracle.dmt.dataminer.core.utils.StringUtils;

/**
 * Build SQL conditional clause based on given predictions.
 *
 */
public class Conditional {

    private static final String CONDITION_FORMAT = "%s %s %s";
    private static final String IN_CONDITION_FORMAT = "%s %s (%s)";
    private static final String BETWEEN_CONDITION_FORMAT_COLON = "%s %s :%s %s :%s";
    private static final String CONDITION_FORMAT_COLON = "%s %s :%s";

    /**
     * Placeholder for the search text; each pattern below puts the SQL wildcard % before, after or
     * around it.
     */
    private static final String VALUE = "{$VALUE}";

    private static final String LIKE_STARTS = VALUE + "%";
    private static final String LIKE_CONTAINS = "%"+ VALUE + "%";
    private static final String LIKE_ENDS = "%" + VALUE;

    // Use this method as a parameter value when LIKE conditions are considered.
    public static String getLikeParameter(String text, SqlUtils.LikeMode mode) {
        // Empty text gives "" rather than a bare "%" pattern; "abc" with CONTAINS gives "%abc%".
        if (StringUtils.isEmpty(text)) return "";

        switch (mode) {
            case STARTS:
                return StringUtils.getReplacedString(LIKE_STARTS, VALUE, text);
            case CONTAINS:
                return StringUtils.getReplacedString(LIKE_CONTAINS, VALUE, text);
            case ENDS:
                return StringUtils.getReplacedString(LIKE_ENDS, VALUE, text);
            default:
                assert false : "LIKE mode is not supported.";
                return "";
        }
    }

    /**
     * Only the number of values matters: each one gets a bind name made of the attribute plus its
     * zero-based index, so three values for "ID" give "ID IN (:ID0, :ID1, :ID2)" and the caller
     * binds ID0, ID1, ID2 in the collection's iteration order.
     */
    public static String in(String attribute, Collection<?> values) {
        if (values == null || values.isEmpty()) return "";

        int i = 0;
        StringBuilder parameters = new StringBuilder();
        if (!values.isEmpty()) {
            // Every name but the last gets a trailing comma; the last is appended after the loop
            // so no separator dangles.
            for (; i < values.size() - 1; i++) {
                parameters.append(String.format(":%s%d, ", attribute, i));
            }
            parameters.append(String.format(":%s%d", attribute, i));
        }

        return new StringBuilder(String.format(IN_CONDITION_FORMAT, attribute, SqlKeyword.IN, parameters)).toString();
    }

    public static String notIn(String attribute, Collection<?> values) {
        if (values == null || values.isEmpty()) return "";

        int i = 0;
        StringBuilder parameters = new StringBuilder();
        if (!values.isEmpty()) {
            for (; i < values.size() - 1; i++) {
                parameters.append(String.format(":%s%d, ", attribute, i));
            }
            parameters.append(String.format(":%s%d", attribute, i));
        }

        return new StringBuilder(String.format(IN_CONDITION_FORMAT, attribute, SqlKeyword.NOT_IN, parameters)).toString();
    }

    /**
     * The column and the bind-name prefix differ here: attribute "T.ID" with parameter "ID" and
     * two values gives "T.ID IN (:ID0, :ID1)".
     */
    public static String in(String attribute, String parameter, Collection<?> values) {
        if (values == null || values.isEmpty()) return "";

        int i = 0;
        StringBuilder clause = new StringBuilder();
        if (!values.isEmpty()) {
            for (; i < values.size() - 1; i++) {
                clause.append(String.format(":%s%d, ", parameter, i));
            }
            clause.append(String.format(":%s%d", parameter, i));
        }

        return new StringBuilder(String.format(IN_CONDITION_FORMAT, attribute, SqlKeyword.IN, clause)).toString();
    }

    public static String notIn(String attribute, String parameter, Collection<?> values) {
        if (values == null || values.isEmpty()) return "";

        int i = 0;
        StringBuilder clause = new StringBuilder();
        if (!values.isEmpty()) {
            for (; i < values.size() - 1; i++) {
                clause.append(String.format(":%s%d, ", parameter, i));
            }
            clause.append(String.format(":%s%d", parameter, i));
        }

        return new StringBuilder(String.format(IN_CONDITION_FORMAT, attribute, SqlKeyword.NOT_IN, clause)).toString();
    }

    /**
     * from and to are bind names, not values: between("AGE", "LO", "HI") gives "AGE BETWEEN :LO
     * AND :HI".
     */
    public static String between(String attribute, String from, String to) {
        if (StringUtils.isEmpty(from) || StringUtils.isEmpty(to)) return "";

        return createCondition(attribute, SqlKeyword.BETWEEN, false, from, to);
    }

    /**
     * The values are only null-checked; the names come from the attribute, so "AGE" gives "AGE
     * BETWEEN :AGE_FROM AND :AGE_TO". Overloads are chosen at compile time, so String arguments
     * reach the version above and are treated as names.
     */
    public static String between(String attribute, Object from, Object to) {
        if (from == null || to == null) return "";

        return createCondition(attribute, SqlKeyword.BETWEEN, false, String.format("%s_%s", attribute, "FROM"), String.format("%s_%s", attribute, "TO"));
    }

    public static String notBetween(String attribute, String from, String to) {
        if (StringUtils.isEmpty(from) || StringUtils.isEmpty(to)) return "";

        return createCondition(attribute, SqlKeyword.NOT_BETWEEN, false, from, to);
    }

    public static String notBetween(String attribute, Object from, Object to) {
        if (from == null || to == null) return "";

        return createCondition(attribute, SqlKeyword.NOT_BETWEEN, false, String.format("%s_%s", attribute, "FROM"), String.format("%s_%s", attribute, "TO"));
    }

    /**
     * parameter=false writes NULL as literal text: "COL IS NULL".
     */
    public static String isNull(String attribute) {
        return createCondition(attribute, SqlKeyword.IS, false, SqlKeyword.NULL);
    }

    public static String isNotNull(String attribute) {
        return createCondition(attribute, SqlKeyword.IS_NOT, false, SqlKeyword.NULL);
    }

    /**
     * value is only a null check; the bind name comes from parameter, e.g. "NAME LIKE :NAME_P",
     * and getLikeParameter can build the pattern to bind.
     */
    public static String like(String attribute, String parameter, Object value) {
        if (value == null) return "";

        return String.format(CONDITION_FORMAT_COLON, attribute, SqlKeyword.LIKE, parameter);
    }

    /**
     * The attribute doubles as the bind name ("AGE = :AGE"); a null value gives "", so the filter
     * is skipped rather than turned into an IS NULL test.
     */
    public static String equals(String attribute, Object value) {
        return createCondition(attribute, SqlKeyword.EQUALS, true, value);
    }

    public static String equals(String attribute, String parameter, Object value) {
        return createCondition(attribute, parameter, SqlKeyword.EQUALS, true, value);
    }

    /**
     * Unlike equals, a null value becomes "COL IS NULL" instead of "".
     */
    public static String equalsOrNull(String attribute, Object value) {
        String condition = null;
        if (value == null) {
            condition = isNull(attribute);
        } else {
            condition = createCondition(attribute, SqlKeyword.EQUALS, true, value);
        }

        return condition;
    }

    public static String notEquals(String attribute, Object value) {
        return createCondition(attribute, SqlKeyword.NOT_EQUALS, true, value);
    }

    public static String greater(String attribute, Object value) {
        return createCondition(attribute, SqlKeyword.GREATER_THAN, true, value);
    }

    public static String greaterEquals(String attribute, Object value) {
        return createCondition(attribute, SqlKeyword.GREATER_OR_EQUALS, true, value);
    }

    /**
     * The bind name may differ from the column: ("T.AGE", "MIN_AGE", 5) gives "T.AGE >= :MIN_AGE".
     */
    public static String greaterEquals(String attribute, String parameter, Object value) {
        return createCondition(attribute, parameter, SqlKeyword.GREATER_OR_EQUALS, true, value);
    }

    public static String less(String attribute, Object value) {
        return createCondition(attribute, SqlKeyword.LESS_THAN, true, value);
    }

    public static String lessEquals(String attribute, Object value) {
        return createCondition(attribute, SqlKeyword.LESS_OR_EQUALS, true, value);
    }

    public static String lessEquals(String attribute, String parameter, Object value) {
        return createCondition(attribute, parameter, SqlKeyword.LESS_OR_EQUALS, true, value);
    }

    private static String createCondition(String attribute, SqlKeyword keyword, boolean parameter, Object ... values) {
        return createCondition(attribute, attribute, keyword, parameter, values);
    }

    /**
     * For BETWEEN forms the values are the two bind names; otherwise parameter=true writes
     * "attribute keyword :p" and parameter=false writes "p keyword values[0]" as literal text.
     */
    private static String createCondition(String attribute, String p, SqlKeyword keyword, boolean parameter, Object ... values) {
        // We make sure all parameters available. If not we return empty clause for it.
        List<Object> params = new ArrayList<>();
        params.addAll(Arrays.asList(values));
        // Nulls are removed from a copy only to test whether all values are null; the original
        // array is what gets formatted below.
        params.removeIf(t -> t == null);
        if (params.isEmpty()) return "";

        String stmnt = null;
        switch (keyword) {
        case BETWEEN:
            // The length check is on the original array, so a single name yields "" instead of an
            // index failure.
            if (values.length < 2) {
                stmnt = "";
            } else {
                stmnt = String.format(BETWEEN_CONDITION_FORMAT_COLON, p, SqlKeyword.BETWEEN, values[0], SqlKeyword.AND, values[1]);
            }
            break;

        case NOT_BETWEEN:
            if (values.length < 2) {
                stmnt = "";
            } else {
                stmnt = String.format(BETWEEN_CONDITION_FORMAT_COLON, p, SqlKeyword.NOT_BETWEEN, values[0], SqlKeyword.AND, values[1]);
            }
            break;

        default:
            // (AGE, AGE, GREATER_THAN, true, 5) gives "AGE > :AGE"; (COL, COL, IS, false, NULL)
            // gives "COL IS NULL".
            stmnt = parameter ? String.format(CONDITION_FORMAT_COLON, attribute, keyword, p) : String.format(CONDITION_FORMAT, p, keyword, values[0]);
        }

        return stmnt;
    }

    /**
     * toString returns the SQL symbol, which is what %s prints, so NOT_EQUALS renders as "!=" and
     * NOT_IN as "NOT IN".
     */
    private enum SqlKeyword {
        AND("AND"),
        BETWEEN("BETWEEN"),
        EQUALS("="),
        NOT_EQUALS("!="),
        GREATER_OR_EQUALS(">="),
        GREATER_THAN(">"),
        LESS_OR_EQUALS("<="),
        LESS_THAN("<"),
        LIKE("LIKE"),
        LIKE_STARTS_WITH("LIKE"),
        IN("IN"),
        NOT_IN("NOT IN"),
        IS("IS"),
        IS_NOT("IS NOT"),
        NOT_BETWEEN("NOT BETWEEN"),
        NULL("NULL");

        private String _sqlSymbol;

        SqlKeyword(String symbol) {
            _sqlSymbol = symbol;
        }

        @Override
        public String toString() {
            return _sqlSymbol;
        }
    }
}
