/*
 * Orders values by magnitude: two Numbers compare by absolute value as doubles, anything else
 * compares by its toString text, and nulls go last through NullComparator. getComparator builds
 * one shared instance lazily.
 */
package oracle.dmt.dataminer.core.utils.comparator;

import java.util.Comparator;

public class AbsoluteNumberComparator extends NullComparator<Object> {
  private static volatile AbsoluteNumberComparator comparator;

  private AbsoluteNumberComparator() {
    super();
  }

  public static Comparator getComparator() {
    if (comparator == null) {
      synchronized(AbsoluteNumberComparator.class) {
        if (comparator == null) {
          comparator = new AbsoluteNumberComparator();
        } 
      }
    }
    
    return comparator;
  }

  @Override
  public int compareImpl(Object o, Object o1) {
    if (o == null && o1 == null) {
      return 0;
    } else if (o == null) {
      return -1;
    } else if (o1 == null) {
      return 1;
    } else if (o instanceof Number && o1 instanceof Number) {
      // For -5 and 3 the difference is 5 - 3 = 2, so -5 sorts after 3, while -4 and 4 tie.
      double compval =
        Math.abs(((Number) o).doubleValue()) - Math.abs(((Number) o1).doubleValue());
      if (compval < 0.0d)
        return -1;
      else if (compval > 0.0d)
        return 1;
      else
        return 0;
    } else
      return o.toString().compareTo(o1.toString());
  }
}
