/*
 * Renders a DISTINCT select list from the columns given to the static factory, e.g. columns("A",
 * "B") gives "DISTINCT A, B".
 */
package oracle.dmt.dataminer.core.dal.sql.builder;

import oracle.dmt.dataminer.core.utils.StringUtils;

/**
 * Defines distinct for a given columns for this SQL Builder query.
 * 
 */
public class Distinct {

    private static final String DISTINCT = "DISTINCT";

    private String[] columns;

    private Distinct(String ... columns) {
        this.columns = columns;
    }

    @Override
    public String toString() {
        String containt = String.join(", ", columns);
        // No columns, or only empty names, give "" rather than a bare DISTINCT.
        if(StringUtils.isEmpty(containt)) {
            return "";
        }

        return String.format("%s %s", DISTINCT, containt);
    }

    public static Distinct columns(String ... columns) {
        return new Distinct(columns);
    }
}
