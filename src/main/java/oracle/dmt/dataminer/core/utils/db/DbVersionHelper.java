/*
 * Answers database version questions by comparing a Version with fixed references from DbVersions.
 * Each public predicate calls isDatabaseVersion and chooses an exact or at-least test and how many
 * leading version parts to compare. When the part count is 0 the whole version is compared through
 * Version.compareTo, and otherwise the parts are compared one by one as integers.
 */
package oracle.dmt.dataminer.core.utils.db;

import oracle.javatools.util.Version;

/**
 * Utility methods to manage DB versions.
 */
public class DbVersionHelper {
    /**
     * Build a {@link DbVersionHelper}.
     */
    public DbVersionHelper() {
        super();
    }

    public static boolean isDB112(Version version) {
        // Compares only 11 and 2, so any 11.2.x.y counts as 11.2.
        return isDatabaseVersion(DbVersions.V11_2_0_0, version, false, 2);
    }

    public static boolean isDB112Up(Version version) {
        return isDatabaseVersion(DbVersions.V11_2_0_0, version, true, 2);
    }

    public static boolean isDB11201(Version version) {
        return isDatabaseVersion(DbVersions.V11_2_0_1, version, false, 0);
    }

    public static boolean isDB11202(Version version) {
        return isDatabaseVersion(DbVersions.V11_2_0_2, version, false, 0);
    }

    public static boolean isDB11202Up(Version version) {
        return isDatabaseVersion(DbVersions.V11_2_0_2, version, true, 0);
    }

    public static boolean isDB11203Up(Version version) {
        return isDatabaseVersion(DbVersions.V11_2_0_3, version, true, 0);
    }

    public static boolean isDB11204Up(Version version) {
        return isDatabaseVersion(DbVersions.V11_2_0_4, version, true, 0);
    }

    /**
     * Is the database version 12.1?
     *
     * @param version
     * @return
     */
    public static boolean isDB121(Version version) {
        return isDatabaseVersion(DbVersions.V12_1_0_0, version, false, 2);
    }

    /**
     * Is the database version >= 12.1?
     *
     * @param version
     * @return
     */
    public static boolean isDB121Up(Version version) {
        return isDatabaseVersion(DbVersions.V12_1_0_0, version, true, 2);
    }

    public static boolean isDB12102Up(Version version) {
        return isDatabaseVersion(DbVersions.V12_1_0_2, version, true, 0);
    }

    public static boolean isDB122Up(Version version) {
        return isDatabaseVersion(DbVersions.V12_2_0_0, version, true, 2);
    }

    /**
     * Does the configured version match the reference version?
     *
     * @param reference
     * @param configured
     * @param checkAfter also accept versions later than the reference.
     * @param decimals the number of leading version components compared; 0 compares the full version.
     * @return
     */
    private static boolean isDatabaseVersion(DbVersions reference,
                                             Version configured,
                                             boolean checkAfter, int decimals) {
        // decimals must be 0 to 4; both version arrays must have at least that many parts, or the
        // loop indexes past their end.
        assert decimals < 5 && decimals >= 0;
        assert reference != null && configured != null : "Versions can't be null";

        if (decimals == 0) {

            // A result of zero or less means the configured version is equal to or later than the
            // reference.
            int compare = reference.get().compareTo(configured);
            return checkAfter ? compare <= 0 : compare == 0;

        } else {

            int[] confTable = configured.toIntArray();
            int[] refTable = reference.get().toIntArray();

            // For an at-least test the first larger part decides true and the first smaller part
            // decides false; for example, reference 12.1 against configured 12.2 returns true at
            // the second part.
            for (int i = 0; i < decimals; i++) {
                if (checkAfter && refTable[i] < confTable[i])
                    return true;
                else if (checkAfter ?
                         refTable[i] > confTable[i] :
                         refTable[i] != confTable[i])
                    return false;
            }
            return true;

        }

    }


}
