package oracle.dmt.dataminer.core.utils;

/**
 * Utility class to obtain application configuration
 */
public final class ConfigUtils {

    /**
     * Read once at class load from system property sqldev.debug; later changes to the property are
     * not seen.
     */
    private static boolean DEBUG = Boolean.getBoolean("sqldev.debug");

    /**
     * @return true if debug features enabled
     */
    public static boolean isDebugBuild() {
        return DEBUG;
    }
}
