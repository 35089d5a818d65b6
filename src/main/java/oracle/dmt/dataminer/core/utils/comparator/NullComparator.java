package oracle.dmt.dataminer.core.utils.comparator;

import java.util.Comparator;

/**
 * Base comparator that sorts nulls after all non-null values and hands only non-null pairs to
 * compareImpl.
 */
public abstract class NullComparator<T> implements Comparator<T> {

  public abstract int compareImpl(T o1, T o2);

  @Override
  public int compare(T o1, T o2) {
    // Two nulls are equal, and a lone null on either side yields 1 or -1 so that it ends up last.
    return o1 == null && o2 == null ? 0 : o1 == null ? 1 : o2 == null ? -1 : compareImpl(o1, o2);
  }
}
