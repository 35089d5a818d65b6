package oracle.dmt.dataminer.core.model.common;

import java.math.BigDecimal;

import oracle.dmt.dataminer.core.utils.format.NumericFormat;

/**
 * Stores a name/value pair
 * This class can also implicitly store a BigDecimal key associated to the
 * name and the number of items associated to the name.
 */
public class NameValuePair implements Comparable<NameValuePair>
{
  protected String         _name;
  protected BigDecimal     _key;
  protected Object         _value;
  protected int            _count;
  protected String         editedName; 
  protected String         rangeValue;

  /**
   * Constructs a pair identified by name only, without a key
   */
  public NameValuePair
    (String key,
     Object     value,
     int        count)
  {
    _name              = key;
    _key               = null;
    _value             = value;
    _count             = count;
  }

  /**
   * Constructs a pair associated to a key value; the name is the key's string form
   */
  public NameValuePair
    (BigDecimal key,
     Object     value,
     int        count)
  {
    _key               = key;
    // The key must be non-null. BigDecimal.toString keeps the scale, so a key of 1.50 gives the
    // name "1.50".
    _name              = key.toString();
    _value             = value;
    _count             = count;
  }

  /**
   * Method used to construct a NameValuePair where count = 1
   *
   * @param key A String representing the name
   * @param value associated to this String key
   */
  public NameValuePair
    (String key,
     Object value)
  {
    this(key, value, 1);
  }

  public String getName()
  {
    return _name;
  }

  public Object getValue()
  {
    return _value;
  }

  public int getCount()
  {
    return _count;
  }

  public void setName
    (String key)
  {
    _name              = key;
  }

  public void setValue
    (Object value)
  {
    _value             = value;
  }

  public void setCount
    (int count)
  {
    _count             = count;
  }

  public void setKey
    (BigDecimal key)
  {
    _key               = key;
  }

  public BigDecimal getKey()
  {
    return _key;
  }

  public void setEditedName(String editedName)
  {
    this.editedName = editedName;
  }

  public String getEditedName()
  {
    return editedName;
  }

  public void setRangeValue(String rangeValue)
  {
    this.rangeValue = rangeValue;
  }

  public String getRangeValue()
  {
    return rangeValue;
  }

  @Override
  public boolean equals(Object obj)
  {
    if (obj instanceof NameValuePair)
    {
      NameValuePair nvp = (NameValuePair)obj;
      // When both pairs have keys, the keys decide and the names are ignored. Because
      // BigDecimal.equals is scale-sensitive, 1.5 and 1.50 differ. Otherwise names are compared,
      // and the other pair's name must be non-null.
      if (_key  != null &&
          nvp._key != null)
      {
        if (!nvp._key.equals(_key))
        {
          return false;
        }
      }
      else if (!nvp._name.equals(_name))
      {
        return false;
      }

      if (nvp._count != _count)
      {
        return false;
      }

      // Values are compared by their string forms, so both values must be non-null.
      return nvp._value.toString().equals(_value.toString());
    }

    return false;
  }

  @Override
  public int hashCode()
  {
    // The hash uses only the count and the value text, which equals always requires to match.
    // Equal pairs therefore hash alike, whatever their keys or names.
    return 7 + _count + _value.toString().hashCode();
  }

  /**
   * Compare NameValuePairs based on the name
   */
  public int compareTo
    (NameValuePair nvp)
  {
    return  _name.compareTo(nvp._name);
  }

  public String toString()
  {
    return _name + ":" + _value;
  }

  public static boolean areEqual
    (double d,
     double dd)
  {

    // Two doubles count as equal when NumericFormat produces the same text for both with these
    // arguments, so differences the formatting hides are ignored.
    return
      NumericFormat.format(d, true, 8).
        equals(NumericFormat.format(dd, true, 8));
  }

}
