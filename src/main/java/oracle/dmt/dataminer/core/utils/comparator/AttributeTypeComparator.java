/*
 * Sorts AttributeType objects by name in natural String order, sharing one lazily created
 * instance, while null types go last through NullComparator.
 */
package oracle.dmt.dataminer.core.utils.comparator;

import oracle.dmt.dataminer.workflow.xmlschema.AttributeType;

public class AttributeTypeComparator extends NullComparator<AttributeType> {

  private static volatile AttributeTypeComparator instance;

  private AttributeTypeComparator() {
    super();
  }


  public static AttributeTypeComparator getComparator() {
    if (instance == null) {
      synchronized(AttributeTypeComparator.class) {
        if (instance == null) {
          instance = new AttributeTypeComparator();
        } 
      }
    }
    
    return instance;
  }

  @Override
  public int compareImpl(AttributeType t1, AttributeType t2) {
    // Only the types themselves are null-checked before this point, so both names must be non-null
    // here.
    return t1.getName().compareTo(t2.getName());
  }

}
