package oracle.dmt.dataminer.core.model.clus.compare;

import java.math.BigDecimal;
import java.sql.SQLException;

import oracle.dmt.dataminer.core.model.generated.server.DmHistograms;
import oracle.dmt.dataminer.core.model.graph.GraphDataModel;
import oracle.dmt.dataminer.core.utils.ObjectUtils;
import oracle.dmt.dataminer.core.utils.Patterns;

/**
 * Class represents one row in Compare Clusters dialog
 * Each row (one cluster attribute)
 * has cluster attribute label (from both clusters)
 * divergence value
 * and 2 rules (optional)
 */
public class CompareClustersModelRow
{
  // attribute information
  private String name;
  private String subName;
  private Integer rank;

  // centroids
  private String centroid1;
  private String centroid2;

  // divergence value
  private double divergence;

  // 2 histograms - first histogram - first cluster, second histogram - second cluster
  private DmHistograms[] histograms;

  // cluster 1 and cluster 2 ids
  private Integer cluster1Id;

  private Integer cluster2Id;

  // cluster 1 labels
  private String cluster1Label1;

  private String cluster1Label2;

  // data model containing rules for both clusters
  private GraphDataModel graphDataModel;

  /**
   * Flat attribute: subName stays null, so getFullAttributeName returns the name alone, and both
   * cluster ids start as null.
   */
  public CompareClustersModelRow(String name)
  {
    this.name    = name;
    this.subName = null;
    // Always two slots: index 0 holds the first cluster's histogram, index 1 the second. Each
    // getter returns null until its setter has been called.
    histograms   = new DmHistograms[2];
  }

  /**
   * Constructor for nested columns
   */
  public CompareClustersModelRow
    (String  name,
     String  subName,
     Integer cluster1Id,
     Integer cluster2Id)
  {
    this.name        = name;
    this.subName     = subName;
    this.cluster1Id  = cluster1Id;
    this.cluster2Id  = cluster2Id;
    histograms       = new DmHistograms[2];
  }

  /** get full name - name for flat columns
   *                  name.subName for nested columns
   */
  public String getFullAttributeName()
  {
    String fullName;
    // nested attribute
    if (subName != null)
    {
      // For example, name "A" with subName "B" gives "A.B".
      fullName = name + "." + subName;
    }
    // flat attribute
    else
    {
      fullName = name;
    }
    return fullName;
  }

  /** set cluster attribute name
   */
  public void setName(String name)
  {
    this.name = name;
  }

  /** get cluster attribute name
   */
  public String getName()
  {
    return name;
  }

  /** set cluster attribute subname (i.e. non-null for nested attributes)
   */
  public void setSubName(String subName)
  {
    this.subName = subName;
  }

  /** get cluster attribute subname (i.e. non-null for nested attributes)
   */
  public String getSubName()
  {
    return subName;
  }

  /** set first histogram for row
   *
   * @param histograms - first histogram
   */
  public void setFirstClusterHistogram(DmHistograms histograms)
  {
    this.histograms[0] = histograms;
  }

  /** set second histogram for row
   *
   * @param histograms - second histogram
   */
  public void setSecondClusterHistogram(DmHistograms histograms)
  {
    this.histograms[1] = histograms;
  }

  /** get first histogram for row
   */
  public DmHistograms getFirstClusterHistogram()
  {
    return histograms[0];
  }

  /** get second histogram for row
   */
  public DmHistograms getSecondClusterHistogram()
  {
    return histograms[1];
  }


  /** Set cluster 1 id
   * */
  public void setCluster1Id(Integer cluster1Id)
  {
    this.cluster1Id = cluster1Id;
  }

  /** Get cluster 1 id
   */
  public Integer getCluster1Id()
  {
    return cluster1Id;
  }

  /** Set cluster 2 id
   * */
  public void setCluster2Id(Integer cluster2Id)
  {
    this.cluster2Id = cluster2Id;
  }

  /** Get cluster 2 id
   */
  public Integer getCluster2Id()
  {
    return cluster2Id;
  }

  /** Set rules data model
   */
  public void setGraphDataModel(GraphDataModel graphDataModel)
  {
    this.graphDataModel = graphDataModel;
  }

  /** Get rules data model
   */
  public GraphDataModel getGraphDataModel()
  {
    return graphDataModel;
  }

  public void setRank(Integer rank)
  {
    this.rank = rank;
  }

  public Integer getRank()
  {
    return rank;
  }

  public void setCentroid1(String centroid1)
  {
    this.centroid1 = centroid1;
  }

  public String getCentroid1()
  {
    return centroid1;
  }

  public void setCentroid2(String centroid2)
  {
    this.centroid2 = centroid2;
  }

  public String getCentroid2()
  {
    return centroid2;
  }

  public void setDivergence(double divergence)
  {
    this.divergence = divergence;
  }

