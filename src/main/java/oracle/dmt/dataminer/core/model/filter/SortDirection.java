package oracle.dmt.dataminer.core.model.filter;

import oracle.dmt.dataminer.core.res.CoreCommonLrb;

/**
 * Enum for sort direction.
 */
public enum SortDirection {

    /**
     * The label is read from the resource bundle when the enum loads. The SQL keyword is fixed and
     * never localized.
     */
    ASCENDING(CoreCommonLrb.get("ASCENDING"), "ASC"),
    DESCENDING(CoreCommonLrb.get("DESCENDING"), "DESC");

    private String label;
    private String sqlKeyword;

    /**
     * Constructor.
     * 
     * @param label The label.
     * @param sqlKeyword The SQL keyword.
     */
    SortDirection(String label, String sqlKeyword) {
        this.label = label;
        this.sqlKeyword = sqlKeyword;
    }

    /**
     * Gets the label.
     * 
     * @return the label.
     */
    public String getLabel() {
        return label;
    }

    /**
     * Gets the sql keyword.
     * 
     * @return the sql keyword.
     */
    public String getSqlKeyword() {
        return sqlKeyword;
    }

    /**
     * Gets the string representation.
     * 
     * @return string representation of this enum.
     */
    public String toString() {
        // Returns the localized label, not the SQL keyword; use getSqlKeyword when building SQL.
        return this.label;
    }
}
