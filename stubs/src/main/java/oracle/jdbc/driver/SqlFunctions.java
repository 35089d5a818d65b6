/*
 * Part of the stand-in for Oracle's JDBC driver (see oracle.jdbc.OracleDriver): Oracle SQL functions that H2
 * lacks, made known to H2 by the stand-in dictionary script (CREATE ALIAS).
 */
package oracle.jdbc.driver;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;

/**
 * TO_NUMBER, TO_BINARY_DOUBLE and LENGTHB of a database whose character set is AL32UTF8.
 */
public final class SqlFunctions {

    private SqlFunctions() {
    }

    public static BigDecimal toNumber(String value) {
        return value == null ? null : new BigDecimal(value.trim());
    }

    public static Double toBinaryDouble(Double value) {
        return value;
    }

    public static Integer lengthb(String value) {
        return value == null ? null : value.getBytes(StandardCharsets.UTF_8).length;
    }
}
