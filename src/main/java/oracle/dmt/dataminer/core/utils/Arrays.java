package oracle.dmt.dataminer.core.utils;

public class Arrays {

    /**
     * Returns <code>true</code> if the <code>array</code> contains
     * <code>element</code>; otherwise returns <code>false</code>.
     *
     * @param array   the array to search the element
     * @param element the element to find in the <code>array</code>
     * @param <T>     the type of the element to validate in the
     *                <code>array</code>
     *
     * @return <code>true</code> if the <code>array</code> contains
     *         <code>element</code>; otherwise returns <code>false</code>.
     */
    public static <T> boolean contains(final T[] array, final T element) {
        // Compares using each entry's equals, so the array and all of its entries must be
        // non-null.
        return java.util.Arrays.stream(
                array)
                .anyMatch(
                        t -> t.equals(element));
    }

}
