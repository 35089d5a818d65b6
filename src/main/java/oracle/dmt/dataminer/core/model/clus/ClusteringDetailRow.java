/*
 * Models one node of a clustering tree, built either empty or from a server `DmCluster` record.
 * The record constructor unwraps each numeric field into `Integer` or `Double`. It hands nested
 * collections to factory methods of the predicate, centroid and histogram row classes and to
 * `createChildrenFromDmChildren`. Equality checks the scalars and the rule, then the child ids and
 * split predicates in order, then the centroids regardless of order. Rows sort by id, and static
 * helpers build child id lists and index rows by cluster id, optionally keeping only leaves.
 */
package oracle.dmt.dataminer.core.model.clus;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import oracle.dmt.dataminer.core.model.ar.PredicateRowData;
import oracle.dmt.dataminer.core.model.ar.RuleRowData;
import oracle.dmt.dataminer.core.model.generated.server.DmChild;
import oracle.dmt.dataminer.core.model.generated.server.DmChildren;
import oracle.dmt.dataminer.core.model.generated.server.DmCluster;
import oracle.dmt.dataminer.core.utils.ObjectUtils;

/**
 * 
 * 
 * Container class ORM of included server data types.
 * 
 *
 */

public class ClusteringDetailRow implements Comparable<ClusteringDetailRow>
{
    private static final Logger theLogger = Logger.getLogger(ClusteringDetailRow.class.getName());

    private Integer id;
    private Integer count;
    /**
     * Id of the parent node; the default constructor sets it to 0.
     */
    private Integer parent;
    private Integer treeLevel;
    private Double dispersion;
    private String clusterId;
    private List<PredicateRowData> splitPredicate;
    /**
     * Ids of the child nodes; an empty or null list is what `createMappedClusterLabelToID` treats
     * as a leaf.
     */
    private List<Integer> child;
    private List<CentroidRowData> centroid;
    /**
     * Unlike the other lists, this is set to null when the server record carries no histograms,
     * and it takes no part in `equals`, `hashCode` or `toString`.
     */
    private List<HistogramRowData> histogram;
    private RuleRowData rule;

    /**
     * Starts with zero numbers, an empty cluster id and empty lists, so `toString` and `equals`
     * can walk the lists at once; `rule` stays null.
     */
    public ClusteringDetailRow()
    {
        super();
        this.id = 0;
        this.clusterId = "";
        this.count = 0;
        this.parent = 0;
        this.treeLevel = 0;
        this.dispersion = 0.0;
        this.splitPredicate = new ArrayList<PredicateRowData>();
        this.child = new ArrayList<Integer>();
        this.centroid = new ArrayList<CentroidRowData>();
        this.histogram = new ArrayList<HistogramRowData>();
    }

    /**
     * Each absent scalar on the record becomes null rather than zero. Absent predicate, child and
     * centroid collections become empty lists, while absent histograms and rules stay null.
     */
    public ClusteringDetailRow(DmCluster dmClusterRow) throws SQLException
    {
        super();
        
        if (dmClusterRow.getId() != null)
        {
            this.id = dmClusterRow.getId().intValue();
        }
        else 
        {
            this.id = null;
        }
        
        if (dmClusterRow.getClusterId() != null)
        {
            this.clusterId = dmClusterRow.getClusterId();
        }
        else 
        {
            this.clusterId = null;
        }
        
        if (dmClusterRow.getRecordCount() != null)
        {
            this.count = dmClusterRow.getRecordCount().intValue();
        }
        else 
        {
            this.count = null;
        }
        
        if (dmClusterRow.getParent() != null)
        {
            this.parent = dmClusterRow.getParent().intValue();
        }
        else 
        {
            this.parent = null;
        }
        
        if (dmClusterRow.getTreeLevel() != null)
        {
            this.treeLevel = dmClusterRow.getTreeLevel().intValue();
        }
        else 
        {
            this.treeLevel = null;
        }
        
        if (dmClusterRow.getDispersion() != null)
        {
            this.dispersion = dmClusterRow.getDispersion().doubleValue();
        }
        else 
        {
            this.dispersion = null;
        }
        
        if (dmClusterRow.getSplitPredicate() != null)
        {
            this.splitPredicate = PredicateRowData.createPredicatesFrom(dmClusterRow.getSplitPredicate());
        }
        else 
        {
            this.splitPredicate = new ArrayList<PredicateRowData>();
        }
        
        if (dmClusterRow.getChild() != null)
        {
            // Stops at the first child element whose id is null, so ids after a gap are dropped.
            this.child = createChildrenFromDmChildren(dmClusterRow.getChild());
        }
        else
        {
            this.child = new ArrayList<Integer>();
        }
        
        if (dmClusterRow.getCentroid() != null)
        {
            this.centroid = CentroidRowData.createCentroidsFromDmCentroids(dmClusterRow.getCentroid());
        }
        else 
        {
            this.centroid = new ArrayList<CentroidRowData>();
        }
        
        if (dmClusterRow.getHistogram() != null)
        {
            this.histogram = HistogramRowData.createHistogramsFromDmHistograms(dmClusterRow.getHistogram());
        }
        else 
        {
            this.histogram = null;
        }
        
        if (dmClusterRow.getRule() != null)
        {
            this.rule = new RuleRowData(dmClusterRow.getRule());
        }
        else
        {
            this.rule = null;
        }
    }

