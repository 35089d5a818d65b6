/*
 * Stand-in for Oracle's oracle.javatools.util.Version (Oracle's JDeveloper libraries may not be fetched here):
 * written from how this project calls it.
 */
package oracle.javatools.util;

import java.util.Arrays;

/**
 * A dotted version number such as 12.2.0.1, compared part by part as numbers.
 */
public class Version {

    private final int[] parts;

    public Version(String version) {
        parts = Arrays.stream(version.trim().split("\\.")).mapToInt(Integer::parseInt).toArray();
    }

    /**
     * Compares part by part; a missing part counts as 0, so 12.2 equals 12.2.0.0.
     */
    public int compareTo(Version other) {
        for (int i = 0; i < Math.max(parts.length, other.parts.length); i++) {
            int compare = Integer.compare(i < parts.length ? parts[i] : 0,
                                          i < other.parts.length ? other.parts[i] : 0);
            if (compare != 0) {
                return compare;
            }
        }
        return 0;
    }

    public int[] toIntArray() {
        return parts.clone();
    }
}
