/*
 * Describes a text feature by column, name, type and frequency. Equality and hashing both go
 * through the colon-joined string form that toString builds.
 */
package oracle.dmt.dataminer.core.model.common.build;

public class TextFeature 
  {
    public TextFeature(String column, String name, String type, Integer frequency)
    {
        _column = column;
        _name = name;
        _type = type;
        _frequency = frequency;
    }
    
    public String getColumn()
    {
        return _column;
    }
    
    public String getType()
    {
        return _type;
    }
    
    public String getName()
    {
        return _name;
    }
    
    public Integer getFrequency()
    {
        return _frequency;
    }
    
    @Override
    public String toString() {
        // Column "DOC", name "cat", type "TOKEN" and frequency 3 give "DOC:cat:TOKEN:3". A null
        // field prints as "null".
        return String.format("%s:%s:%s:%d", _column, _name, _type, _frequency); // NOI18N
    }
    
    @Override
    public boolean equals(Object object) {
        if ( !(object instanceof TextFeature) ) return false;
        
        TextFeature feature = (TextFeature) object;
        // Two features are equal when their formatted strings match, so a null frequency equals
        // another null frequency.
        return this.toString().equals(feature.toString());
    }

    // Consistent with equals, which compares the string forms
    @Override
    public int hashCode() {
        return toString().hashCode();
    }
      
    private String _column;
    private String _type;
    private String _name;
    private Integer _frequency;
  }