    public void setId(Integer id)
    {
        this.id = id;
    }

    public Integer getId()
    {
        return id;
    }

    public void setCount(Integer count)
    {
        this.count = count;
    }

    public Integer getCount()
    {
        return count;
    }

    public void setParent(Integer parent)
    {
        this.parent = parent;
    }

    public Integer getParent()
    {
        return parent;
    }

    public void setTreeLevel(Integer treeLevel)
    {
        this.treeLevel = treeLevel;
    }

    public Integer getTreeLevel()
    {
        return treeLevel;
    }

    public void setDispersion(Double dispersion)
    {
        this.dispersion = dispersion;
    }

    public Double getDispersion()
    {
        return dispersion;
    }

    public void setSplitPredicate(List<PredicateRowData> splitPredicate)
    {
        this.splitPredicate = splitPredicate;
    }

    public List<PredicateRowData> getSplitPredicate()
    {
        return splitPredicate;
    }

    public void setChild(List<Integer> child)
    {
        this.child = child;
    }

    public List<Integer> getChild()
    {
        return child;
    }

    public void setCentroid(List<CentroidRowData> centroid)
    {
        this.centroid = centroid;
    }

    public List<CentroidRowData> getCentroid()
    {
        return centroid;
    }

    public void setHistogram(List<HistogramRowData> histogram)
    {
        this.histogram = histogram;
    }

    public List<HistogramRowData> getHistogram()
    {
        return histogram;
    }

    public void setRule(RuleRowData rule)
    {
        this.rule = rule;
    }

    public RuleRowData getRule()
    {
        return rule;
    }

    public void setClusterId(String clusterId)
    {
        this.clusterId = clusterId;
    }

    public String getClusterId()
    {
        return clusterId;
    }

    @Override
    public String toString()
    {
        // Each predicate and centroid is followed by a comma, so a non-empty list ends with a
        // trailing comma. For example, two centroids A and B print as "A,B,".
        String PredicateTxt = "";

        Iterator<PredicateRowData> predicateIterator = this.splitPredicate.iterator();
        while (predicateIterator.hasNext())
        {
            PredicateTxt += predicateIterator.next() + ",";
        }

        String CentroidTxt = "";

        Iterator<CentroidRowData> centroidIterator = this.centroid.iterator();
        while (centroidIterator.hasNext())
        {
            CentroidTxt += centroidIterator.next() + ",";
        }

        return "[ Id = " + this.id + ", Cluster Id = " + this.clusterId + ", Count = " + 
                this.count + ", Parent = " + this.parent + ", Tree Level = " +
               this.treeLevel + ", Dispersion = " + this.dispersion + ", Rule = " + this.rule + ", Child = " +
               this.child + ", Split Predicate = " + PredicateTxt + ", Centroid = " +
               CentroidTxt + "]";

    }

    @Override
    public boolean equals(Object other)
    {
        // Expects `splitPredicate`, `child` and `centroid` to be non-null on both rows, as every
        // constructor leaves them.
        boolean result = false;

        if (other instanceof ClusteringDetailRow)
        {
            result = true;

            ClusteringDetailRow that = (ClusteringDetailRow) other;
 
            result &= (ObjectUtils.areEqual(this.id, that.getId()) && 
                       ObjectUtils.areEqual(this.clusterId, that.getClusterId()) &&
                       ObjectUtils.areEqual(this.count, that.getCount()) &&
                      ObjectUtils.areEqual(this.parent, that.getParent()) &&
                      ObjectUtils.areEqual(this.treeLevel, that.getTreeLevel()) &&
                      ObjectUtils.areEqual(this.dispersion, that.getDispersion()) &&
                      ObjectUtils.areEqual(this.rule, that.getRule()));
            
            if (result)
            {
                // Child ids are compared by position, so [2, 3] and [3, 2] are unequal.
                if (this.child.size() == that.getChild().size())
                {
                    for (int i = 0; i < this.child.size(); i++)
                    {
                        if (!this.child.get(i).equals(that.getChild().get(i)))
                        {
                            result = false;
                            break;
                        }
                    }
                }
                else {
                    result = false;
                }
            }

            // Split predicates must match element by element, in order.
            if (result && (this.splitPredicate.size() == that.getSplitPredicate().size()))
            {
                PredicateRowData thisPredicate = null;
                PredicateRowData thatPredicate = null;

                for (int i = 0; i < this.splitPredicate.size(); i++)
                {
                    if (!this.splitPredicate.get(i).equals(that.getSplitPredicate().get(i)))
                    {
                        result = false;
                        break;
                    }
                }
            }
            else
            {
                // Also reached when an earlier check has already failed, so `result` stays false
                // from here on.
                result = false;
            }

            // If all of the data points so far are equal, check the
            // list of centroids, ignoring their order.
            if (result && (this.centroid.size() == that.getCentroid().size()))
            {
                CentroidRowData thisCentroid;
                CentroidRowData thatCentroid;
                // Centroids are compared without regard to order: both lists are copied, sorted
                // and then compared pair by pair.
                int size = this.centroid.size();

                // `Collections.copy` needs a target at least as long as the source, so each target
                // is a fixed-size list of `size` null slots.
                List<CentroidRowData> compareThis = Arrays.asList(new CentroidRowData[size]);
                List<CentroidRowData> compareThat = Arrays.asList(new CentroidRowData[size]);
                
                // Copies are sorted instead of the fields themselves, so the rows' own centroid
                // order is left unchanged.
                Collections.copy(compareThis,this.centroid);
                Collections.copy(compareThat,that.getCentroid());

                // Sorting relies on `CentroidRowData`'s natural ordering, so centroids that
                // compare as equal should also be `equals`-equal.
                Collections.sort(compareThis);
                Collections.sort(compareThat);

                for (int i = 0; i < size; i++)
                {
                    thisCentroid = compareThis.get(i);
                    thatCentroid = compareThat.get(i);
                    if (!thisCentroid.equals(thatCentroid))
                    {
                        result = false;
                        break;
                    }
                }
                
            }
            else
            {
                result = false;
            }
        }

        return result;
    }

