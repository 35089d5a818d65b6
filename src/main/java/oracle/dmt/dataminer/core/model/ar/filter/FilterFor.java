package oracle.dmt.dataminer.core.model.ar.filter;

import oracle.dmt.dataminer.core.utils.res.ARLrb;

/**
 * The parts of a rule that a filter can apply to.
 */
public enum FilterFor
{
    RULE( ARLrb.get( "RULE" ) ), ANTECEDENT( ARLrb.get( "ANTECEDENT" ) ), CONSEQUENT( ARLrb.get( "CONSEQUENT" ) );

    /**
     * Text from ARLrb.get for the constant's key; toString returns this text instead of the enum
     * name.
     */
    private String name;


    private FilterFor( String name )
    {
        this.name = name;
    }

    @Override
    public String toString()
    {
        return name;
    }

}
