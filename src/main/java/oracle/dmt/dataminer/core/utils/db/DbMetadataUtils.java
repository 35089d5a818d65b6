/*
 * Provides SQL LIKE filters that leave system tables and views out of listings, string names for
 * Oracle column types, attribute kinds and JSON values, and lookup sets that say which column
 * types are accepted in each role. The version-dependent checks choose between a base set and a
 * larger "_12" set by calling DbVersionHelper.isDB121Up, so only the major and minor numbers
 * decide. Each metadata method builds a new SqlDataAccessObject from the given ConnectionManager
 * and reads one query object. getColumnDataType turns an absent result into an empty string, and
 * isMultiByteDatabase turns it into false. clobToStringBuilder copies a Clob's text into a
 * StringBuilder line by line.
 */
package oracle.dmt.dataminer.core.utils.db;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.sql.Clob;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import oracle.dmt.dataminer.core.dal.ConnectionManager;
import oracle.dmt.dataminer.core.dal.ODMrDAOException;
import oracle.dmt.dataminer.core.dal.sql.SqlDataAccessObject;
import oracle.dmt.dataminer.core.dal.sql.queries.metadata.GetIsMultiByteDatabaseQuery;
import oracle.dmt.dataminer.core.dal.sql.queries.metadata.GetTableColumnDefinitionQuery;
import oracle.dmt.dataminer.core.dal.sql.queries.metadata.GetTableColumnsDataTypeQuery;
import oracle.dmt.dataminer.core.model.common.ColumnDataRow;
import oracle.dmt.dataminer.core.utils.Arrays;
import oracle.dmt.dataminer.core.utils.Strings;
import oracle.javatools.util.Pair;
import oracle.javatools.util.Version;

/**
 * Utility methods to interact with Database metadata.
 */
public class DbMetadataUtils {

    public static final String ESCAPE_STRING = " ESCAPE '@' ";

    // Default system tables exclusion.
    public static final String EXCLUDE_TABLES_STRING =
        "TABLE_NAME NOT LIKE 'BIN$%'"
            + "AND TABLE_NAME NOT LIKE 'DM$%'"
            + "AND TABLE_NAME NOT LIKE 'DM4J$%'"
            + "AND TABLE_NAME NOT LIKE 'DR$%'"
            + "AND TABLE_NAME NOT LIKE 'DM$%'"
            + ESCAPE_STRING
            + "AND TABLE_NAME NOT LIKE 'Z__@___@___@___%'"
            + ESCAPE_STRING
            + "AND TABLE_NAME NOT LIKE 'ODMNUM@_%'"
            + ESCAPE_STRING
            + "AND TABLE_NAME NOT LIKE 'EUL_GW_%'"
            + ESCAPE_STRING
            + "AND TABLE_NAME NOT LIKE 'SYS_IOT_%'"
            + ESCAPE_STRING
            + "AND TABLE_NAME NOT LIKE 'ODMCAT@_%'"
            + ESCAPE_STRING
            + "AND TABLE_NAME NOT LIKE 'ODMR$%'"
            + ESCAPE_STRING
            + " AND TABLE_NAME NOT LIKE 'DM$%'"
            + ESCAPE_STRING;

    // Default system views exclusion.
    public static final String EXCLUDE_VIEWS_STRING =
        "VIEW_NAME NOT LIKE 'DM$%' "
            + " ESCAPE '@' "
            + "AND VIEW_NAME NOT LIKE 'DR$%' "
            + " ESCAPE '@' "
            + "AND VIEW_NAME NOT LIKE 'ODMR$%'"
            + ESCAPE_STRING
            + " "
            + "AND VIEW_NAME NOT LIKE 'DM4J$%' "
            + " ESCAPE '@' ";

