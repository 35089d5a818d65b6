/*
 * Holds one attribute's centroid entry for a cluster. It is built either from explicit values or
 * from a server DmCentroid row, and a static helper turns a whole DmCentroids collection into a
 * list. getCentroidValue returns the mean when one is present and otherwise the mode. equals,
 * hashCode and compareTo all cover the five fields, so lists of these rows can be sorted and then
 * compared entry by entry; the cluster detail row does this when comparing centroid lists.
 */
package oracle.dmt.dataminer.core.model.clus;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.dmt.dataminer.core.model.generated.server.DmCentroid;
import oracle.dmt.dataminer.core.model.generated.server.DmCentroids;
import oracle.dmt.dataminer.core.utils.ObjectUtils;

/**
 * 
 * 
 * Container class ORM of DmCentroids and DmCentroid server data types.
 * 
 *
 */

public class CentroidRowData implements Comparable<CentroidRowData>
{
    private String attributeName;
    private String attributeSubname;
    private Double mean;
    private Double variance;
    private String mode;

    /**
     * Starts with empty strings and zero numbers, whereas the DmCentroid constructor leaves absent
     * server values as null.
     */
    public CentroidRowData()
    {
        super();
        attributeName = "";
        attributeSubname = "";
        mean = 0.0;
        mode = "";
        variance = 0.0;
    }

    public CentroidRowData(String attributeName, String attributeSubname, Double mean,
                           Double variance, String mode)
    {
        super();
        this.attributeName = attributeName;
        this.attributeSubname = attributeSubname;
        this.mean = mean;
        this.mode = mode;
        this.variance = variance;
    }
    
    /**
     * Copies the attribute name as is. Each nullable server value is either converted or left
     * null; mean and variance become Double through doubleValue.
     */
    public CentroidRowData(DmCentroid dmCentroid) throws SQLException
    {
        super();
        
        this.attributeName = dmCentroid.getAttributeName();
        
        if (dmCentroid.getAttributeSubname() != null)
        {
            this.attributeSubname = dmCentroid.getAttributeSubname();
        }
        else
        {
            this.attributeSubname = null;
        }
        
        if(dmCentroid.getMean() != null)
        {
            this.mean = dmCentroid.getMean().doubleValue();
        }
        else
        {
            this.mean = null;
        }
        
        if (dmCentroid.getVariance() != null)
        {
            this.variance = dmCentroid.getVariance().doubleValue();
        }
        else
        {
            this.variance = null;
        }
        
        if (dmCentroid.getModeValue() != null)
        {
            this.mode = dmCentroid.getModeValue();
        }
        else
        {
            this.mode = null;
        }
    }

    public void setAttributeName(String attributeName)
    {
        this.attributeName = attributeName;
    }

    public String getAttributeName()
    {
        return attributeName;
    }

    public void setAttributeSubname(String attributeSubname)
    {
        this.attributeSubname = attributeSubname;
    }

    public String getAttributeSubname()
    {
        return attributeSubname;
    }

    public void setMean(Double mean)
    {
        this.mean = mean;
    }

    public Double getMean()
    {
        return mean;
    }

    public void setVariance(Double variance)
    {
        this.variance = variance;
    }

    public Double getVariance()
    {
        return variance;
    }

    public void setMode(String mode)
    {
        this.mode = mode;
    }

    public String getMode()
    {
        return mode;
    }
    
    /**
     * Prefers the mean, then the mode, then null. A row with mean 2.5 and mode "x" yields 2.5, and
     * a row with only mode "x" yields "x".
     */
    public Object getCentroidValue()
    {
        Object centroidValue = null;
        
        if (mean != null)
        {
            centroidValue = mean;
        }
        else if(mode != null)
        {
            centroidValue = mode;
        }
        
        return centroidValue;
    }
    
