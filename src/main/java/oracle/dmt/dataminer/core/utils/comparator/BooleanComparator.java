/*
 * Orders Boolean values with false before true and null after both, through one shared instance
 * created on first request.
 */
package oracle.dmt.dataminer.core.utils.comparator;

public class BooleanComparator extends NullComparator<Boolean> {
  private static volatile BooleanComparator instance;

  private BooleanComparator() {
    super();
  }

  /**
   * The volatile field plus the second check inside the lock build exactly one instance even when
   * the first calls race.
   */
  public static BooleanComparator getComparator() {
    if (instance == null) {
      synchronized (BooleanComparator.class) {
        if (instance == null) {
          instance = new BooleanComparator();
        }
      }
    }

    return instance;
  }

  @Override
  public int compareImpl(Boolean o1, Boolean o2) {
    return o1.compareTo(o2);
  }
}
