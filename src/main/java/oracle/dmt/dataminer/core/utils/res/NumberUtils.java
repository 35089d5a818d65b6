/*
 * Converts a nullable BigDecimal to a boxed Double or Integer, returning null for null input.
 */
package oracle.dmt.dataminer.core.utils.res;

import java.math.BigDecimal;

public class NumberUtils
{
  public static Double toDouble(BigDecimal bigDecimal)
  {
    Double returnValue = null;
    if (bigDecimal != null)
    {
      returnValue = bigDecimal.doubleValue();
    }

    return returnValue;
  }

  public static Integer toInteger(BigDecimal bigDecimal)
  {
    Integer returnValue = null;
    if (bigDecimal != null)
    {
      // intValue drops any fraction and keeps only the low 32 bits.
      returnValue = bigDecimal.intValue();
    }

    return returnValue;

  }

}