    /**
     * Attribute kind labels; the three nested and histogram kinds below hold the same strings as
     * Numerical and Categorical, so comparing by value cannot tell a nested kind from a plain one.
     */
    public static final String ATTRIBUTE_TYPE_CATEGORICAL = "Categorical";
    public static final String ATTRIBUTE_TYPE_NUMERICAL = "Numerical";
    public static final String ATTRIBUTE_TYPE_TEXT = "Text";
    public static final String ATTRIBUTE_TYPE_TEXT_CUSTOM = "TextCustom";
    public static final String ATTRIBUTE_TYPE_MIXED = "Mixed";
    public static final String ATTRIBUTE_TYPE_PARTITION = "Partition";
    public static final String ATTRIBUTE_TYPE_NESTED_NUMERICALS = "Numerical";
    public static final String ATTRIBUTE_TYPE_NESTED_CATEGORICALS = "Categorical";
    public static final String ATTRIBUTE_TYPE_ODMR_HISTOGRAMS = "Categorical";
    public static final String ATTRIBUTE_TYPE_NOT_APPLICABLE = "NotApplicable";
    /**
     * Type names as the database spells them; they are the entries of the lookup sets below and
     * are compared against type names that callers pass in.
     */
    public static final String ORACLE_VARCHAR2 = "VARCHAR2";
    public static final String ORACLE_CHAR = "CHAR";
    public static final String ORACLE_NVARCHAR2 = "NVARCHAR2";
    public static final String ORACLE_NCHAR = "NCHAR";
    public static final String ORACLE_FLOAT = "FLOAT";
    public static final String ORACLE_NUMBER = "NUMBER";
    public static final String ORACLE_INTEGER = "INTEGER";
    public static final String ORACLE_BINARY_DOUBLE = "BINARY_DOUBLE";
    public static final String ORACLE_BINARY_FLOAT = "BINARY_FLOAT";
    public static final String ORACLE_DATE = "DATE";
    public static final String ORACLE_BFILE = "BFILE";
    public static final String ORACLE_BFILE_MINING_DATA_TYPE = "114";
    public static final String ORACLE_XMLTYPE = "XMLTYPE";
    public static final String ORACLE_URITYPE = "URITYPE";
    public static final String ORACLE_BLOB = "BLOB";
    public static final String ORACLE_CLOB = "CLOB";
    public static final String ORACLE_NCLOB = "NCLOB";
    public static final String ORACLE_LONG = "LONG";
    public static final String ORACLE_RAW = "RAW";
    public static final String ORACLE_LONG_RAW = "LONG RAW";
    public static final String ORACLE_ROWID = "ROWID";
    public static final String ORACLE_ROWID_DATA_TYPE_CODE = "11";
    public static final String ORACLE_UROWID = "UROWID";
    public static final String ORACLE_UROWID_DATA_TYPE_CODE = "208";
    public static final String ORACLE_NESTED_NUMERICALS = "DM_NESTED_NUMERICALS";
    public static final String ORACLE_NESTED_CATEGORICALS = "DM_NESTED_CATEGORICALS";
    public static final String ORACLE_NESTED_BINARY_DOUBLES = "DM_NESTED_BINARY_DOUBLES";
    public static final String ORACLE_NESTED_BINARY_FLOATS = "DM_NESTED_BINARY_FLOATS";
    public static final String ODMR_HISTOGRAMS = "ODMR_HISTOGRAMS";
    public static final String ORACLE_NESTED_VARCHAR2 = "ODMR_NESTED_VARCHAR2";
    public static final String ORACLE_NESTED_NVARCHAR2 = "ODMR_NESTED_NVARCHAR2";
    public static final String ODMR_HISTOGRAMS_EX = "ODMR_HISTOGRAMS_EX";
    public static final String ORACLE_NESTED_VARCHAR2_EX = "ODMR_NESTED_VARCHAR2_EX";
    public static final String ORACLE_NESTED_NVARCHAR2_EX = "ODMR_NESTED_NVARCHAR2_EX";
    public static final String ORACLE_NESTED_CHAR = "ODMR_NESTED_CHAR";
    public static final String ORACLE_NESTED_NCHAR = "ODMR_NESTED_NCHAR";
    public static final String ORACLE_NESTED_TABLE = "NESTED TABLE";
    /**
     * Same strings as ORACLE_NESTED_NUMERICALS and ORACLE_NESTED_CATEGORICALS, so either constant
     * matches the same type name.
     */
    public static final String ORACLE_NUMBER_TX = "DM_NESTED_NUMERICALS";
    public static final String ORACLE_VARCHAR2_TX = "DM_NESTED_CATEGORICALS";
    public static final String ORACLE_TIMESTAMP = "TIMESTAMP";
    public static final String ORACLE_TIMSTAMP_WITH_TIME_ZONE = "TIMESTAMP WITH TIME ZONE";
    public static final String ORACLE_TIMSTAMP_WITH_LOCAL_TIME_ZONE = "TIMESTAMP WITH LOCAL TIME ZONE";
    /**
     * Suffixes and word pairs of type names; each interval pair keeps the leading and trailing
     * words apart because the database puts precisions between and after them, as in INTERVAL
     * DAY(2) TO SECOND(6).
     */
    private static final String _WITH_TIMEZONE = "WITH TIME ZONE";
    private static final String _WITH_LOCAL_TIMEZONE = "WITH LOCAL TIME ZONE";
    private static final String[] _INTERVAL_YEAR_TO_MONTH = { "INTERVAL YEAR", "TO MONTH" };
    private static final String[] _INTERVAL_DAY_TO_SECOND = { "INTERVAL DAY", "TO SECOND" };
    /**
     * Labels for the kinds of JSON value, followed by the literal text of the JSON true, false and
     * null values.
     */
    public static final String JSON_OBJECT = "OBJECT";
    public static final String JSON_ARRAY = "ARRAY";
    public static final String JSON_NUMBER = "NUMBER";
    public static final String JSON_STRING = "STRING";
    public static final String JSON_BOOLEAN = "BOOLEAN";
    public static final String JSON_NULL = "NULL";
    public static final String JSON_BOOLEAN_TRUE = "true";
    public static final String JSON_BOOLEAN_FALSE = "false";
    public static final String JSON_NULL_VALUE = "null";
    /**
     * Labels that name a JSON column by the type it is stored in; JSON_DATA_TYPES_MAP maps each
     * one to that plain type.
     */
    public static final String JSON_VARCHAR2 = "JSON(VARCHAR2)";
    public static final String JSON_NVARCHAR2 = "JSON(NVARCHAR2)";
    public static final String JSON_CLOB = "JSON(CLOB)";
    public static final String JSON_NCLOB = "JSON(NCLOB)";
    public static final String JSON_BLOB = "JSON(BLOB)";
    public static final String JSON_RAW = "JSON(RAW)";

