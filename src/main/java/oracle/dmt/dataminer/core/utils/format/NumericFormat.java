package oracle.dmt.dataminer.core.utils.format;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;

/**
 * Utility class used to define certain Format Caps
 */
public class NumericFormat
{
  /**
   * A MIN equal to its MAX pads to a fixed width, e.g. 0.5 with the LOW_RES pair gives "0.5000".
   */
  public static final int CONFIDENCE_MAX_FRACTION      = 10;
  public static final int CONFIDENCE_MIN_FRACTION      = 4;
  public static final int SUPPORT_MAX_FRACTION         = 10;
  public static final int SUPPORT_MIN_FRACTION         = 4;
  public static final int COEFICIENT_MAX_FRACTION      = 8;
  public static final int COEFICIENT_MIN_FRACTION      = 1;
  public static final int COEFICIENT_MIN_INTEGER       = 0;
  public static final int BIAS_MAX_FRACTION            = 8;
  public static final int BIAS_MIN_FRACTION            = 8;
  public static final int RANK_MAX_FRACTION            = 10;
  public static final int RANK_MIN_FRACTION            = 10;
  public static final int HIGH_RES_MAX_FRACTION        = 10;
  public static final int HIGH_RES_MIN_FRACTION        = 10;
  public static final int MED_RES_MAX_FRACTION         = 8;
  public static final int MED_RES_MIN_FRACTION         = 8;
  public static final int LOW_RES_MAX_FRACTION         = 4;
  public static final int LOW_RES_MIN_FRACTION         = 4;
  public static final int VLOW_RES_MAX_FRACTION         = 2;
  public static final int VLOW_RES_MIN_FRACTION         = 2;
  public static final int COEFFICIENT_MAX_FRACTION     = 10;
  public static final int COEFFICIENT_MIN_FRACTION     = 10;
  public static final int PROBABILITY_MAX_FRACTION     = 10;
  public static final int PROBABILITY_MIN_FRACTION     = 10;

  public static final int OUTLIER_STDEV_MAX_FRACTION   = 5;

  /**
   * Groups thousands and shows no fraction, e.g. 1234567.6 gives "1,234,568", using the default
   * locale's symbols.
   */
  public static DecimalFormat statsFormatter           = new DecimalFormat("###,###");
  private static final NumberFormat _defaultFormatter;

  // configuration
  static
  {
    // Shared by every caller of getInstance() and format(); default locale, thousands grouping and
    // at most 2 fraction digits, e.g. 1234.567 gives "1,234.57" in an English locale.
    _defaultFormatter = DecimalFormat.getNumberInstance();
    _defaultFormatter.setGroupingUsed(true);
    _defaultFormatter.setMaximumFractionDigits(2);
    _defaultFormatter.setMinimumFractionDigits(0);
  }

  public static NumberFormat getInstance()
  {
    // Returns the shared instance, so settings a caller changes on it affect every later caller.
    return _defaultFormatter;

  }

  public static NumberFormat getInstance(boolean isGroupingUsed, int max)
  {
    // A new instance on each call, so the caller may change it freely; minimum 0 drops trailing
    // zeros.
    NumberFormat nf = DecimalFormat.getNumberInstance();
    nf.setGroupingUsed(isGroupingUsed);
    nf.setMaximumFractionDigits(max);
    nf.setMinimumFractionDigits(0);

    return nf;
  }

  public static NumberFormat getInstance(boolean isGroupingUsed)
  {
    // Leaves the maximum fraction digits at the instance's default.
    NumberFormat nf = DecimalFormat.getNumberInstance();
    nf.setGroupingUsed(isGroupingUsed);
    nf.setMinimumFractionDigits(0);

    return nf;
  }

  public static NumberFormat getInstance(boolean isGroupingUsed, int max, int min)
  {
    NumberFormat nf = getInstance(isGroupingUsed, max);
    // If min exceeds max, NumberFormat raises the maximum to min, e.g. max 2 and min 4 give four
    // digits.
    nf.setMinimumFractionDigits(min);

    return nf;
  }