    /**
     * A null collection yields an empty list rather than null. Otherwise there is one row per
     * element, in index order.
     */
    public static List<CentroidRowData> createCentroidsFromDmCentroids (DmCentroids theDmCentroids) throws SQLException
    {
        List<CentroidRowData> theCentroidList = new ArrayList<CentroidRowData> ();
        
        if (theDmCentroids != null)
        {
          for (int i = 0; i < theDmCentroids.length(); i++) 
          {
              DmCentroid dmCentroid = theDmCentroids.getElement(i);
              theCentroidList.add (new CentroidRowData (dmCentroid));
          }
        }
      
      return theCentroidList;
    }
    
    @Override
    public String toString()
    {
        String varianceDecimal = null;
        if (this.variance != null)
        {
            // Prints the variance cut toward zero at 12 decimal places, the same rule equals
            // applies. For example, 0.1234567890129 prints as 0.123456789012, and a null variance
            // prints as null.
            varianceDecimal = (new BigDecimal(this.variance)).setScale(12, BigDecimal.ROUND_DOWN).toString();
        }

        return  "[ Name = " + this.attributeName + ", Subname = " + 
                 this.attributeSubname + ", Mean = " + this.mean + ", Mode = " +
                 this.mode + ", Variance = " + varianceDecimal + "]";
    }

    @Override
    public boolean equals ( Object  other )  
    {
      boolean result = false;

      if (other instanceof CentroidRowData )
      {
        CentroidRowData that = (CentroidRowData ) other;
          
        // The first four fields are compared through ObjectUtils.areEqual; the variance is checked
        // separately below, and only when these four already match.
        result = (ObjectUtils.areEqual(this.attributeName, that.getAttributeName()) 
            && ObjectUtils.areEqual( this.attributeSubname, that.getAttributeSubname() ) 
            && ObjectUtils.areEqual( this.mean, that.getMean() )
            && ObjectUtils.areEqual( this.mode, that.getMode() ) );
        
        if (result)
        {
            BigDecimal thisVariance=null;
            BigDecimal thatVariance= null;
            // Both variances are truncated to 12 decimal places before comparing, so values that
            // differ only beyond the twelfth place count as equal. If both are null the rows still
            // match; if exactly one is null they differ.
            if (this.variance != null && that.getVariance() != null)
            {
                thisVariance= new BigDecimal(this.variance);
                thatVariance= new BigDecimal(that.getVariance());
                
                if (!thisVariance.setScale(12, BigDecimal.ROUND_DOWN).equals(thatVariance.setScale(12, BigDecimal.ROUND_DOWN)))
                {
                    result= false;
                }

            }
            else if (this.variance != null || that.getVariance() != null)
            {
                result=false;
            }
        }
      }
    
      return result;
    }

    
    @Override
    public int hashCode () 
    {
        // Adds a constant to the ObjectUtils hash of every field.
        return (
                  7 + 
                  ObjectUtils.hashCode( this.attributeName ) +
                  ObjectUtils.hashCode( this.attributeSubname ) +
                  ObjectUtils.hashCode( this.mean ) +
                  ObjectUtils.hashCode( this.mode ) +
                  ObjectUtils.hashCode( this.variance )
               );
    }
    
    
    /**
     * Orders centroid data so that centroid lists can be sorted and compared.
     * 
     * Sort priority:
     * 1) Attribute name
     * 2) Attribute subname
     * 3) Mean
     * 4) Mode
     * 5) Variance
     * 
     * @param other
     * @return theCompare
     */
    @Override
    public int compareTo(CentroidRowData other)
    {
        // Each later field is consulted only when all earlier ones tie; for example, two "AGE"
        // rows with equal subnames are ordered by mean. ObjectUtils.compare decides each step.
        int theCompare = ObjectUtils.compare(this.attributeName, other.getAttributeName());
        
        if (theCompare == 0)
        {
            theCompare = ObjectUtils.compare(this.attributeSubname, other.getAttributeSubname());
            if (theCompare == 0)
            {
                theCompare = ObjectUtils.compare(this.mean, other.getMean());
                if (theCompare == 0)
                {
                    theCompare = ObjectUtils.compare(this.mode, other.getMode());
                    if (theCompare == 0)
                    {
                        theCompare = ObjectUtils.compare(this.variance, other.getVariance());
                    }
                }
            }
        }
       
        return theCompare;
    }
    
}
