package oracle.dmt.dataminer.core.model.ar;

import oracle.dmt.dataminer.core.model.CoreModelLrb;

/**
 * This enumerator provides values to define which tuples are added into the
 * string representation of an Item Set. A value can be something like:
 * NAME_SUBNAME_VALUE. Each tuple name must/can evaluate to one of the following to
 * creates the final structure:
 * <ul>
 * <li>NAME</li>
 * <li>SUBNAME</li>
 * <li>VALUE</li>
 * </ul>
 * Thus, the only valid values for computing the string description of an Item Set is
 * limited to the following entries:
 * <ul>
 * <li>NAME</li>
 * <li>NAME_SUBNAME
 * <li>NAME_VALUE</li>
 * <li>NAME_SUBNAME_VALUE</li>
 * <li>SUBNAME</li>
 * <li>SUBNAME_VALUE</li>
 * </ul>
 *
 */
public enum ItemSetStructure {
    /**
     * Each constant name must consist of NAME, SUBNAME and VALUE parts joined by "_", because
     * ItemSet.getItemsToString() splits name() on "_". Labels are read once, when the enum is
     * initialized.
     */
    NAME(CoreModelLrb.get("AR_ITEMSET_STRUCTURE_NAME")),
    NAME_SUBNAME(CoreModelLrb.get("AR_ITEMSET_STRUCTURE_NAME_SUBNAME")),
    NAME_VALUE(CoreModelLrb.get("AR_ITEMSET_STRUCTURE_NAME_VALUE")),
    NAME_SUBNAME_VALUE(CoreModelLrb.get("AR_ITEMSET_STRUCTURE_NAME_SUBNAME_VALUE")),
    SUBNAME(CoreModelLrb.get("AR_ITEMSET_STRUCTURE_SUBNAME")),
    SUBNAME_VALUE(CoreModelLrb.get("AR_ITEMSET_STRUCTURE_SUBNAME_VALUE")),;

    /**
     * Name of the Name item field
     */
    public final static String PART_NAME = "NAME";
    /**
     * Name of the Subname item field
     */
    public final static String PART_SUBNAME = "SUBNAME";
    /**
     * Name of the Value item field
     */
    public final static String PART_VALUE = "VALUE";

    private String label;

    private ItemSetStructure(String label) {
        this.label = label;
    }

    /**
     * Return the structure as label that the end user can understand in the user
     * interface.
     *
     * @return String that represents the structure.
     */
    public String toString() {
        // Returns the localized label, so valueOf(toString()) does not round-trip. Use name()
        // where the constant itself is needed.
        return this.label;
    }
}
