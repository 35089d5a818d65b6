package oracle.dmt.dataminer.core.model.cf;

/**
 * Represents the dependency value of a pair of attributes
 */
public class AttributeDependency
{
    private String attributeName1;

    private String attributeName2;

    private double dependency;


    public AttributeDependency()
    {
        this.attributeName1 = "";
        this.attributeName2 = "";
        // Unboxed to the primitive 0.0. A default object has empty names, not null ones.
        this.dependency = Double.valueOf( 0.0 );
    }


    /**
     * Initializes an Attribute Dependency object with the specified values.
     *
     * @param name1  attribute 1 name
     * @param name2  attribute 2 name
     * @param dep    the dependency value
     */
    public AttributeDependency( String name1, String name2, double dep )
    {
        this.attributeName1 = name1;
        this.attributeName2 = name2;
        this.dependency = dep;
    }


    public void setAttributeName1( String name )
    {
        attributeName1 = name;
    }


    public String getAttributeName1()
    {
        return attributeName1;
    }


    public void setAttributeName2( String name )
    {
        attributeName2 = name;
    }


    public String getAttributeName2()
    {
        return attributeName2;
    }


    /**
     * Unboxes the argument, so passing null throws NullPointerException.
     */
    public void setDependency( Double value )
    {
        dependency = value;
    }


    /**
     * Boxes the primitive field, so this never returns null.
     */
    public Double getDependency()
    {
        return dependency;
    }

}