    /**
     * General set of accepted column types; it includes the LOB, nested, XML and rowid types, but
     * not INTEGER, LONG, LONG RAW or the interval types.
     */
    private static final String[] ORACLE_DATA_TYPES_SUPPORTED =
        new String[]{ ORACLE_VARCHAR2, ORACLE_CHAR, ORACLE_NVARCHAR2, ORACLE_NCHAR,
                      ORACLE_FLOAT, ORACLE_NUMBER, ORACLE_BINARY_DOUBLE,
                      ORACLE_BINARY_FLOAT, ORACLE_DATE, ORACLE_BLOB, ORACLE_CLOB, ORACLE_NCLOB,
                      ORACLE_BFILE, ORACLE_NESTED_NUMERICALS, ORACLE_NESTED_CATEGORICALS,
                      ORACLE_TIMESTAMP, ORACLE_TIMSTAMP_WITH_TIME_ZONE,
                      ORACLE_TIMSTAMP_WITH_LOCAL_TIME_ZONE, ORACLE_NESTED_BINARY_DOUBLES,
                      ORACLE_NESTED_BINARY_FLOATS, ORACLE_XMLTYPE, ORACLE_RAW,
                      ORACLE_ROWID, ORACLE_UROWID, ORACLE_URITYPE };

    private static final String[] JSON_DATA_TYPES_SUPPORTED =
        new String[]{ JSON_VARCHAR2, JSON_NVARCHAR2, JSON_CLOB, JSON_NCLOB, JSON_BLOB, JSON_RAW };

