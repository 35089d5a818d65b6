package oracle.dmt.dataminer.core.dal.sql.builder;

import oracle.dmt.dataminer.core.utils.StringUtils;

/**
 * Defines list of aggregates which we use for column definition.
 * 
 */
public enum Aggregate {
    COUNT, MAX, MIN, AVG;
    
    private static final String FORMAT = "%s(%s)";
    
    /**
     * Returns "" for a null or empty column, so callers can drop the aggregate; otherwise e.g.
     * COUNT with "ID" gives "COUNT(ID)".
     */
    public String toString(String column) {
        if(StringUtils.isEmpty(column)) {
            return "";
        }
        return String.format(FORMAT, name(), column);
    }
}