    @Override
    public int hashCode()
    {
        // Adds the field hashes to a base of 7 and leaves out `histogram`, just as `equals` does.
        return (7 + ObjectUtils.hashCode(this.id) + ObjectUtils.hashCode(this.clusterId) +
                 ObjectUtils.hashCode(this.count) + ObjectUtils.hashCode(this.parent) +
                 ObjectUtils.hashCode(this.treeLevel) + ObjectUtils.hashCode(this.dispersion) +
                 ObjectUtils.hashCode(this.rule) + ObjectUtils.hashCode(this.centroid) + 
                 ObjectUtils.hashCode(this.child) + ObjectUtils.hashCode(this.splitPredicate));
    }

    @Override
    public int compareTo(ClusteringDetailRow other)
    {
        // Orders rows by id alone, so both ids must be non-null or unboxing throws
        // `NullPointerException`.
        return this.id.compareTo(other.getId());
    }
    
    /**
     * Reads elements from index 0 upward and copies each id as an `Integer`. For example, element
     * ids 3, 5, null, 8 give [3, 5].
     */
    public static List<Integer> createChildrenFromDmChildren ( DmChildren dmChildren ) throws SQLException
    {
        List<Integer> theChildrenList = new ArrayList<Integer> ();
        DmChild theDmChild = null;
            
        for (int i = 0; i < dmChildren.length(); i++) 
        {
            theDmChild = dmChildren.getElement(i);
            // A null id ends the list, and nothing after it is read.
            if (theDmChild.getId() == null)
            {
                break;
            }
            theChildrenList.add (Integer.valueOf(theDmChild.getId().intValue()));
        }
      
        return theChildrenList;
    }
    
    /**
     * Builds a list of at most two child ids, where 0 means "no child on this side". For example,
     * (4, 0) gives [4] and (0, 0) gives an empty list; null arguments throw
     * `NullPointerException`.
     */
    public static List<Integer> createChildren ( Integer nodeleftid, Integer noderightid ) throws SQLException
    {
        List<Integer> theChildrenList = new ArrayList<Integer> ();
            
        // `equals(0)` compares against an autoboxed `Integer`, so only the value zero is skipped.
        if ( !nodeleftid.equals(0) ) 
        {
            theChildrenList.add ( nodeleftid );
        }
        
        if (!noderightid.equals(0))
        {
            theChildrenList.add ( noderightid );
        }
      
        return theChildrenList;
    }
    
    /**
     * Indexes rows by cluster id. If two rows share a cluster id, the later one in `root` replaces
     * the earlier. With `leavesOnly` set, only rows whose child list is null or empty are kept.
     */
    public static Map<String, ClusteringDetailRow> createMappedClusterLabelToID(List<ClusteringDetailRow> root, boolean leavesOnly) 
    {
        Map<String, ClusteringDetailRow> theMap = new HashMap<String, ClusteringDetailRow>();
        
        for (ClusteringDetailRow clusteringDetailRow : root) 
        {
            if (leavesOnly)
            {
                if (clusteringDetailRow.getChild() == null || clusteringDetailRow.getChild().size() == 0)
                {
                    // A null cluster id is allowed as a `HashMap` key, so all rows without a label
                    // share a single entry.
                    theMap.put(clusteringDetailRow.getClusterId(), clusteringDetailRow);
                }
            }
            else 
            {
                theMap.put(clusteringDetailRow.getClusterId(), clusteringDetailRow);
            }
        }

        return theMap;
    }
    

}