    /**
     * Filled once in the static block below; each key maps to the type inside its parentheses, for
     * example JSON(CLOB) to CLOB.
     */
    private static final Map<String, String> JSON_DATA_TYPES_MAP =
        new HashMap<String, String>();
    static {
        JSON_DATA_TYPES_MAP.put(JSON_VARCHAR2, ORACLE_VARCHAR2);
        JSON_DATA_TYPES_MAP.put(JSON_NVARCHAR2, ORACLE_NVARCHAR2);
        JSON_DATA_TYPES_MAP.put(JSON_CLOB, ORACLE_CLOB);
        JSON_DATA_TYPES_MAP.put(JSON_NCLOB, ORACLE_NCLOB);
        JSON_DATA_TYPES_MAP.put(JSON_BLOB, ORACLE_BLOB);
        JSON_DATA_TYPES_MAP.put(JSON_RAW, ORACLE_RAW);
    }

    /**
     * Character-compatible group; it includes the LOB types, BLOB among them, as well as the fixed
     * and varying character types.
     */
    private static final String[] ORACLE_COMPATIBLE_CHARACTER_TYPES =
        new String[]{ ORACLE_VARCHAR2, ORACLE_CHAR, ORACLE_NVARCHAR2, ORACLE_NCHAR,
                      ORACLE_BLOB, ORACLE_CLOB, ORACLE_NCLOB };

    private static final String[] ORACLE_COMPATIBLE_TIMESTAMP_TYPES =
        new String[]{ DbMetadataUtils.ORACLE_TIMESTAMP,
                      DbMetadataUtils.ORACLE_TIMSTAMP_WITH_TIME_ZONE,
                      DbMetadataUtils.ORACLE_TIMSTAMP_WITH_LOCAL_TIME_ZONE
        };

    private static final String[] ORACLE_COMPATIBLE_NUMBER_TYPES =
        new String[]{ DbMetadataUtils.ORACLE_NUMBER,
                      DbMetadataUtils.ORACLE_BINARY_DOUBLE,
                      DbMetadataUtils.ORACLE_BINARY_FLOAT,
                      DbMetadataUtils.ORACLE_FLOAT
        };

    private static final String[] ORACLE_NESTED_TYPES_SUPPORTED =
        new String[]{ ORACLE_NESTED_NUMERICALS, ORACLE_NESTED_CATEGORICALS };

    /**
     * The 12.1 variant adds the nested BINARY_DOUBLE and BINARY_FLOAT collection types to the two
     * base nested types.
     */
    private static final String[] ORACLE_NESTED_TYPES_SUPPORTED_12 =
        new String[]{ ORACLE_NESTED_NUMERICALS, ORACLE_NESTED_CATEGORICALS,
                      ORACLE_NESTED_BINARY_DOUBLES, ORACLE_NESTED_BINARY_FLOATS };

    private static final String[] ORACLE_NUMERIC_DATA_TYPES_SUPPORTED =
        new String[]{ ORACLE_FLOAT, ORACLE_NUMBER };

    /**
     * The 12.1 variant adds BINARY_DOUBLE and BINARY_FLOAT to the FLOAT and NUMBER of the base
     * set.
     */
    private static final String[] ORACLE_NUMERIC_DATA_TYPES_SUPPORTED_12 =
        new String[]{ ORACLE_FLOAT, ORACLE_NUMBER, ORACLE_BINARY_DOUBLE,
                      ORACLE_BINARY_FLOAT };

    private static final String[] CATEGORICAL_TARGETS_DATA_TYPES_SUPPORTED =
        new String[]{ ORACLE_VARCHAR2, ORACLE_NUMBER, ORACLE_FLOAT, ORACLE_CHAR };

