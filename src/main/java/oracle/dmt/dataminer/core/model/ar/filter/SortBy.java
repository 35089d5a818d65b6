/*
 * Pairs a display label, fetched from ARLrb by key, with the server-side column name used to order
 * rules; toString gives the label for UI lists and getServerName gives the column to sort on.
 */
package oracle.dmt.dataminer.core.model.ar.filter;

import oracle.dmt.dataminer.core.utils.res.ARLrb;

public class SortBy
{
    public static final SortBy LIFT = new SortBy( ARLrb.get( "LIFT" ), "RULE_LIFT" );

    public static final SortBy CONFIDENCE = new SortBy( ARLrb.get( "CONFIDENCE" ), "RULE_CONFIDENCE" );

    public static final SortBy SUPPORT = new SortBy( ARLrb.get( "SUPPORT" ), "RULE_SUPPORT" );

    public static final SortBy ITEM_COUNT = new SortBy( ARLrb.get( "ITEMS_IN_RULE" ), "NUMBER_OF_ITEMS" );

    public static SortBy[] values = new SortBy[] { LIFT, CONFIDENCE, SUPPORT, ITEM_COUNT };

    private String uiName;

    private String serverName;


    public SortBy( String uiName, String serverName )
    {
        this.uiName = uiName;
        this.serverName = serverName;
    }


    public String getServerName()
    {
        return serverName;
    }


    @Override
    public String toString()
    {
        return uiName;
    }


    /**
     * Returns the shared static array itself, not a copy, holding the four predefined entries.
     */
    public static SortBy[] values()
    {
        return values;
    }

}
