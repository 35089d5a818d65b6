/*
 * Turns column names or sort specifications into the text that follows ORDER BY; null or empty
 * input gives "".
 */
package oracle.dmt.dataminer.core.dal.sql.builder;

import java.util.List;
import java.util.stream.Collectors;

import oracle.dmt.dataminer.core.model.filter.SortSpec;

/**
 * Order used for ORDER BY clause.
 * 
 */
public class Order {
    public static String ASC(String ... columns) {
        if(columns == null || columns.length == 0) {
            return "";
        }
        // Only the whole list is suffixed: ASC("A", "B") gives "A,B ASC", leaving A to the default
        // ascending order.
        return String.format("%s %s", String.join(",", columns), SortDirection.ASC);
    }

    public static String DESC(String ... columns) {
        if(columns == null || columns.length == 0) {
            return "";
        }
        // Every column gets DESC: joining with " DESC," and adding a final DESC turns ("A", "B")
        // into "A DESC,B DESC".
        return String.format("%s %s", String.join(" " + SortDirection.DESC + ",", columns), SortDirection.DESC);
    }
    
    public static String BySpec(List<SortSpec> specs) {
        if(specs == null || specs.isEmpty()) {
            return "";
        }
        // Specs not marked for use are skipped, names are double-quoted and descending specs sort
        // nulls last, e.g. "NAME" ASC,"AGE" DESC NULLS LAST; if none are used the result is "".
        return specs.stream() 
              .filter(f -> f.isUseIt())
              .map(s -> String.format("\"%s\" %s", s.getAttributeName(), s.isAscending() ? SortDirection.ASC : SortDirection.DESC_NULLS_LAST))
              .collect(Collectors.joining(","));
    }

    private enum SortDirection {
        ASC("ASC"),
        DESC("DESC"),
        DESC_NULLS_LAST("DESC NULLS LAST");

        private String sqlSymbol;

        SortDirection(String sqlSymbol) {
            this.sqlSymbol = sqlSymbol;
        }

        @Override
        public String toString() {
            return sqlSymbol;
        }
    }
}