  public static NumberFormat getInstance(boolean isGroupingUsed, int max, int min, int integerDigits)
  {
    NumberFormat nf = getInstance(isGroupingUsed, max);
    nf.setMinimumFractionDigits(min);
    // With 0 integer digits, 0.5 formats as ".5" rather than "0.5".
    nf.setMinimumIntegerDigits(integerDigits);

    return nf;
  }

  /**
   * Format it using default format settings
   *
   * @param value
   * @return formated value
   */
  public static String format(double value)
  {
    return _defaultFormatter.format(value);
  }

  /**
   * Format it using custom format (caller's settings)
   *
   * @param value
   * @param formatter
   * @return formated value
   */
  public static String format(double value, DecimalFormat formatter)
  {
    return formatter.format(value);
  }

  /**
   * Format it using default format settings
   *
   * @param value
   * @return formated value
   */
  public static String format(Double value)
  {
    // A null value throws NullPointerException when unboxed.
    return format(value.doubleValue());
  }

  /**
   * Format it using default format settings
   *
   * @param value
   * @return formated value
   */
  public static String format(int value)
  {
    return _defaultFormatter.format(value);
  }

  /**
   * Format
   *
   * @param value
   * @param isGroupingUsed
   * @param max
   * @return formated value
   */
  public static String format(double value, boolean isGroupingUsed, int max)
  {
    return getInstance(isGroupingUsed, max).format(value);
  }

  /**
   * Format
   *
   * @param value
   * @param isGroupingUsed
   * @param max
   * @param min
   * @param integerDigits
   * @return formated value
   */
  public static String format(double value, boolean isGroupingUsed, int max, int min, int integerDigits)
  {
    return getInstance(isGroupingUsed, max, min, integerDigits).format(value);
  }

  /**
   * Format
   *
   * @param value
   * @param isGroupingUsed
   * @param max
   * @param min
   * @return formated value
   */
  public static String format(double value, boolean isGroupingUsed, int max, int min)
  {
    return getInstance(isGroupingUsed, max, min).format(value);
  }

  /**
   * Format
   *
   * @param value
   * @param isGroupingUsed
   * @param max
   * @return formated value
   */
  public static String format(int value, boolean isGroupingUsed, int max)
  {
    return getInstance(isGroupingUsed, max).format(value);
  }

  /**
   * Format
   *
   * @param value
   * @param isGroupingUsed
   * @param max
   * @param min
   * @return formated value
   */
  public static String format(int value, boolean isGroupingUsed, int max, int min)
  {
    // A minimum above zero pads integers too, e.g. 5 with min 2 gives "5.00".
    return getInstance(isGroupingUsed, max, min).format(value);
  }

  /**
   * SQL Format
   *
   * @param value
   * @return sql formated string
   */
  public static String SQLFormat(Double value)
  {
    // A null value throws NullPointerException when unboxed.
    return SQLFormat(value.doubleValue());
  }

  /**
   * SQL Format
   *
   * @param value
   * @return sql formated string
   */
  public static synchronized String SQLFormat(double value)
  {
    // Synchronized because it temporarily changes the shared default formatter; all synchronized
    // static methods here share the class lock.
    DecimalFormat formatter = (DecimalFormat) _defaultFormatter;
    // getDecimalFormatSymbols returns a copy, so changes apply only through
    // setDecimalFormatSymbols.
    DecimalFormatSymbols dfs = formatter.getDecimalFormatSymbols();

    char decimal_sep = dfs.getDecimalSeparator();
    // SQL numeric literals need '.' whatever the locale, and grouping separators must not appear.
    dfs.setDecimalSeparator('.');
    formatter.setDecimalFormatSymbols(dfs);

    boolean isGroupingUsed = formatter.isGroupingUsed();
    formatter.setGroupingUsed(false);
    String formatted = formatter.format(value);
    formatter.setGroupingUsed(isGroupingUsed);

    dfs.setDecimalSeparator(decimal_sep);
    formatter.setDecimalFormatSymbols(dfs);

    return formatted;
  }

