package oracle.dmt.dataminer.core.utils.comparator;

/**
 * A comparator that will delegate the compareTo() method to the comparable elements
 * It will assume all elements are not null and must implement the generic Comparable interface
 *
 */
public class ComparableComparator<T extends Comparable<T>> extends NullComparator<T> {

  /**
   * Nulls never reach here because the base class sorts them last.
   */
  @Override
  public int compareImpl(T c1, T c2) {
    return c1.compareTo(c2);
  }
}
