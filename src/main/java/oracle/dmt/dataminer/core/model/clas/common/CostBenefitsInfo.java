package oracle.dmt.dataminer.core.model.clas.common;

import java.util.List;

import oracle.dmt.dataminer.core.model.common.NameValuePair;
import oracle.dmt.dataminer.core.model.common.ServerConstants;

/**
 * This class stores information about Cost Benefit values for
 * target attributes.
 */
public class CostBenefitsInfo extends MatrixInfo
{
    /**
      * Constructs a new instance with the given cost benefit option.
      */
    public CostBenefitsInfo( String optionValue )
    {
        super( optionValue );
    }

    public CostBenefitsInfo( CostBenefitsInfo info )
    {
        // Takes the option value directly from the source, then copies its name/value entries
        // through putAll.
        super( info._optionValue );
        putAll( info.getValues() );
    }

    /**
     * Compares the two CostBenefitsInfo objects.
     *
     * @return <code>true</code> if the two objects are
     * equal and <code>false</code> otherwise
     */
    public boolean equals( CostBenefitsInfo info )
    {
        // Overloads equals(Object) rather than overriding it, so collections and equals(Object)
        // calls do not use it. A null argument throws NullPointerException.
        List otherValues = info.getValues();
        List ourValues = getValues();

        if ( otherValues == null && ourValues == null )
            return true;
        else if ( otherValues == null && ourValues != null )
            return false;
        else if ( otherValues != null && ourValues == null )
            return false;

        // The option value is never compared; only the value lists are.
        if ( 0 == otherValues.size() && 0 == ourValues.size() )
            return true;
        else if ( otherValues.size() != ourValues.size() )
            return false;

        boolean result = true;
        // Comparison is by position, so the same pairs in a different order compare unequal.
        for ( int i = 0 ; i < otherValues.size() ; i++ )
        {
            if ( !( ( NameValuePair ) otherValues.get( i ) ).equals( ( NameValuePair ) ourValues.get( i ) ) )
            {
                result = false;
                break;
            }
        }

        return result;
    }


    /**
      * Returns whether or not cost benefits are enabled.
      */
    public boolean isCostBenefitTrue()
    {
        return ServerConstants.BuildSettingCostBenefitOption.isCostBenefitTrue( _optionValue );
    }


    /**
      * Returns the cost benefit option.
      */
    @Override
    public String getOptionValue()
    {
        return _optionValue;
    }

    /**
     * Returns the target values.
     */
    public Object[] getTargetValues()
    {
        // Keeps the matrix order: entries named "A" and "B" give {"A", "B"}. The result is a
        // String[] typed as Object[].
        String[] names = new String[_matrixValues.size()];
        for ( int i = 0 ; i < _matrixValues.size() ; i++ )
        {
            names[i] = _matrixValues.get( i ).getName();
        }
        return names;
    }

}
