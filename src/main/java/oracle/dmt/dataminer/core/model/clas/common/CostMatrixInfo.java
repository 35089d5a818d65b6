/*
 * Holds a cost matrix option and type together with a Matrix of BigDecimal cells keyed by row and
 * column, and passes nearly all value access through to that Matrix. Callers add cells with put,
 * then read or change them by index, or set a whole row or column at once. clear drops the Matrix
 * entirely, so the delegating methods must be called only on an instance that has not been
 * cleared.
 */
package oracle.dmt.dataminer.core.model.clas.common;

import java.math.BigDecimal;
import java.util.Vector;

import oracle.dmt.dataminer.core.model.common.ServerConstants;

/**
 * This class stores information about cost matrix.
 */
public final class CostMatrixInfo
{
    protected String _optionValue;
    protected String _type;
    /**
     * Single shared instance built with the none option and an empty matrix.
     */
    public final static CostMatrixInfo _NONE = new CostMatrixInfo("BUILD_SETTING_CSTBNF_OP_NONE");
    private  Matrix   _costMatrixMap = new Matrix();

    /**
      * Constructs a new instance.
      */
    public CostMatrixInfo(String optionValue)
    {
        this._optionValue = optionValue;
    }

    /**
      * Returns the cost matrix option.
      */
    public String getOptionValue()
    { return _optionValue; }

    /**
      * Returns the cost matrix meta data type option.
      */
    public String getType()
    { return _type; }

    /**
      * Returns whether or not cost matrix is enabled.
      */
    public boolean isCostMatrixTrue()
    {
        return ServerConstants.BuildSettingCostBenefitOption.isCostMatrixTrue(_optionValue);
    }
    /**
     * Returns the target values.
     */
    public Object[] getTargetValues()
    {
        return _costMatrixMap.getRowKeys();
    }

    public int getRowCount()
    {
        return _costMatrixMap.getRowCount();
    }

    public int geColumnCount()
    {
        return _costMatrixMap.geColumnCount();
    }

    public CostMatrixInfo(CostMatrixInfo info)
    {
        _optionValue = info._optionValue;
        _type = info._type;

        // The field initializer has already set a fresh empty Matrix, so copying a cleared source,
        // whose matrix is null, yields an empty matrix rather than null.
        if( info._costMatrixMap == null )
            return;
        this._costMatrixMap = new Matrix(info._costMatrixMap);
    }

    /**
     * Overloads rather than overrides Object.equals, so it is chosen only where the argument's
     * static type is CostMatrixInfo.
     */
    public boolean equals(CostMatrixInfo info)
   {
       // The other object's option value must be non-null, since compareTo is called on it; a
       // differing option ends the check before type or cells are looked at.
       if( 0 != info.getOptionValue().compareTo(getOptionValue()))
           return false;

       // Type is compared only when both sides have one, so a null type on either side matches any
       // type.
       if( info.getType() != null && getType() != null)
       {
           if( 0 !=  info.getType().compareTo(getType()))
            return false;
        }
        return _costMatrixMap.equals(info._costMatrixMap);
   }

    public void setType(String type)
    {
        _type = type;
    }

    public void clear()
    {
        if( _costMatrixMap != null)
            _costMatrixMap.clear();
        // After this the matrix is null, so put, getValue and the other delegating methods cannot
        // be used on this instance again.
        _costMatrixMap=null;
    }

    public void put(Object rowKeyname , Object colKeyName, BigDecimal value )
    {
        _costMatrixMap.addValue(rowKeyname, colKeyName, value);
    }

    public BigDecimal getValue(int row, int column)
    {
        return _costMatrixMap.getValue(row, column);
    }

    public RowColumnValue getRowColumnValue(int row, int column)
    {
        return _costMatrixMap.getRowColumnValue(row, column);
    }
    public void setValue(int row, int column, BigDecimal bd)
    {
        _costMatrixMap.setValue(row, column, bd);

    }
    public void updateRow(Object rowname , BigDecimal newValue)
    {
        _costMatrixMap.updateRow(rowname, newValue);
    }

    public void updateColumn(Object column , BigDecimal newValue)
    {
        _costMatrixMap.updateColumn(column, newValue);
    }
    public Vector<Vector<BigDecimal>> toVector()
    {
        return _costMatrixMap.toVector();
    }
    public boolean isEmpty()
    {
        return _costMatrixMap.isEmpty();
    }
}
