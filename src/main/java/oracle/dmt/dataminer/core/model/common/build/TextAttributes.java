/*
 * Collects TextAttribute entries in insertion order, allowing duplicates and null.
 */
package oracle.dmt.dataminer.core.model.common.build;

import java.util.ArrayList;
import java.util.List;

public class TextAttributes
  {
    public TextAttributes()
    {
    }
    public void addTextAttribute(TextAttribute textAttribute)
    {
      _attributes.add(textAttribute);
    }
    
    /**
     * This returns the live list, so changes made by a caller show up in later reads.
     */
    public List<TextAttribute> getTextAttributes()
    {
      return _attributes;
    }
    
    private List<TextAttribute> _attributes = new ArrayList<TextAttribute>();
}
