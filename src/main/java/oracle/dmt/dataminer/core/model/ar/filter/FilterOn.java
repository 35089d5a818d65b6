/*
 * Defines a fixed set of FilterOn constants, each with a display name fetched from ARLrb by key,
 * and two arrays that group them as filter choices. Identity rests on the name alone: equals and
 * hashCode both use it, so two instances with the same name are equal whatever their aggregate
 * names. The constants use the private one-argument constructor and so have no aggregate name,
 * while the public constructor lets callers build entries that carry one.
 */
package oracle.dmt.dataminer.core.model.ar.filter;

import oracle.dmt.dataminer.core.utils.res.ARLrb;

public class FilterOn
{
    public static final FilterOn LIFT = new FilterOn( ARLrb.get( "LIFT" ) );

    public static final FilterOn CONFIDENCE = new FilterOn( ARLrb.get( "CONFIDENCE" ) );

    public static final FilterOn REV_CONFIDENCE = new FilterOn( ARLrb.get( "REV_CONFIDENCE" ) );

    public static final FilterOn ITEMS_IN_RULE = new FilterOn( ARLrb.get( "ITEMS_IN_RULE" ) );

    public static final FilterOn SUPPORT = new FilterOn( ARLrb.get( "SUPPORT" ) );

    public static final FilterOn SUPPORT_COUNT = new FilterOn( ARLrb.get( "SUPPORT_COUNT" ) );

    public static final FilterOn ITEMSET = new FilterOn( ARLrb.get( "ITEMSET" ) );

    /**
     * Holds four entries; FILTERS_12_2 adds REV_CONFIDENCE and SUPPORT_COUNT, and neither array
     * holds ITEMSET.
     */
    public static final FilterOn[] FILTERS = new FilterOn[] { LIFT, CONFIDENCE, ITEMS_IN_RULE, SUPPORT };

    public static final FilterOn[] FILTERS_12_2 = new FilterOn[] { LIFT, CONFIDENCE, REV_CONFIDENCE, ITEMS_IN_RULE,
        SUPPORT, SUPPORT_COUNT };

    private String name;

    private String aggregateName;

    private FilterOn( String name )
    {
        this.name = name;
    }


    public FilterOn( String name, String aggregateName )
    {
        this.name = name;
        this.aggregateName = aggregateName;
    }


    public String getName()
    {
        return name;
    }


    public String getAggregateName()
    {
        return aggregateName;
    }


    /**
     * Returns false for every predefined constant, since only the public constructor sets
     * aggregateName.
     */
    public boolean isAggregate()
    {
        return aggregateName != null;
    }


    /**
     * True whenever aggregateName differs from name, including when it is null, so each predefined
     * constant answers true; only an entry built with equal name and aggregate name answers false.
     */
    public boolean isItemSetAggretate()
    {
        return !name.equals( aggregateName );
    }

    @Override
    public String toString()
    {
        return name;
    }

    
    @Override
    public boolean equals( Object o )
    {
        boolean result = false;

        if ( o instanceof FilterOn )
        {
            result = name.equals( ( (FilterOn) o ).getName() );
        }
        return result;
    }


    @Override
    public int hashCode()
    {
        return name.hashCode();
    }

}
