/*
 * Orders any objects by comparing their toString() results lexically, with nulls last and one
 * lazily created shared instance.
 */
package oracle.dmt.dataminer.core.utils.comparator;

public class ToStringComparator extends NullComparator<Object> {
  private static volatile ToStringComparator instance;
  private ToStringComparator() {
    super();
  }

  public static ToStringComparator getComparator() {
    if (instance == null) {
      synchronized (ToStringComparator.class) {
        if (instance == null) {
          instance = new ToStringComparator();
        }
      }
    }

    return instance;
  }

  @Override
  public int compareImpl(Object o1, Object o2) {
    // Integers 10 and 9 compare as "10" and "9", so 10 sorts first.
    return o1.toString().compareTo(o2.toString());
  }
}
