package oracle.dmt.dataminer.core.model.ar.filter;

import oracle.dmt.dataminer.core.model.filter.SortDirection;

/**
 * The settings required to fetch data in the 'Add Filter' dialog.
 */
public class ModelARAddFilterSettingsBean
{
    /** the name of the preprocessed table, to be used to fetch distinct values for items.*/
    private String preprocessedTableName;

    /**
     * searchText and columnToSearch stay null until set. No setter in this bean checks its
     * argument.
     */
    private String searchText;

    private String columnToSearch;

    /** the maximum number of rows needed for the attribute/values list.*/
    private int fetchSize;

    /** determines whether to use the AR table or a sample of it.*/
    private boolean fetchFromActual;

    /**
     * Unset numbers and flags default to 0 and false, so a fresh bean reports fetchSize 0,
     * sampleSize 0, fetchFromActual false and useAllData false.
     */
    private int sampleSize;

    /**
     * Set independently of fetchFromActual. The bean does not keep the two flags consistent with
     * each other.
     */
    private boolean useAllData;

    /**
     * Null until setOrder is called.
     */
    private SortDirection order;

    /**
     * Stored as a plain int with no range check, so a negative value is kept as given.
     */
    private int sortByColumn;

    /**
     * sets the name of preprocessed table, to be used to fetch distinct values for items.
     * @param preprocessedTableName the preprocessed table name.
     */
    public void setPreprocessedTableName( String preprocessedTableName )
    {
        this.preprocessedTableName = preprocessedTableName;
    }


    public String getPreprocessedTableName()
    {
        return preprocessedTableName;
    }


    public String getSearchText()
    {
        return searchText;
    }


    public void setSearchText( String searchText )
    {
        this.searchText = searchText;
    }


    public String getColumnToSearch()
    {
        return columnToSearch;
    }


    public void setColumnToSearch( String columnToSearch )
    {
        this.columnToSearch = columnToSearch;
    }


    /** Gets the number of rows needed for the attribute/values list.*/
    public int getFetchSize()
    {
        return fetchSize;
    }


    /** sets the number of rows to be fetched. */
    public void setFetchSize( int fetchSize )
    {
        this.fetchSize = fetchSize;
    }


    /** gets if the data is to be fetched from the table or a sample table. */
    public boolean isFetchFromActual()
    {
        return fetchFromActual;
    }


    /** sets if the data is to be fetched from the table or a sample table. */
    public void setFetchFromActual( boolean fetchFromActual )
    {
        this.fetchFromActual = fetchFromActual;
    }


    /** gets the sample size. */
    public int getSampleSize()
    {
        return sampleSize;
    }


    /** sets the sampled data size. */
    public void setSampleSize( int sampleSize )
    {
        this.sampleSize = sampleSize;
    }


    /** gets whether to use all data or sampled data. */
    public boolean isUseAllData()
    {
        return useAllData;
    }


    /** sets whether to use all the data or only a sampled one*/
    public void setUseAllData( boolean useAllData )
    {
        this.useAllData = useAllData;
    }


    /** @return the order */
    public SortDirection getOrder()
    {
        return order;
    }


    /**
     * @param order the order to set
     */
    public void setOrder( SortDirection order )
    {
        this.order = order;
    }


    /** @return the sortByColumn */
    public int getSortByColumn()
    {
        return sortByColumn;
    }


    /**
     * @param sortByColumn the sortByColumn to set
     */
    public void setSortByColumn( int sortByColumn )
    {
        this.sortByColumn = sortByColumn;
    }

}
