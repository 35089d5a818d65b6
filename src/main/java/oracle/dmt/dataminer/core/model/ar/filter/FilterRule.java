package oracle.dmt.dataminer.core.model.ar.filter;

import oracle.dmt.dataminer.core.model.common.Range;

/**
 * A representation of a single filter rule.
 */
public class FilterRule
{

    private FilterType filterType;

    private FilterOn filterOn;

    private FilterFor filterFor;

    private Range range;

    private String value;


    /** Set the filter type*/
    public void setFilterType( FilterType filterType )
    {
        this.filterType = filterType;
    }


    /** Get the filter type */
    public FilterType getFilterType()
    {
        return filterType;
    }


    /** Set the criteria on which to filter by */
    public void setFilterOn( FilterOn filterOn )
    {
        this.filterOn = filterOn;
    }


    /** Get the criteria on which to filter by */
    public FilterOn getFilterOn()
    {
        return filterOn;
    }


    /** Set the criteria for which to filter on */
    public void setFilterFor( FilterFor filterFor )
    {
        this.filterFor = filterFor;
    }


    /** Get the criteria for which to filter on */
    public FilterFor getFilterFor()
    {
        return filterFor;
    }


    /** Set the range used in the filter. */
    public void setRange( Range range )
    {
        this.range = range;
    }


    /** Get the range used in the filter */
    public Range getRange()
    {
        return range;
    }


    /** Set the value used in the filter */
    public void setValue( String value )
    {
        this.value = value;
    }


    /** Get the value used in the filter */
    public String getValue()
    {
        return value;
    }


    /** Returns true if the filter is on lift, confidence, rev_confidence or items in rule*/
    public boolean isRuleOnlyFilter()
    {
        // Calling equals on the constant makes a null filterOn give false instead of throwing.
        boolean liftOn = FilterOn.LIFT.equals( filterOn );
        boolean confidenceOn = FilterOn.CONFIDENCE.equals( filterOn );
        boolean revConfidenceOn = FilterOn.REV_CONFIDENCE.equals( filterOn );
        boolean itemsInRuleOn = FilterOn.ITEMS_IN_RULE.equals( filterOn );

        // Unlike isStickyFilter, this includes REV_CONFIDENCE and never includes SUPPORT.
        return liftOn || confidenceOn || revConfidenceOn || itemsInRuleOn;
    }


    /** Returns true if the filter is not a metric filter */
    public boolean isAntConOnlyFilter()
    {
        // Also true when filterType is null.
        return !FilterType.METRIC.equals( filterType );
    }


    /** Returns true if the filter is on lift, confidence, items in rule, or on support for the whole rule. */
    public boolean isStickyFilter()
    {
        boolean liftOn = FilterOn.LIFT.equals( filterOn );
        boolean confidenceOn = FilterOn.CONFIDENCE.equals( filterOn );
        boolean itemsInRuleOn = FilterOn.ITEMS_IN_RULE.equals( filterOn );
        // Support is sticky only when it applies to the whole rule. REV_CONFIDENCE is never
        // sticky.
        boolean supportRule = FilterOn.SUPPORT.equals( filterOn ) && FilterFor.RULE.equals( filterFor );

        return liftOn || confidenceOn || itemsInRuleOn || supportRule;
    }


    /** Returns true if the FilterRule object represents a valid filter */
    public boolean isValid()
    {
        boolean result = false;

        // A null filterType throws NullPointerException at the switch.
        switch ( filterType )
        {
            case ITEM_INCLUDE:
            case ITEM_EXCLUDE:
                result = validateItemFilter();
                break;
            case METRIC:
                result = validateMetricFilter();
                break;
            default:
                // With assertions off, an unknown type falls through and the method returns false.
                assert ( false ) : "Invalid option";
        }

        return result;
    }


    /**
     * Returns true if the FilterRule object represents a valid Item Filter.
     * Currently, it just checks if the 3 filter options are specified
     */
    private boolean validateItemFilter()
    {
        return ( filterOn != null && filterFor != null && value != null );
    }


    /**
     * Returns true if the FilterRule object represents a valid Metric Filter.
     * Currently, it just checks if the 3 filter options are specified
     */
    private boolean validateMetricFilter()
    {
        return ( filterOn != null && filterFor != null && range != null );
    }


    @Override
    public boolean equals( Object o )
    {
        boolean result = false;

        if ( o instanceof FilterRule )
        {
            FilterRule rule = (FilterRule) o;
            // The branch follows the other rule's type. This rule's type must still match it.
            if ( FilterType.METRIC.equals( rule.filterType ) )
            {
                // A null field on this side makes the match false, so a rule with a null type
                // never equals itself.
                boolean typeMatch = filterType != null && this.filterType.equals( rule.filterType );
                boolean onMatch = filterOn != null && this.filterOn.equals( rule.filterOn );
                boolean forMatch = filterFor != null && this.filterFor.equals( rule.filterFor );

                // Metric rules ignore range and value, so two filters on the same metric and rule
                // part are equal whatever their bounds.
                result = typeMatch && onMatch && forMatch;
            }
            else
            {
                boolean typeMatch = filterType != null && this.filterType.equals( rule.filterType );
                boolean forMatch = filterFor != null && this.filterFor.equals( rule.filterFor );
                boolean valueMatch = value != null && this.value.equals( rule.value );

                // Item rules ignore filterOn and range and compare the item value instead.
                result = typeMatch && forMatch && valueMatch;
            }
        }

        return result;
    }


    @Override
    public int hashCode()
    {
        // Sums the hashes of type, filterOn and filterFor and leaves out range and value. Null
        // fields add 0, so an empty rule hashes to 7.
        return ( 7 + ( filterType != null ? filterType.hashCode() : 0 ) + ( filterOn != null ? filterOn.hashCode() : 0 )
            + ( filterFor != null ? filterFor.hashCode() : 0 ) );
    }

}
