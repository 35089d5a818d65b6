/*
 * Gives static access to the localized strings, images, icons and integers of the partition
 * resource bundle. A single private instance loads the bundle through this class's class loader
 * when the class is initialized, and each static method hands off to its matching implementation
 * on that instance. The string constants are the lookup keys for partition labels and filter
 * operators.
 */
package oracle.dmt.dataminer.core.model;

import java.awt.Image;
import java.util.ResourceBundle;

import javax.swing.Icon;

import oracle.dbtools.raptor.utils.MessagesBase;

/**
 * LRB entries for the Partitions
 */
public  class CorePartitionsLrb extends MessagesBase {
    /**
     * Private so that INSTANCE stays the only object, and every lookup shares one loaded bundle.
     */
    private CorePartitionsLrb() {
        super (BUNDLE_NAME,CorePartitionsLrb.class.getClassLoader());
    }

    public static ResourceBundle getBundle() { return INSTANCE.getResourceBundle(); }

    public static String getString(String key) { return INSTANCE.getStringImpl(key); }

    /**
     * Short alias that returns the same value as getString.
     */
    public static String get( String key ) { return getString(key); }

    public static Image getImage(String key) { return INSTANCE.getImageImpl(key); }

    public static String format(String key, Object... args) { return INSTANCE.formatImpl(key, args); }

    public static Icon getIcon(String key) { return INSTANCE.getIconImpl(key); }

    public static Integer getInteger(String key) { return INSTANCE.getIntegerImpl(key); }

    /**
     * Each key's value is spelled the same as its constant name, so the bundle entries must use
     * these exact strings.
     */
    public static final String PARTITION_NAME = "PARTITION_NAME";
    public static final String PARTITION_ID = "PARTITION_ID";
    public static final String FILTER_OPERATOR_IS = "FILTER_OPERATOR_IS";
    public static final String FILTER_OPERATOR_ISNOT = "FILTER_OPERATOR_ISNOT";
    public static final String FILTER_OPERATOR_EXIST = "FILTER_OPERATOR_EXIST";
    public static final String FILTER_OPERATOR_EQUALS = "FILTER_OPERATOR_EQUALS";
    public static final String FILTER_OPERATOR_GT = "FILTER_OPERATOR_GT";
    public static final String FILTER_OPERATOR_LT = "FILTER_OPERATOR_LT";

    public static final String FILTER_OPERATOR_CONTAINS = "FILTER_OPERATOR_CONTAINS";
    public static final String FILTER_OPERATOR_STARTS = "FILTER_OPERATOR_STARTS";
    public static final String FILTER_OPERATOR_END = "FILTER_OPERATOR_END";
    public static final String FILTER_OPERATOR_NOT_CONTAINS = "FILTER_OPERATOR_NOT_CONTAINS";
    public static final String FILTER_OPERATOR_NOT_STARTS = "FILTER_OPERATOR_NOT_STARTS";
    public static final String FILTER_OPERATOR_NOT_END = "FILTER_OPERATOR_NOT_END";
    public static final String PARTITION_EXPRESSION = "PARTITION_EXPRESSION";

    private static final String BUNDLE_NAME = "oracle.dmt.dataminer.core.model.CorePartitionsLrb";

    /**
     * Declared after BUNDLE_NAME, which is a compile-time constant and so already holds its value
     * when this constructor runs.
     */
    private static final CorePartitionsLrb INSTANCE = new CorePartitionsLrb();


}
