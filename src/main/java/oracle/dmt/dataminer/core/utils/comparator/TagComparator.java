/*
 * Sorts Tag objects either by weight then text or by text then source, chosen by the SortType
 * given at construction. Descending order swaps the arguments, so every tie-break reverses too.
 * Null tags still go last in both directions, because NullComparator checks them before
 * compareImpl.
 */
package oracle.dmt.dataminer.core.utils.comparator;

import oracle.dmt.dataminer.core.model.fe.common.Tag;
import oracle.dmt.dataminer.core.model.filter.SortDirection;
import oracle.dmt.dataminer.core.model.filter.SortType;

public class TagComparator extends NullComparator<Tag> {
  private SortType orderType;
  private SortDirection orderDirection;

  public TagComparator(SortType orderType, SortDirection orderDirection) {
    this.orderType = orderType;
    this.orderDirection = orderDirection;
  }

  @Override
  public int compareImpl(Tag o1, Tag o2) {
    switch (orderType) {
      case NUMERICAL: {
        return SortDirection.ASCENDING.equals(orderDirection) ? compareWeightThenText(o1, o2) : compareWeightThenText(o2, o1);
      }
      
      // Every SortType other than NUMERICAL uses text ordering.
      default: {
        return SortDirection.ASCENDING.equals(orderDirection) ? compareTextThenSource(o1, o2) : compareTextThenSource(o2, o1);
      }
    }
  }

  public int compareWeightThenText(Tag o1, Tag o2) {
    // Weights 2.0 and 3.0 give -1, and equal weights fall back to text then source.
    int compval = Double.compare(o1.getWeight(), o2.getWeight());
    if (compval == 0) {
      return compareTextThenSource(o1, o2);
    }
    return compval;
  }

  private int compareTextThenSource(Tag o1, Tag o2) {
    int compval = 0;
    // If either text is null, compval stays 0 and the sources decide.
    if (o1.getText() != null && o2.getText() != null) {
      compval = o1.getText().compareTo(o2.getText());
    }
    if (compval == 0) {
      return o1.getSource().compareTo(o2.getSource());
    }
    return compval;
  }
}
