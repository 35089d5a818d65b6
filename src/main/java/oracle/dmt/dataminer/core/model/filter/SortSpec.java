package oracle.dmt.dataminer.core.model.filter;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

import oracle.dmt.dataminer.core.CoreErrorsLrb;
import oracle.dmt.dataminer.core.model.generated.server.OraMiningVarchar2Nt;

/**
 * SortSpec identities a single term of the SQL "order by" clause.
 * 
 */
public class SortSpec {
    private String _attributeName;
    private SortDirection _sortDirection;
    private boolean _useIt;

    /**
     * Constructor.
     * 
     * @param attributeName attribute name.
     * @param sortDirection sort direction.
     */
    public SortSpec(String attributeName, SortDirection sortDirection) {
        this(attributeName, sortDirection, true);
    }

    /**
     * Constructor.
     *
     * @param attributeName attribute name.
     * @param sortDirection sort direction.
     * @param useIt whether to use this
     */
    public SortSpec(String attributeName, SortDirection sortDirection, boolean useIt) {
        // Only the name is checked. A null direction is accepted here, but then getSortSQLString
        // throws NullPointerException.
        if (attributeName == null || attributeName.length() == 0) {
            throw new IllegalArgumentException(CoreErrorsLrb.get("SORT_ATTRIBUTE_NAME_ERROR"));
        }

        this._attributeName = attributeName;
        this._sortDirection = sortDirection;
        this._useIt = useIt;
    }

    /**
     * Gets the attribute name.
     * 
     * @return the attribute name.
     */
    public String getAttributeName() {
        return _attributeName;
    }

    /**
     * Gets the sort direction.
     * 
     * @return the sort direction.
     */
    public SortDirection getSortDirection() {
        return _sortDirection;
    }

    /**
     * Gets the sort clause, which is part of a "select" statement.
     * 
     * @return the sort clause, which is part of a "select" statement.
     */
    public String getSortSQLString() {
        // The result ends with a space; for example, AGE with DESCENDING gives "AGE DESC ".
        return (_attributeName + " " + _sortDirection.getSqlKeyword() + " ");
    }

    /**
     * Is sorting ascending?
     * 
     * @return true if sorting is ascending.
     */
    public boolean isAscending() {
        // A null direction is neither ascending nor descending.
        return (_sortDirection == SortDirection.ASCENDING);
    }

    /**
     * Is sorting decending?
     * 
     * @return true if sorting is decending.
     */
    public boolean isDecending() {
        return (_sortDirection == SortDirection.DESCENDING);
    }

    /**
     * Set attribute for sorting.
     * 
     * @param attributeName attribute name.
     */
    public void setAttributeName(String attributeName) {
        // Unlike the constructor, this setter accepts null or empty names.
        this._attributeName = attributeName;
    }

    /**
     * Set sorting direction.
     * 
     * @param sortDirection sorting direction.
     */
    public void setSortDirection(SortDirection sortDirection) {
        this._sortDirection = sortDirection;
    }

    /**
     * Set flag for using this
     * 
     * @param useIt to use this specification.
     */
    public void setUseIt(boolean useIt) {
        this._useIt = useIt;
    }

    /**
     * Is it to be used
     * 
     * @return true if to be used
     */
    public boolean isUseIt() {
        return _useIt;
    }

    /**
     * Get the sort SQL
     * 
     * @param sortSpecs sorting specifications.
     * @return SQL string
     */
    public static String getSortSql(List<SortSpec> sortSpecs) {

        // Disabled specs are skipped. An empty list, or one with no enabled spec, yields an empty
        // string.
        StringBuilder s = new StringBuilder();
        Iterator<SortSpec> it = sortSpecs.iterator();
        while (it.hasNext()) {

            SortSpec ss = it.next();
            if (ss.isUseIt()) {
                // separator only between enabled terms
                if (s.length() > 0) {
                    s.append(", ");
                }

                // For example, enabled specs A ascending and B descending give "A ASC , B DESC ".
                s.append(ss.getSortSQLString());
            }
        }

        return s.toString();
    }

    /**
     * Get the sort collection
     * 
     * @param sortSpecs sorting specifications.
     * @return an oracle collection of type OraMiningVarchar2Nt
     * @throws SQLException
     */
    public static OraMiningVarchar2Nt getSortCollection(List<SortSpec> sortSpecs) throws SQLException {

        List<SortSpec> l = getEnabledSortSpec(sortSpecs);

        OraMiningVarchar2Nt sortSpecsV = new OraMiningVarchar2Nt();
        // One element per enabled spec, in list order. With no enabled spec the array is empty.
        String[] sortSpecsS = new String[l.size()];
        for (int i = 0; i < sortSpecsS.length; i++) {

            SortSpec ss = l.get(i);
            // A second trailing space is added; for example, "AGE DESC  ".
            sortSpecsS[i] = ss.getSortSQLString() + " ";
        }
        sortSpecsV.setArray(sortSpecsS);

        return sortSpecsV;
    }

    /**
     * Get the enabled sort specifications
     * @param sortSpecs sorting specifications
     * @return enabled sort specifications
     */
    public static List<SortSpec> getEnabledSortSpec(List<SortSpec> sortSpecs) {
        // Builds a new list and keeps the input order; the input list is not modified.
        return sortSpecs.stream().filter(asp -> {
            return asp.isUseIt();
        }).collect(Collectors.toList());
    }
}