    /**
     * The 12.1 variant adds BINARY_DOUBLE and BINARY_FLOAT; the base set above is used for earlier
     * versions by isTargetCategoricalDataTypeSupported.
     */
    private static final String[] CATEGORICAL_TARGETS_DATA_TYPES_SUPPORTED_12 =
        new String[]{ ORACLE_VARCHAR2, ORACLE_NUMBER, ORACLE_FLOAT, ORACLE_CHAR,
                      ORACLE_BINARY_DOUBLE, ORACLE_BINARY_FLOAT,
        };

    /**
     * Holds the 12.1 categorical set plus NVARCHAR2 and NCHAR, and is read by
     * isDynamicTargetDataTypeSupported without any version check.
     */
    private static final String[] ORACLE_DYNAMIC_CATEGORICAL_TARGETS_DATA_TYPES_SUPPORTED_12 =
        new String[]{ ORACLE_VARCHAR2, ORACLE_NVARCHAR2, ORACLE_NUMBER,
                      ORACLE_FLOAT, ORACLE_CHAR, ORACLE_NCHAR,
                      ORACLE_BINARY_DOUBLE, ORACLE_BINARY_FLOAT,
        };

    private static final String[] NUMERICAL_TARGETS_DATA_TYPES_SUPPORTED =
        new String[]{ ORACLE_FLOAT, ORACLE_NUMBER };

    /**
     * Besides the 12.1 branch of isTargetNumericalDataTypeSupported, the dynamic-target and
     * binning checks read this set without any version check.
     */
    private static final String[] NUMERICAL_TARGETS_DATA_TYPES_SUPPORTED_12 =
        new String[]{ ORACLE_FLOAT, ORACLE_NUMBER, ORACLE_BINARY_DOUBLE,
                      ORACLE_BINARY_FLOAT };

    /**
     * Key columns accept the character, numeric, DATE and TIMESTAMP types, but no LOB, RAW or
     * rowid types.
     */
    private static final String[] ORACLE_KEY_DATA_TYPES_SUPPORTED =
        new String[] { ORACLE_VARCHAR2, ORACLE_CHAR, ORACLE_NVARCHAR2, ORACLE_NCHAR,
                       ORACLE_FLOAT, ORACLE_NUMBER, ORACLE_BINARY_DOUBLE,
                       ORACLE_BINARY_FLOAT, ORACLE_DATE, ORACLE_TIMESTAMP,
                       ORACLE_TIMSTAMP_WITH_TIME_ZONE, ORACLE_TIMSTAMP_WITH_LOCAL_TIME_ZONE };

    private static final String[] ORACLE_CASE_DATA_TYPES_SUPPORTED =
        new String[] { ORACLE_VARCHAR2, ORACLE_CHAR, ORACLE_FLOAT, ORACLE_NUMBER,
                       ORACLE_RAW, ORACLE_ROWID, ORACLE_UROWID };

    private static final String[] ORACLE_CASE_DATA_TYPES_SUPPORTED_12 =
        new String[] { ORACLE_VARCHAR2, ORACLE_CHAR, ORACLE_FLOAT, ORACLE_NUMBER, ORACLE_BINARY_DOUBLE,
                       ORACLE_BINARY_FLOAT, ORACLE_RAW, ORACLE_ROWID, ORACLE_UROWID };

    /**
     * Dynamic case set: the 12.1 case types with NVARCHAR2 and NCHAR added, and RAW, ROWID and
     * UROWID left out.
     */
    private static final String[] ORACLE_DYNAMIC_CASE_DATA_TYPES_SUPPORTED_12 =
        new String[] { ORACLE_VARCHAR2, ORACLE_NVARCHAR2, ORACLE_CHAR, ORACLE_NCHAR,
                       ORACLE_FLOAT, ORACLE_NUMBER, ORACLE_BINARY_DOUBLE,
                       ORACLE_BINARY_FLOAT };

