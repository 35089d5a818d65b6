package oracle.dmt.dataminer.core.model.ar.filter;

/**
 * The kinds of association rules filter.
 */
public enum FilterType
{
    ITEM_INCLUDE, ITEM_EXCLUDE, METRIC
}
