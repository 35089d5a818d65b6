/*
 * Shared string and character constants for composing SQL fragments, labels and separators;
 * several keywords carry surrounding spaces so they can be concatenated straight between operands.
 */
package oracle.dmt.dataminer.core.utils;

public class Strings {
    
    public static final String AND = " AND ";
    public static final String ASTERISK = "*";
    public static final String COLON = ":";
    public static final String COMMA = ",";
    /**
     * Built from the platform line separator, so the output differs between line-ending
     * conventions.
     */
    public static final String COMMA_NEW_LINE = COMMA + System.lineSeparator();
    public static final String COMMA_SPACE = ", ";
    public static final String DOT = ".";
    public static final String EMPTY = "";
    public static final String EQUALS = " = ";
    public static final String ESCAPED_DOUBLE_QUOTE = "\"";
    public static final String ESCAPED_SINGLE_QUOTE = "''";
    public static final String FORCE = "Force";
    public static final String MAYBE = "Maybe";
    public static final String NO = "No";
    public static final String NULL = "NULL";
    public static final String OR = " OR ";
    public static final String PARENTESIS_OPEN = "(";
    public static final String PARENTESIS_CLOSE = ")";
    public static final String SEMICOLON = ";";
    /**
     * A one-character string holding the NUL character, code 0.
     */
    public static final String SEPARATOR = Character.toString((char) 0);
    public static final String SINGLE_QUOTE = "'";
    /**
     * A single backslash, placed before escaped characters by
     * StringUtils.escapeCharacterForSQLScript.
     */
    public static final String SQL_SCRIPT_ESCAPE_CHAR = "\\";
    public static final String UNDERSCORE = "_";
    public static final String WHITE_SPACE = " ";
    public static final String WITH = "WITH";
    public static final String YES = "Yes";

    public static final String NEW_LINE = System.lineSeparator();

    public static final char SLASH_CHAR = '/';

    public static final String FROM_SUFIX = UNDERSCORE + "FROM" ;
    public static final String TO_SUFIX = UNDERSCORE + "TO" ;
}
