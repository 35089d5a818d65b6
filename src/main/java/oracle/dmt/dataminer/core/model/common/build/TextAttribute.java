/*
 * Pairs a model name with an attribute name as a simple read-only value.
 */
package oracle.dmt.dataminer.core.model.common.build;

public class TextAttribute 
{
  public TextAttribute(String model, String attribute)
  {
        _attribute  = attribute;
        _model  = model;
  }
  
  public String getModel()
  {
    return _model;
  }
  
  public String getAttribute()
  {
    return _attribute;
  }
  
  /**
   * Both names are stored exactly as passed, including null.
   */
  private String _model;
  private String _attribute;

}
