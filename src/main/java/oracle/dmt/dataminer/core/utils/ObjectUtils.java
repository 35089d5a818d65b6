package oracle.dmt.dataminer.core.utils;

/**
 * Utility class for general object related operations
 */
public class ObjectUtils {

    /**
     * Check for equality of two objects. This method is null safe.
     *
     * @param one   first object
     * @param other second object
     * @return true if objects are equal, false otherwise.
     */
    public static boolean areEqual(Object one, Object other) {
        // null equals only null; otherwise one's equals decides, so the argument order matters if
        // equals is not symmetric.
        if (one == null && other == null) {
            return true;
        } else if (one != null && other != null) {
            return one.equals(other);
        } else {
            return false;
        }
    }

    /**
     * Check if two <code>Comparable</code> objects are equal. This method is
     * null safe.
     *
     * @param <T> the type of the <code>Comparable</code> object to compare
     *
     * @param one   first <code>Comparable</code> to be compared
     * @param other second <code>Comparable</code> to be compared
     *
     * @return <code>0</code> if equal, <code>-1</code>
     *         if one is <code>null</code>, or <code>1</code> if other is
     *         <code>null</code>
     */
    public static <T extends Comparable<T>> int compare(final T one, final T other) {

        // one is null and other is null returns 0
        if (one == null && other == null) {
            return 0;
        }

        // one is null and other is not returns -1
        if (one == null && other != null) {
            // Nulls therefore sort first; for two non-null values the result is whatever compareTo
            // returns, which need not be -1 or 1.
            return -1;
        }

        // one is not null and other is returns 1
        if (one != null && other == null) {
            return 1;
        }

        // neither is null then return compareTo result
        return one.compareTo(other);
    }

    /**
     * Returns the hashcode value for the object.<br>
     * <br>
     * Returns 0 when the object is <code>null</code>. Returns the hashcode
     * value for non-null objects.
     *
     * @param object not null object to get the hashcode.<br>
     *               <b>Note:</b> If a value of <code>null</code> is pass so the
     *               returned hashcode will be <code>0</code>
     *
     * @return The hashcode value for the object.
     *         Returns 0 when the object is <code>null</code>. Returns the
     *         hashcode value for non-null objects.
     */
    public static int hashCode(final Object object) {
        // Same rule as java.util.Objects.hashCode: null hashes to 0.
        int hash = 0;
        if (object != null) {
            hash = object.hashCode();
        }
        return hash;
    }

    /**
     * Returns <code>true</code> if any of the objects are <code>null</code>
     *
     * @param o1 the first object to check for null
     * @param o2 the second object to check for null
     *
     * @return <code>true</code> if any of the objects are <code>null</code>
     */
    public static boolean isAnyNull(final Object o1, final Object o2) {
        return o1 == null || o2 == null;
    }


    /**
     * Returns <code>true</code> if both objects are <code>null</code>
     *
     * @param o1 the first object to check for null
     * @param o2 the second object to check for null
     *
     * @return <code>true</code> if both objects are <code>null</code>
     */
    public static boolean areBothNull(final Object o1, final Object o2) {
        return o1 == null && o2 == null;
    }

}
