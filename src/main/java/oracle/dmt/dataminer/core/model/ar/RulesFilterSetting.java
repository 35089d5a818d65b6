/*
 * Holds settings for fetching rules: whether filtering is on, a fetch size, sort specifications
 * and filter rules. New settings sort by RULE_LIFT descending, have no filters, leave filtering
 * off and use a fetch size of zero.
 */
package oracle.dmt.dataminer.core.model.ar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.dmt.dataminer.core.model.ar.filter.FilterRule;
import oracle.dmt.dataminer.core.model.filter.SortDirection;
import oracle.dmt.dataminer.core.model.filter.SortSpec;

public class RulesFilterSetting {

    private boolean filterEnabled;
    private int fetchSize;
    private List<SortSpec> sortSpecs;
    private List<FilterRule> filters;

    /**
     * Creates settings with default values, including the default sort order.
     */
    public RulesFilterSetting() {
        sortSpecs = new ArrayList<SortSpec>(1);
        sortSpecs.add(new SortSpec("RULE_LIFT", SortDirection.DESCENDING,
                                   true));
        // An immutable empty list, so filters stay empty until setFilters supplies a list.
        filters = Collections.emptyList();
    }

    /**
     * Stores the given list itself, not a copy; the null check runs only when assertions are
     * enabled.
     */
    public void setFilters(List<FilterRule> filters) {
        assert filters != null;
        this.filters = filters;
    }

    public List<FilterRule> getFilters() {
        // Returns a read-only view, so callers cannot change the stored filters through it, though
        // later changes to the list passed in still show.
        return Collections.unmodifiableList(filters);
    }

    public void setFilterEnabled(boolean filterEnabled) {
        this.filterEnabled = filterEnabled;
    }

    public boolean isFilterEnabled() {
        return filterEnabled;
    }

    public void setSortSpecs(List<SortSpec> sortSpecs) {
        this.sortSpecs = sortSpecs;
    }

    public List<SortSpec> getSortSpecs() {
        return Collections.unmodifiableList(sortSpecs);
    }

    public void setFetchSize(int fetchSize) {
        this.fetchSize = fetchSize;
    }

    public int getFetchSize() {
        return fetchSize;
    }
}
