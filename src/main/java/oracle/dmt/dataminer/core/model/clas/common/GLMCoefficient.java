/*
 * Extends AttributeBiCoefficient with nine further statistics for one attribute or a pair of
 * attributes, each held as an Object. Every constructor passes the names and coefficient to the
 * base class with null as its second argument. They either set all nine statistics to zero or take
 * all nine at once. objectSpecificEquals adds a comparison of all nine statistics to the base
 * class's equality hook.
 */
package oracle.dmt.dataminer.core.model.clas.common;

import oracle.dmt.dataminer.core.model.common.build.AttributeBiCoefficient;
import oracle.dmt.dataminer.core.utils.ObjectUtils;

public class GLMCoefficient extends AttributeBiCoefficient
{
    /**
     * Held as Object, so the setters accept any value type; the constructors store Double values,
     * and equality compares whatever object is stored.
     */
    private Object stdError;
    private Object testStatistic;
    private Object pValue;
    private Object stdCoefficient;

    /**
     * Lower and upper limits on the coefficient, set as a pair by the full constructor.
     */
    private Object lowerCoeffLimit;
    private Object upperCoeffLimit;

    /**
     * A second coefficient with its own lower and upper limits, filled from the last three
     * arguments of the full constructor.
     */
    private Object expCoefficient;
    private Object expLowerCoeffLimit;
    private Object expUpperCoeffLimit;

    /**
     * Creates a coefficient for the given attribute with all values set to zero.
     */
    public GLMCoefficient(String attrName)
    {
        // Chains with no second attribute name and 0.0 for both the coefficient and the base
        // class's last argument; for example GLMCoefficient("AGE") gives first name "AGE", second
        // name null and coefficient 0.0.
        this(attrName, null, 0.0, 0.0);
    }

    /**
     * Creates a coefficient with all GLM statistics set to zero.
     * @param attrName1 The first attribute name.
     * @param attrName2 The second attribute name.
     * @param coeff The coefficient value.
     * @param expValue The expected value.
     */
    public GLMCoefficient(String attrName1, String attrName2, Double coeff, Double expValue )
    {
        super( attrName1, null, attrName2, coeff, expValue );

        // The 0.0 literals autobox to Double, so each getter returns a Double zero rather than
        // null until a setter replaces it.
        stdError=0.0;
        testStatistic=0.0;
        pValue=0.0;
        stdCoefficient=0.0;

        lowerCoeffLimit=0.0;
        upperCoeffLimit=0.0;

        expCoefficient=0.0;
        expLowerCoeffLimit=0.0;
        expUpperCoeffLimit=0.0;
    }

    public GLMCoefficient(String attrName1, String attrName2, Double coeff,
                                 Double stdError, Double testStat, Double pVal, Double stdCoeff,
                                 Double lowerCoeffLimit, Double upperCoeffLimit,
                                 Double expCoeff, Double expCoeffLowerLimit, Double expCoeffUpperLimit )
    {
        // Unlike the four-argument constructor, this one fixes the base class's last argument at
        // 0.0, and each statistic is stored exactly as passed, null included.
        super( attrName1, null, attrName2, coeff, 0.0 );

        this.stdError = stdError;
        this.testStatistic = testStat;
        this.pValue = pVal;
        this.stdCoefficient = stdCoeff;

        this.lowerCoeffLimit = lowerCoeffLimit;
        this.upperCoeffLimit = upperCoeffLimit;

        this.expCoefficient = expCoeff;
        this.expLowerCoeffLimit = expCoeffLowerLimit;
        this.expUpperCoeffLimit = expCoeffUpperLimit;
    }

    public void setStdError( Object stdError )
    {
        this.stdError = stdError;
    }

    public Object getStdError()
    {
        return stdError;
    }

    public void setTestStatistic( Object testStat )
    {
        this.testStatistic = testStat;
    }

    public Object getTestStatistic()
    {
        return testStatistic;
    }

    public void setPValue( Object pVal )
    {
        this.pValue = pVal;
    }

    public Object getPValue()
    {
        return pValue;
    }

    public void setStdCoefficient( Object stdCoeff )
    {
        this.stdCoefficient = stdCoeff;
    }

    public Object getStdCoefficient()
    {
        return stdCoefficient;
    }

    public void setLowerCoeffLimit( Object limit )
    {
        this.lowerCoeffLimit = limit;
    }

    public Object getLowerCoeffLimit()
    {
        return lowerCoeffLimit;
    }

    public void setUpperCoeffLimit( Object limit )
    {
        this.upperCoeffLimit = limit;
    }

    public Object getUpperCoeffLimit()
    {
        return upperCoeffLimit;
    }

    public void setExpCoefficient( Object expCoeff )
    {
        this.expCoefficient = expCoeff;
    }

    public Object getExpCoefficient()
    {
        return expCoefficient;
    }

    public void setExpLowerCoeffLimit( Object lowerLimit )
    {
        this.expLowerCoeffLimit = lowerLimit;
    }

    public Object getExpLowerCoeffLimit()
    {
        return expLowerCoeffLimit;
    }

    public void setExpUpperCoeffLimit( Object upperLimit )
    {
        this.expUpperCoeffLimit = upperLimit;
    }

    public Object getExpUpperCoeffLimit()
    {
        return expUpperCoeffLimit;
    }

    @Override
    protected boolean objectSpecificEquals( Object other )
    {
        // Rejects any object that is not a GLMCoefficient, null included, before the cast.
        if( !( other instanceof GLMCoefficient ) )
            return false;

        GLMCoefficient o = (GLMCoefficient) other;
        // All nine statistics must match pairwise; this method compares only these and leaves the
        // names and coefficient out.
        return ObjectUtils.areEqual( o.stdError, stdError ) &&
               ObjectUtils.areEqual( o.testStatistic, testStatistic ) &&
               ObjectUtils.areEqual( o.pValue, pValue ) &&
               ObjectUtils.areEqual( o.stdCoefficient, stdCoefficient ) &&
               ObjectUtils.areEqual( o.lowerCoeffLimit, lowerCoeffLimit ) &&
               ObjectUtils.areEqual( o.upperCoeffLimit, upperCoeffLimit ) &&
               ObjectUtils.areEqual( o.expCoefficient, expCoefficient ) &&
               ObjectUtils.areEqual( o.expLowerCoeffLimit, expLowerCoeffLimit ) &&
               ObjectUtils.areEqual( o.expUpperCoeffLimit, expUpperCoeffLimit);

    }

}
