/*
 * Holds a name paired with either a string or a decimal value; each valued constructor sets only
 * one of them and leaves the other null, and instances sort by name alone.
 */
package oracle.dmt.dataminer.core.model.common;

import java.math.BigDecimal;

/**
 * Simple container of a name/value pair
 */
public class NameValue implements Comparable<NameValue>
{
  private String _name;
  private BigDecimal _bigDecimalValue;
  private String _stringValue;

  public NameValue()
  {
    _name              = null;
    _bigDecimalValue   = null;
    _stringValue       = null;
  }

  /**
   * _bigDecimalValue stays null here, so toString prints the string value.
   */
  public NameValue
    (String     name,
     String     stringValue)
  {
    _name              = name;
    _stringValue       = stringValue;
  }

  public NameValue
    (String     name,
     BigDecimal bigDecimalValue)
  {
    _name              = name;
    _bigDecimalValue   = bigDecimalValue;
  }

  public String getName()
  {
    return _name;
  }

  public BigDecimal getBigDecimalValue()
  {
    return _bigDecimalValue;
  }

  public String getStringValue()
  {
    return _stringValue;
  }

  public void setName
    (String     name)
  {
    _name              = name;
  }

  public void setBigDecimalValue
    (BigDecimal bigDecimalValue)
  {
    _bigDecimalValue   = bigDecimalValue;
  }

  public void setStringValue
    (String     stringValue)
  {
    _stringValue       = stringValue;
  }

  /**
   * Compare NameValue objects based on the name
   */
  public int compareTo
    (NameValue nameValue)
  {
    // Throws NullPointerException if either name is null, such as an instance built with the
    // no-argument constructor.
    return _name.compareTo(nameValue.getName());
  }

  public String toString()
  {
    // The string value wins when both are set; with neither set, a name "a" yields "a : ".
    return _name + " : " + (_stringValue      != null ? _stringValue :
                            _bigDecimalValue != null ? _bigDecimalValue : "");
  }
}
