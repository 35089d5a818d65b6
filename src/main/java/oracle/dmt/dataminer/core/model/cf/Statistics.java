package oracle.dmt.dataminer.core.model.cf;

/**
 * Holds the name, type, rank and importance of an attribute.
 */
public class Statistics
{

    /**
     * Every field takes null, and nothing checks the ranges of rank or importance.
     */
    private String name;

    private String type;

    private Integer rank;

    private Double importance;


    /**
     * Leaves every field null. Unboxing getRank or getImportance on a default object throws
     * NullPointerException.
     */
    public Statistics()
    {
    }


    /**
     * Initializes a statistics object with the specified values
     *
     * @param name          attribute name
     * @param type          attribute type
     * @param rank          attribute rank
     * @param importance    attribute importance
     */
    public Statistics( String name, String type, Integer rank, Double importance )
    {
        this.name = name;
        this.type = type;
        this.rank = rank;
        this.importance = importance;
    }


    public void setName( String name )
    {
        this.name = name;
    }


    public String getName()
    {
        return name;
    }


    public void setType( String type )
    {
        this.type = type;
    }


    public String getType()
    {
        return type;
    }


    public void setRank( Integer rank )
    {
        this.rank = rank;
    }


    public Integer getRank()
    {
        return rank;
    }


    public void setImportance( Double importance )
    {
        this.importance = importance;
    }


    public Double getImportance()
    {
        return importance;
    }

}