  /**
   * Raises the minimum fraction digits of the format until the two
   * distinct values no longer format to the same string (at most 20 digits)
   *
   * @param pValue1 actual value
   * @param pValue2 secondary value
   * @param pFormatter custom format, adjusted in place
   */
  public static synchronized void AdjustFormat(double pValue1, double pValue2, DecimalFormat pFormatter)
  {
    // Starts counting at the maximum, so the first raise already lifts the minimum past it, and
    // with it the maximum. E.g. max 2 with 1.001 and 1.002: both give "1", then min 3 gives
    // "1.001" and "1.002".
    int fractionDigits = pFormatter.getMaximumFractionDigits();
    String formattedValue1 = null;
    String formattedValue2 = null;
    DecimalFormatSymbols dfs = pFormatter.getDecimalFormatSymbols();

    char decimal_sep = dfs.getDecimalSeparator();
    dfs.setDecimalSeparator('.');
    pFormatter.setDecimalFormatSymbols(dfs);

    boolean isGroupingUsed = pFormatter.isGroupingUsed();
    pFormatter.setGroupingUsed(false);

    boolean rerun = false;
    do
    {
      // rerun if values are equals, increment number of precision digits
      formattedValue1 = pFormatter.format(pValue1);
      formattedValue2 = pFormatter.format(pValue2);

      rerun = false;
      // Equal values never loop; two NaNs compare unequal and format alike, so they run to the
      // 20-digit cap.
      if (pValue1 != pValue2)
      {
        if (0 == formattedValue1.compareTo(formattedValue2))
        {
          fractionDigits++;
          // adjust only the minimum formatting. Leave maximum to caller
          pFormatter.setMinimumFractionDigits(fractionDigits);
          rerun = true;
        }
      }
    } while ((fractionDigits < 20) && rerun);

    // Restores grouping and separator only; the raised minimum fraction digits stay on the
    // caller's formatter.
    pFormatter.setGroupingUsed(isGroupingUsed);

    dfs.setDecimalSeparator(decimal_sep);
    pFormatter.setDecimalFormatSymbols(dfs);
  }

  /**
   * Same widening as AdjustFormat, returning the strings from the last pass; at the cap they may
   * still be equal.
   */
  public static synchronized String[] SQLFormat(double pValue1, double pValue2, DecimalFormat pFormatter)
  {
    int fractionDigits = pFormatter.getMaximumFractionDigits();
    String formattedValue1 = null;
    String formattedValue2 = null;
    DecimalFormatSymbols dfs = pFormatter.getDecimalFormatSymbols();

    char decimal_sep = dfs.getDecimalSeparator();
    dfs.setDecimalSeparator('.');
    pFormatter.setDecimalFormatSymbols(dfs);

    boolean isGroupingUsed = pFormatter.isGroupingUsed();
    pFormatter.setGroupingUsed(false);

    boolean rerun = false;
    do
    {
      // rerun if values are equals, increment number of precision digits
      formattedValue1 = pFormatter.format(pValue1);
      formattedValue2 = pFormatter.format(pValue2);

      rerun = false;
      if (pValue1 != pValue2)
      {
        if (0 == formattedValue1.compareTo(formattedValue2))
        {
          fractionDigits++;
          // adjust only the minimum formatting. Leave maximum to caller
          pFormatter.setMinimumFractionDigits(fractionDigits);
          rerun = true;
        }
      }
    } while ((fractionDigits < 20) && rerun);

    pFormatter.setGroupingUsed(isGroupingUsed);

    dfs.setDecimalSeparator(decimal_sep);
    pFormatter.setDecimalFormatSymbols(dfs);

    return new String[] { formattedValue1, formattedValue2 };
  }

  /**
   * Changes the caller's formatter for the call and restores separator and grouping; fraction
   * settings are left as given.
   */
  public static synchronized String SQLFormat(double pValue1, DecimalFormat pFormatter)
  {
    DecimalFormatSymbols dfs = pFormatter.getDecimalFormatSymbols();

    char decimal_sep = dfs.getDecimalSeparator();
    dfs.setDecimalSeparator('.');
    pFormatter.setDecimalFormatSymbols(dfs);

    boolean isGroupingUsed = pFormatter.isGroupingUsed();
    pFormatter.setGroupingUsed(false);
    String formatted = pFormatter.format(pValue1);
    pFormatter.setGroupingUsed(isGroupingUsed);

    dfs.setDecimalSeparator(decimal_sep);
    pFormatter.setDecimalFormatSymbols(dfs);

    return formatted;
  }
}
