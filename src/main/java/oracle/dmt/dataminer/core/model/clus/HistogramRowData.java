/*
 * Holds one bin of an attribute's histogram within a cluster: its bin id, numeric bounds, label
 * and count. A bin is built from explicit values or from a server DmHistogramBin. The static
 * helpers turn a DmHistograms collection into a list, pick one attribute's bins out of a list, and
 * build a map keyed by AttributeBinIdentifier. createAttributeHistogramFromMap reads one
 * attribute's bins back out of that map in bin order. getFullAttributeName supplies the attribute
 * key on every one of these paths, so the name passed to the lookups must be in the same dotted
 * form.
 */
package oracle.dmt.dataminer.core.model.clus;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.dmt.dataminer.core.model.generated.server.DmHistogramBin;
import oracle.dmt.dataminer.core.model.generated.server.DmHistograms;

/**
 * 
 * 
 * Container class ORM of DmHistograms and DmHistogramBin server data types.
 * 
 *
 */

public class HistogramRowData
{
    private String attributeName;
    private String attributeSubname;
    private Integer binId;
    private Double lowerBound;
    private Double upperBound;
    private String label;
    private Double count;

    /**
     * Starts with empty strings and zeros, whereas the DmHistogramBin constructor keeps absent
     * values as null.
     */
    public HistogramRowData()
    {
        super();
        this.attributeName = "";
        this.attributeSubname = "";
        this.binId = 0;
        this.lowerBound = 0.0;
        this.upperBound = 0.0;
        this.label = "";
        this.count = 0.0;
    }

    public HistogramRowData(String attributeName, String attributeSubname, Integer binId,
                            Double lowerBound, Double upperBound, String label,
                            Double count)
    {
        super();
        this.attributeName = attributeName;
        this.attributeSubname = attributeSubname;
        this.binId = binId;
        this.lowerBound = lowerBound;
        this.upperBound = upperBound;
        this.label = label;
        this.count = count;
    }
    
    /**
     * Copies the attribute name as is. Other absent server values become null; the bin id is
     * narrowed through intValue, and the bounds and count through doubleValue.
     */
    public HistogramRowData(DmHistogramBin dmHistogram) throws SQLException
    {
        super();
        
        this.attributeName = dmHistogram.getAttributeName();
        
        if (dmHistogram.getAttributeSubname() != null)
        {
            this.attributeSubname = dmHistogram.getAttributeSubname();
        }
        else
        {
            this.attributeSubname = null;
        }
        
        if (dmHistogram.getBinId() != null)
        {
            this.binId = dmHistogram.getBinId().intValue();
        }
        else
        {
            this.binId = null;
        }
        
        if (dmHistogram.getLowerBound() != null)
        {
            this.lowerBound = dmHistogram.getLowerBound().doubleValue();
        }
        else
        {
            this.lowerBound = null;
        }
        
        if (dmHistogram.getUpperBound() != null)
        {
            this.upperBound = dmHistogram.getUpperBound().doubleValue();
        }
        else
        {
            this.upperBound = null;
        }
        
        if (dmHistogram.getLabel() != null)
        {
            this.label = dmHistogram.getLabel();
        }
        else
        {
            this.label = null;
        }
        
        if (dmHistogram.getCount() != null)
        {
            this.count = dmHistogram.getCount().doubleValue();
        }
        else
        {
            this.count = null;
        }
    }
    
    /**
     * Joins name and subname with a dot only when a subname exists: "ADDR" and "CITY" give
     * "ADDR.CITY", while "ADDR" with no subname gives "ADDR".
     */
    public String getFullAttributeName() 
    {
        String result;

        if (this.attributeSubname != null)
        {
            result = this.attributeName + "." + this.attributeSubname;
        }
        else
        {
            result = this.attributeName;
        }

        return result;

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

    public void setBinId(Integer binId)
    {
        this.binId = binId;
    }

    public Integer getBinId()
    {
        return binId;
    }

    public void setLowerBound(Double lowerBound)
    {
        this.lowerBound = lowerBound;
    }

    public Double getLowerBound()
    {
        return lowerBound;
    }

    public void setUpperBound(Double upperBound)
    {
        this.upperBound = upperBound;
    }

    public Double getUpperBound()
    {
        return upperBound;
    }

    public void setLabel(String label)
    {
        this.label = label;
    }

    public String getLabel()
    {
        return label;
    }
    
    public void setCount(Double count)
    {
        this.count = count;
    }

    public Double getCount()
    {
        return count;
    }
    
    /**
     * Builds one row per element, in index order.
     */
    public static List<HistogramRowData> createHistogramsFromDmHistograms (DmHistograms theDmHistograms) throws SQLException
    {
        List<HistogramRowData> theHistogramList = new ArrayList<HistogramRowData> ();

      for (int i = 0; i < theDmHistograms.length(); i++) 
      {
          DmHistogramBin dmHistogramBin = theDmHistograms.getElement(i);
          theHistogramList.add (new HistogramRowData (dmHistogramBin));
      }
      
      return theHistogramList;
    }
    

    /**
     * Keys each bin by its full attribute name and its bin id, with the bin id unboxed to int. A
     * later bin with the same pair replaces an earlier one.
     */
    public static Map<AttributeBinIdentifier,HistogramRowData> createMappedAttributeHistogram(List<HistogramRowData> histogramList)
    {
        Map<AttributeBinIdentifier,HistogramRowData> theMap = new HashMap<AttributeBinIdentifier,HistogramRowData>();
        
        HistogramRowData aBin = null;
        
        for (HistogramRowData histogramRowData : histogramList)
        {
            aBin = histogramRowData;
            theMap.put(new AttributeBinIdentifier(aBin.getFullAttributeName(), aBin.getBinId()), aBin);
        }

        return theMap;
    }
    
    
    
    /**
     * Keeps the bins whose full name equals attrName exactly, in their list order. For an
     * attribute with a subname, attrName must be given in the dotted form.
     */
    public static List<HistogramRowData> createAttributeHistogram(List<HistogramRowData> histogramList, String attrName)
    {
        List<HistogramRowData> attributeList = new ArrayList<HistogramRowData>();
        
        for (HistogramRowData histogramRowData : histogramList)
        {
            if (histogramRowData.getFullAttributeName().equals(attrName))
            {
                attributeList.add(histogramRowData);
            }
        }

        return attributeList;
    }
    
    
    /**
     * With bins 1, 2 and 4 present for attrName, only bins 1 and 2 are returned. A map without bin
     * 1 for that name yields an empty list.
     */
    public static List<HistogramRowData> createAttributeHistogramFromMap(HashMap<AttributeBinIdentifier,HistogramRowData> histogramMap, String attrName)
    {
        List<HistogramRowData> attributeList = new ArrayList<HistogramRowData>();
        
        boolean searchingBins = true;
        int binNumber = 1;
        HistogramRowData aBin = null;
        // A single key object is reused, with its bin id changed before each lookup. This works
        // because the key is only passed to get and is never stored in the map.
        AttributeBinIdentifier fakeAttr = new AttributeBinIdentifier(attrName, binNumber);

        // Collect consecutive bins starting at 1 until a bin is missing.
        while (searchingBins)
        {
            fakeAttr.setBinId(binNumber);
            aBin = histogramMap.get(fakeAttr);
            if (aBin != null)
            {
                attributeList.add(aBin);
                binNumber++;
            }
            else
            {
                searchingBins = false;
            }
        }
        
        return attributeList;
    }    
}
