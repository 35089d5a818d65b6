/*
 * Holds a numeric lower and upper bound whose allowed values and display text depend on a Type.
 * The three-argument constructor checks the bounds against each other and against the type, then
 * picks a NumberFormat for that type. The one-argument constructor delegates with a null maximum
 * and then flags the range as minimum-only. toString renders whichever bounds are set through that
 * formatter and shows the type's ceiling as a localized maximum label instead of a number. The
 * setters replace a bound without running the constructor's checks again.
 */
package oracle.dmt.dataminer.core.model.common;

import java.text.MessageFormat;
import java.text.NumberFormat;

import oracle.dmt.dataminer.core.res.CoreCommonLrb;
import oracle.dmt.dataminer.core.res.CoreErrorsLrb;

/**
 * Encapsulates Minimum and Maximum values of a range.
 * 
 * Either value may be left unset, but not both; in that case an exception is thrown.
 * The range type decides which values are valid and how they are formatted.
 *
 */
public class Range {

    /** Range types supported by this class  */
    public enum Type {
        /**
         * Each constant stores its allowed bounds and a suggested step as given. validateArguments
         * applies its own per-type limits and does not read these values, so changing them here
         * does not change what the constructor accepts.
         */
        INTEGER(Integer.MIN_VALUE, Integer.MAX_VALUE, 10),
        DOUBLE(-99999999.9, Double.MAX_VALUE, 1),
        PERCENTAGE(0, 1, 0.1),
        POSITIVE_INTEGER(0, Integer.MAX_VALUE, 10),
        POSITIVE_DOUBLE(0, Double.MAX_VALUE, 1);
        
        
        private Number minAllowed;
        private Number maxAllowed;
        private Number suggestedStep;

        private Type(Number minAllowed, Number maxAllowed, Number suggestedStep) {
            this.minAllowed = minAllowed;
            this.maxAllowed = maxAllowed;
            this.suggestedStep = suggestedStep;
        }
        
        /** Minimum allowed value by this type */
        public Number getMinAllowed() {
            return minAllowed;
        }

        /** Maximum allowed value by this type. */
        public Number getMaxAllowed() {
            return maxAllowed;
        }
        
        /** Suggested step to iterate with. */
        public Number getSuggestedStep() {
            return suggestedStep;
        }
    }

    private Type type;
    private Number min;
    private Number max;
    private NumberFormat formatter;
    /**
     * True only when the object is built through the one-argument constructor. It is set after
     * delegation finishes, so it stays false when a null max is passed to the three-argument
     * constructor.
     */
    private boolean onlyMin;

    public Range(Type type, Number min) {
        this(type, min, null);
        onlyMin = true;
    }
    
    public Range(Type type, Number min, Number max) {
        this.type = type;
        this.min = min;
        this.max = max;

        // createFormatter reads the type field, so it has to run after the assignments above and
        // after validation has passed.
        validateArguments(min, max);
        createFormatter();
    }

    /**
     * Checks run in this order: at least one bound must be present, min must not exceed max when
     * both are set, then the type's own limits apply. The min and max comparison uses doubles, so
     * 5 and 5.0 pass. INTEGER and DOUBLE add no further limit. Example: PERCENTAGE with min 0.2
     * and max 1.5 passes the first two checks and fails the max-percentage check.
     */
    private void validateArguments(Number min, Number max) {
        if (min == null && max == null) {
            throw new IllegalStateException(CoreErrorsLrb.get("RANGE_ERROR_BOTH"));
        }

        if (min != null && max != null && (min.doubleValue() > max.doubleValue())) {
            String message = MessageFormat.format(CoreErrorsLrb.get("RANGE_ERROR_MIN_GT_MAX"), (Object)min, (Object)max);
            throw new IllegalStateException(message);
        }

        switch (type) {
        case PERCENTAGE:
            // A negative percentage minimum raises IllegalArgumentException, while the other
            // checks in this method raise IllegalStateException.
            if (min != null && min.doubleValue() < 0) {
                throw new IllegalArgumentException(CoreErrorsLrb.get("RANGE_ERROR_MIN_PCT"));
            }
            if (max != null && max.doubleValue() > 1) {
                throw new IllegalStateException(CoreErrorsLrb.get("RANGE_ERROR_MAX_PCT"));
            }
            break;

        case POSITIVE_DOUBLE:
        case POSITIVE_INTEGER:
            // && binds tighter than ||, so either bound below zero fails. For example, min null
            // and max -1 is rejected.
            if (min != null && min.doubleValue() < 0 || max != null && max.doubleValue() < 0) {
                throw new IllegalStateException(CoreErrorsLrb.get("RANGE_ERROR_POSITIVES"));
            }
            break;
        }
    }

    /**
     * The formatters use the default locale as it is when the object is constructed. The default
     * branch is reached only by a Type constant that has no case here, and its assert fires only
     * when assertions are enabled.
     */
    private void createFormatter() {
        switch (type) {
        case PERCENTAGE:
            formatter = NumberFormat.getPercentInstance();
            break;

        case POSITIVE_DOUBLE:
        case DOUBLE:
            formatter = NumberFormat.getNumberInstance();
            break;
        
        case POSITIVE_INTEGER:
        case INTEGER:
            formatter = NumberFormat.getIntegerInstance();
            break;
            
        default:
            assert (false) : "Assign formatter to this range type";
        }
    }

    /**
     * Replaces the bound directly. None of the constructor's checks are repeated here, and onlyMin
     * is not updated.
     */
    public void setMin(Number min) {
        this.min = min;
    }

    public Number getMin() {
        return min;
    }

    public void setMax(Number max) {
        this.max = max;
    }

    public Number getMax() {
        return max;
    }

    public Type getType() {
        return type;
    }
    
    public boolean isOnlyMin() {
        return onlyMin;
    }
    
    /**
     * The output form depends on which bounds are present: only max gives " <= 5", only min gives
     * " >= 5", and both give "1 : 5". The one-sided forms start with a space.
     */
    @Override
    public String toString() {
        String result = null;
        if (min == null && max != null) {
            result = " <= " + getNumberToString(max);
        } else if (min != null && max == null) {
            result = " >= " + getNumberToString(min);
        } else {
            result = getNumberToString(min) + " : " + getNumberToString(max);
        }
        return result;
    }

    /**
     * DOUBLE-like and INTEGER-like types print the localized MAXIMUM_SHORT text when the value
     * equals their ceiling. Integer types compare and format through intValue, so 7.9 prints as 7.
     * PERCENTAGE falls to the default branch, where the percent formatter scales the fraction, so
     * 0.25 prints as 25% in common locales.
     */
    private String getNumberToString(Number number) {

        switch (type) {
        case POSITIVE_DOUBLE:
        case DOUBLE:
            return (number.doubleValue() == Double.MAX_VALUE) ? CoreCommonLrb.get("MAXIMUM_SHORT")
                    : formatter.format(number.doubleValue());
        case POSITIVE_INTEGER:
        case INTEGER:
            return (number.intValue() == Integer.MAX_VALUE) ? CoreCommonLrb.get("MAXIMUM_SHORT")
                    : formatter.format(number.intValue());

        default:
            return formatter.format(number.doubleValue()); 
        }
    }
}