  public double getDivergence()
  {
    return divergence;
  }

  public void setCluster1Label1(String cluster1Label1)
  {
    this.cluster1Label1 = cluster1Label1;
  }

  public String getCluster1Label1()
  {
    return cluster1Label1;
  }

  public void setCluster1Label2(String cluster1Label2)
  {
    this.cluster1Label2 = cluster1Label2;
  }

  public String getCluster1Label2()
  {
    return cluster1Label2;
  }

  @Override
  public String toString()
  {
    return "[ Name = " + name + ", rank = " + rank +
                       ", divergence = " + divergence +
                       ", Centroid1 = " + centroid1 +
                       ", Centroid2 = " + centroid2
                       + "]";
  }

  /**
   * Equality looks only at rank, divergence, both centroids and the two histogram lengths. Name,
   * subName, cluster ids, labels and the graph data model are not compared.
   */
  @Override
  public boolean equals
    (Object o)
  {
    // tries the simple case first
    if (!(o instanceof CompareClustersModelRow))
    {
      return false;
    }

    CompareClustersModelRow otherRow = (CompareClustersModelRow) o;

    boolean equals = true;

    equals = ObjectUtils.areEqual(rank, otherRow.getRank());
    equals &= ObjectUtils.areEqual(divergence, otherRow.getDivergence());
    // Strip out insignificant digits 3.59E-4 - 0.000359 is same
    if (equals && (centroid1 != null) && (otherRow.getCentroid1() != null))
    {
      // The pattern is tested on this row's centroid only. Once it matches, the other row's
      // centroid must also parse as a BigDecimal, or the constructor throws NumberFormatException.
      if (Patterns.SCIENTIFIC_NOTATION.matcher(centroid1).matches())
      {
        BigDecimal cent_one = new BigDecimal(centroid1);
        BigDecimal cent_two = new BigDecimal(otherRow.getCentroid1());
        // BigDecimal.equals is scale-sensitive, so both values are first brought to scale 12.
        // ROUND_DOWN truncates, so values that differ only beyond the 12th decimal place compare
        // equal.
        equals &=cent_one.setScale(12, BigDecimal.ROUND_DOWN).equals(
                  cent_two.setScale(12, BigDecimal.ROUND_DOWN));
      }
      else
      {
        // Plain text is compared exactly, so "0.5" and "0.50" count as different.
        equals &= centroid1.equals(otherRow.getCentroid1());
      }
    }
    else if ((centroid1 == null) && (otherRow.getCentroid1() == null))
    {
      // ignore
    }
    else
    {
      equals = false;
    }

    // Strip out insignificant digits 3.59E-4 - 0.000359 is same
    if (equals && (centroid2 != null) && (otherRow.getCentroid2() != null))
    {
      if (Patterns.SCIENTIFIC_NOTATION.matcher(centroid2).matches())
      {
        BigDecimal cent_one = new BigDecimal(centroid2);
        BigDecimal cent_two = new BigDecimal(otherRow.getCentroid2());
        equals &=cent_one.setScale(12, BigDecimal.ROUND_DOWN).equals(
                  cent_two.setScale(12, BigDecimal.ROUND_DOWN));
      }
      else
      {
        equals &= centroid2.equals(otherRow.getCentroid2());
      }
    }
    else if ((centroid2 != null) || (otherRow.getCentroid2() != null))
    {
      equals = false;
    }
    // check histograms
    if (equals)
    {
      DmHistograms firstClusterHist1  = new DmHistograms();
      DmHistograms secondClusterHist1 = new DmHistograms();
      try
      {
        // Both rows must have both histograms set. Only their lengths are compared, never their
        // contents.
        DmHistograms firstClusterHist2  = this.getFirstClusterHistogram();
        DmHistograms otherFirstClusterHist2 = otherRow.getFirstClusterHistogram();
        if (firstClusterHist2.length() != otherFirstClusterHist2.length())
        {
          return false;
        }

        DmHistograms secondClusterHist2   = this.getSecondClusterHistogram();
        DmHistograms otherSecondClusterHist2  = otherRow.getSecondClusterHistogram();
        if (secondClusterHist2.length() != otherSecondClusterHist2.length())
        {
          return false;
        }
      }
      catch (SQLException e)
      {
        // A failure reading a histogram length makes the rows unequal instead of propagating.
        return false;
      }
    }
    return equals;
  }

  @Override
  public int hashCode()
  {
    // A plain sum does not depend on order, so swapping centroid1 and centroid2 leaves the hash
    // unchanged.
    return
      7 +
      ObjectUtils.hashCode(name) +
      ObjectUtils.hashCode(rank) +
      ObjectUtils.hashCode(divergence) +
      ObjectUtils.hashCode(centroid1) +
      ObjectUtils.hashCode(centroid2);
  }
}
