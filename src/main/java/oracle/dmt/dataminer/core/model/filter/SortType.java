package oracle.dmt.dataminer.core.model.filter;

/**
 * Sorting order types of an attribute: alphabetical or numerical.
 * 
 */
public enum SortType {
    /**
     * Chooses whether an attribute's values are ordered as text or as numbers.
     */
    ALPHABETICAL, NUMERICAL;
}
