package oracle.dmt.dataminer.core.model.ar.filter;

/**
 * An item offered in the 'Add Filter' dialog: an item name and its support.
 */
public class ModelARAddFilterItem
{
    private String name;

    private double support;


    public String getName()
    {
        return name;
    }


    public void setName( String name )
    {
        this.name = name;
    }


    public double getSupport()
    {
        return support;
    }


    public void setSupport( double support )
    {
        this.support = support;
    }

}