    /**
     * Types listed here are refused for indexing: XMLTYPE, the three LOB types and the two base
     * nested types.
     */
    private static final String[] ORACLE_INDEX_NOT_SUPPORTED =
        new String[] { ORACLE_XMLTYPE , DbMetadataUtils.ORACLE_CLOB,
                       DbMetadataUtils.ORACLE_BLOB, DbMetadataUtils.ORACLE_NCLOB,
                       DbMetadataUtils.ORACLE_NESTED_NUMERICALS,
                       DbMetadataUtils.ORACLE_NESTED_CATEGORICALS };

    private static final String[] ORACLE_TEXT_DATA_TYPES_SUPPORTED =
        new String[] { ORACLE_VARCHAR2, ORACLE_CHAR, ORACLE_NVARCHAR2,ORACLE_NCHAR,
                       ORACLE_CLOB, ORACLE_BLOB, ORACLE_NCLOB, ORACLE_BFILE  };

    /**
     * Partition keys accept only VARCHAR2, CHAR and NUMBER.
     */
    private static final String[] ORACLE_PARTITION_KEY_DATA_TYPES_SUPPORTED =
        new String[] { ORACLE_VARCHAR2, ORACLE_CHAR, ORACLE_NUMBER };


    /**Is data type supported for numerical targets
     *
     * @param version
     * @param dataType
     * @return boolean
     */
    public static boolean isTargetNumericalDataTypeSupported(Version version,
                                                             String dataType) {
        String[] supportedTypes =
            DbVersionHelper.isDB121Up(version) ? NUMERICAL_TARGETS_DATA_TYPES_SUPPORTED_12 :
            NUMERICAL_TARGETS_DATA_TYPES_SUPPORTED;

        return Arrays.contains(supportedTypes, dataType);
    }

    /**Is data type supported for categorical targets
     *
     * @param version
     * @param dataType
     * @return boolean
     */
    public static boolean isTargetCategoricalDataTypeSupported(Version version,
                                                               String dataType) {

        // Same version split as the numerical check; NUMBER passes on every version, while
        // BINARY_DOUBLE passes only from 12.1 on.
        String[] supportedTypes =
            DbVersionHelper.isDB121Up(version) ? CATEGORICAL_TARGETS_DATA_TYPES_SUPPORTED_12 :
            CATEGORICAL_TARGETS_DATA_TYPES_SUPPORTED;

        return Arrays.contains(supportedTypes, dataType);
    }


    /**Is data type supported for dynamic targets (supports both categorical and numerical targets)
     *
     * @param dataType
     * @return boolean
     */
    public static boolean isDynamicTargetDataTypeSupported(String dataType) {

        // Uses the 12.1 sets whatever the database version; the numeric set is tried first, then
        // the dynamic categorical set.
        boolean isSupported =
            Arrays.contains(NUMERICAL_TARGETS_DATA_TYPES_SUPPORTED_12, dataType);

        // Falls back to the categorical set only on a miss, so the combined result accepts FLOAT,
        // NUMBER, BINARY_DOUBLE, BINARY_FLOAT, VARCHAR2, NVARCHAR2, CHAR and NCHAR; CLOB, for
        // example, yields false.
        if (!isSupported) {
            isSupported =
                Arrays.contains(ORACLE_DYNAMIC_CATEGORICAL_TARGETS_DATA_TYPES_SUPPORTED_12, dataType);
        }

        return isSupported;
    }


    /**
     * Utility method that determines if the data type is numeric and supported by binning.
     * @param dataType
     * @return boolean
     */
    public static boolean isBinningNumericDataTypeSupported(String dataType) {
        // Takes no version, so BINARY_DOUBLE and BINARY_FLOAT count as binnable even when the
        // database is older than 12.1.
        return Arrays.contains(NUMERICAL_TARGETS_DATA_TYPES_SUPPORTED_12, dataType);
    }


