/*
 * Fixed reference versions that DbVersionHelper compares against; get returns the Version built
 * once for each constant.
 */
package oracle.dmt.dataminer.core.utils.db;

import oracle.javatools.util.Version;

public enum DbVersions {

    V11_2_0_0 (new Version("11.2.0.0")),
    V11_2_0_1 (new Version("11.2.0.1")),
    V11_2_0_2 (new Version("11.2.0.2")),
    V11_2_0_3 (new Version("11.2.0.3")),
    V11_2_0_4 (new Version("11.2.0.4")),
    V12_1_0_0 (new Version("12.1.0.0")),
    V12_1_0_1 (new Version("12.1.0.1")),
    V12_1_0_2 (new Version("12.1.0.2")),
    V12_2_0_0 (new Version("12.2.0.0"));

    private Version version;

    private DbVersions(Version version) {
        this.version = version;
    }


    public Version get() {
        return this.version;
    }

}
