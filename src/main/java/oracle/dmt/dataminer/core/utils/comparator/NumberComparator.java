/*
 * Compares mixed values: two Numbers by double value, two all-digit Strings by parsed double,
 * other String pairs lexically, and any other pair by toString text. Nulls go last through
 * NullComparator, and getComparator hands out one lazily built instance.
 */
package oracle.dmt.dataminer.core.utils.comparator;

import java.util.regex.Pattern;

public class NumberComparator extends NullComparator<Object> {
  private static volatile NumberComparator sComparator;

  private NumberComparator() {
    super();
  }

  public static NumberComparator getComparator() {
    if (sComparator == null) {
      synchronized (NumberComparator.class) {
        if (sComparator == null) {
          sComparator = new NumberComparator();
        }
      }
    }
    
    return sComparator;
  }

  @Override
  public int compareImpl(Object o1, Object o2) {
    if (o1 instanceof Number && o2 instanceof Number) {
      // Subtracting doubles lets Integer and Double values mix, so 3 vs 2.5 gives 0.5 and returns
      // 1.
      double compval = ((Number) o1).doubleValue() - ((Number) o2).doubleValue();
      if (compval < 0d) {
        return -1;
      } 
      else if (compval > 0d) {
        return 1;
      } 
      else {
        return 0;
      }
    } 
    else if (o1 instanceof String && o2 instanceof String) {
      String s1 = (String) o1;
      String s2 = (String) o2;
      /*
       * Compare the two strings and see if they are both
       * numbers
       */
      boolean aDbl = Pattern.matches("\\d+", s1);
      // Only pure digit strings parse numerically, so "10" sorts after "9", but "1.5" is compared
      // as text.
      boolean bDbl = Pattern.matches("\\d+", s2);

      if (aDbl && bDbl) {
        return (Double.valueOf(Double.parseDouble(s1))).compareTo(Double.valueOf(Double.parseDouble(s2)));
      }
      else 
        return s1.compareTo(s2);
    } 
    else
      return o1.toString().compareTo(o2.toString());
  }
}
