package oracle.dmt.dataminer.core.model.common.build.partition;

import java.util.List;

import oracle.dmt.dataminer.core.model.filter.SortDirection;

/**
 * Value object that contains a list of rules that must be complied with
 * by the model partitions. If more than one rule is present
 * then the matchAllRules field indicates if the rules must comply all
 * or at least one of them.
 * It also contains some fields related with fetch size and sort for display
 * in the list.
 */
public class RulesPartitionFilterData {
    /**
     * Defaults to 0 until set.
     */
    private int fetchSize;

    /**
     * Null until setRules is called.
     */
    private List<Rule> filterRules;
    /**
     * False by default, meaning one matching rule is enough.
     */
    private boolean matchAllRules;

    private SortColumns sortColumn;
    /**
     * The sort column starts null; the order starts DESCENDING.
     */
    private SortDirection sortOrder = SortDirection.DESCENDING;

    public RulesPartitionFilterData() {
    }

    public void setFetchSize(int fetchSize) {
        this.fetchSize = fetchSize;
    }

    public int getFetchSize() {
        return fetchSize;
    }

    public void setRules(List<Rule> filterRules) {
        this.filterRules = filterRules;
    }

    public List<Rule> getRules() {
        return filterRules;
    }

    public void setMatchAll(boolean matchAllRules) {
        this.matchAllRules = matchAllRules;
    }
    
    public boolean isMatchAll() {
        return matchAllRules;
    }
    
    public void setSortColumn(SortColumns sortColumn) {
        this.sortColumn = sortColumn;
    }

    public SortColumns getSortColumn() {
        return sortColumn;
    }

    public void setSortOrder(SortDirection sortOrder) {
        this.sortOrder = sortOrder;
    }

    public SortDirection getSortOrder() {
        return sortOrder;
    }

}