    /**
     * Reads the data type of one column and returns an empty string when the query yields no row,
     * so callers cannot tell an unknown column from an unreadable one.
     */
    public static String getColumnDataType(ConnectionManager connectionManager,
                                           String owner, String table,
                                           String column) throws ODMrDAOException {

        // These checks run only with assertions enabled, and column itself is not checked.
        assert owner != null : "Owner can't be null";
        assert table != null : "Table can't be null";
        SqlDataAccessObject sqlDAO = new SqlDataAccessObject(connectionManager);
        Optional<Pair<String, String>> columnPair =
            sqlDAO.readItem(new GetTableColumnsDataTypeQuery(owner, table).setColumnName(column));

        // The second element of the pair is the data type; the first element is used as the column
        // name by getColumnDataTypes.
        return columnPair.isPresent() ? columnPair.get().getSecond() : "";

    }

    /**
     * Utility method that retrieves a map of column names vs data types for a given table and schema.
     *
     * @param connectionManager
     * @param owner
     * @param table
     * @return
     * @throws ODMrDAOException
     *
     */
    public static Map<String, String> getColumnDataTypes(ConnectionManager connectionManager,
                                                         String owner,
                                                         String table) throws ODMrDAOException {
        // Builds the map from each pair's first element (column name) to its second (data type).
        SqlDataAccessObject sqlDAO = new SqlDataAccessObject(connectionManager);
        // Collectors.toMap throws IllegalStateException if two rows share a column name and
        // NullPointerException on a null data type, and the returned map keeps no column order.
        return sqlDAO.readItems(new GetTableColumnsDataTypeQuery(owner, table)).
            stream().collect(Collectors.toMap(Pair::getFirst, Pair::getSecond));

    }

    /**
     * Returns the row list from the query as is, with no filtering or sorting here.
     */
    public static List<ColumnDataRow> getTableColumnDefinition(ConnectionManager connectionManager,
                                                               String tableOwner,
                                                               String tableName) throws ODMrDAOException {
        SqlDataAccessObject sqlDAO = new SqlDataAccessObject(connectionManager);
        return sqlDAO.readItems(new GetTableColumnDefinitionQuery(tableOwner,
                                                                  tableName));
    }

    /**
     * Asks the database whether it uses a multi-byte character set and returns false when the
     * query yields no value.
     */
    public static boolean isMultiByteDatabase(ConnectionManager connectionManager) throws ODMrDAOException {

        SqlDataAccessObject sqlDAO = new SqlDataAccessObject(connectionManager);
        Optional<Boolean> isMultiByteDatabase =
            sqlDAO.readItem(new GetIsMultiByteDatabaseQuery());
        return isMultiByteDatabase.orElse(false);
    }

    /**
     * Utility method that dumps the contents of a CLOB stream into a StringBuilder
     *
     * @param clob
     * @return
     */
    public static StringBuilder clobToStringBuilder(Clob clob) throws SQLException {

        // A null Clob or a null character stream gives an empty builder, just as an empty Clob
        // does.
        StringBuilder dataBuilder = new StringBuilder();
        if (clob == null) {
            return dataBuilder;
        }

        Reader reader = clob.getCharacterStream();
        if (reader == null) {
            return dataBuilder;
        }

        // Try-with-resources closes the BufferedReader and with it the Clob's reader; an
        // IOException raised while closing also reaches the catch below.
        try (BufferedReader bufReader =
            new BufferedReader(reader)) {
            String line = null;
            // readLine strips each line terminator and the loop appends Strings.NEW_LINE instead,
            // so "a\r\nb" becomes "a", NEW_LINE, "b", NEW_LINE, with a trailing newline even when
            // the source has none.
            while ((line = bufReader.readLine()) != null)
                dataBuilder.append(line).append(Strings.NEW_LINE);
        } catch (IOException ex) {
            // Partially read content is discarded when reading fails.
            dataBuilder.setLength(0);
        }

        // A SQLException from getCharacterStream propagates, while read failures give an empty
        // builder rather than an exception.
        return dataBuilder;
    }

}
