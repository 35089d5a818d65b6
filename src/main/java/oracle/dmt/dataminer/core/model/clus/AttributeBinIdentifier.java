/*
 * Identifies one histogram bin by its full attribute name and its bin number, so that bins can be
 * stored and looked up in hash maps. equals and hashCode both use these two values, so two
 * separately built instances with the same values find the same map entry.
 */
package oracle.dmt.dataminer.core.model.clus;

public class AttributeBinIdentifier 
{

    private int binId;
    private String attributeFullName;
    
    public AttributeBinIdentifier(String attributeFullName, int binId)
    {
        super();
        this.attributeFullName = attributeFullName;
        this.binId = binId;
    }

    public void setBinId(int binId) {
        this.binId = binId;
    }

    public int getBinId() {
        return binId;
    }

    public void setAttributeFullName(String attributeFullName) {
        this.attributeFullName = attributeFullName;
    }

    public String getAttributeFullName() {
        return attributeFullName;
    }
    
    @Override
    public boolean equals (Object object)
    {
        boolean result = false;
        
        // The two match only when both name and bin id agree; bin 3 of "AGE" differs from bin 4 of
        // "AGE".
        if ((object instanceof AttributeBinIdentifier) && (((AttributeBinIdentifier) object).getAttributeFullName().equals(this.getAttributeFullName())) && (((AttributeBinIdentifier) object).getBinId() == this.getBinId()))
        {
            result = true;
        }
        
        return result;
    }

    @Override
    public int hashCode()
    {
        // The hash is 31 times the name hash plus the bin id, and a null name counts as 0; for
        // example, a null-named bin 5 hashes to 5.
        return 31 * (attributeFullName == null ? 0 : attributeFullName.hashCode()) + binId;
    }
}
