package oracle.dmt.dataminer.core.model.clas.common;

import java.math.BigDecimal;
import java.util.List;

import oracle.dmt.dataminer.core.model.common.build.AttributeBiCoefficient;
import oracle.dmt.dataminer.core.model.filter.SortSpec;
import oracle.dmt.dataminer.core.model.filter.WhereSpec;

/**
 *         Identifies an interface that provides definition for the UI filter
 */
public interface FilterSetting
{

    /**
     * Returns the number of rows to fetch
     */
    int getFetchSize();

    /**
     * Returns a SortSpec object which defines the field/sort direction of the results
     * For classification as example, in case of anomaly detection gets strart statistics will return
     * field is STAT_ANOMALOUS_PAT.PROBABILITY, value is candidate target value, direction is descending.
     */
    List<SortSpec> getSortSpecification();

    /**
     * Returns a boolean indicating if the Sort field should be Absolute or not.
     *  Example Anomaly detection, get start statistics, we want to use abs value of the field.
     */
    boolean getFilterAndSortByAbsolute();

    /**
     * The value to target, in case of binary classification, we will have only one value for target.
     * For Multiclass this value should always be null
     */
    Object getTargetValue();

    /**
     * Indicate that this is the binary class model to disable anomaly or not anomaly.
     */
    boolean isBinaryClassModel();

    /**
     * An inverse predicate, is the value that is not targeted in case of binary classification.
     * For Multiclass, it should be null.
     */
    Object getNonSelectedBinaryClassValue();

    /**
     * An inverse predicate, in case of Anomaly it should be abnormal value.
     * For Multiclass and binary Classification other than anomaly, it should be null.
     * */
    Object getAnomalyNonSelectedBinaryClassValue();

    /**
    * the second value of the value in case of not anomaly.
    *  For Multiclass and binary Classification other than anomaly, it should be null.
    */
    Object getSecondTargetValue();

    /**
     * whether to use the filter specification or not.
     */
    void setUseFilterSpecification( boolean _use );

    /**
     * whether to use the filter specification or not.
     */
    boolean isUseFilterSpecification();

    /* Return the minimum value from the coefficient list */
    BigDecimal getMinCoefficient();

    /* Return the maximum value from the coefficient list */
    BigDecimal getMaxCoefficient();

    /* Return a list porviding the filter spec for the attributes*/
    public List<WhereSpec> getWhereSpecification();

    /* return a list of item attributes filter*/
    public List<AttributeBiCoefficient> getItemFilters();

}
