/*
 * String helpers for building and checking SQL text and database object names: quoting and
 * unquoting, doubling single quotes, filling or removing {$name} placeholders, validating and
 * deriving identifiers, and joining values. The placeholder methods rely on
 * Patterns.REPLACE_HOLDER, whose first group is the name between "{$" and "}", and
 * formatReplacement builds that same form. Identifier checks combine per-character rules with
 * DbReservedWords. Several wrappers hand null back unchanged or turn null and empty input into ""
 * rather than wrap it. The class keeps no mutable state of its own.
 */
package oracle.dmt.dataminer.core.utils;

import java.nio.charset.StandardCharsets;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.stream.Collectors;

import oracle.dmt.dataminer.core.utils.db.DbReservedWords;
import oracle.i18n.text.OraUnicodeProperty;

public class StringUtils {
  
  /**
   * Only isMultibyteChar writes to this logger, when the display-width lookup throws.
   */
  private static final Logger LOGGER = Logger.getLogger(StringUtils.class.getName());

  /**
   * Compared case-sensitively by isEqualToROWID.
   */
  private static final String ROWID = "ROWID";
    private static final char DOUBLE_QUOTE_CHAR = '\"';
    private static final char DOLLAR_SIGN_CHAR = '$';
    private static final char POUND_SIGN_CHAR = '#';
    private static final char UNERSCORE_CHAR = '_';
  private static final char DOT_CHAR = '.';

    public static final String EMPTY = "";

    //Formatting Strings
    public static final String FORMAT_DECIMAL = "%d";
    /**
     * Produces the "{$name}" form that Patterns.REPLACE_HOLDER matches, so formatReplacement
     * output can later be filled in by the getReplacedString overloads.
     */
    public static final String FORMAT_REPLACEMENT = "{$%s}";
    public static final String FORMAT_PARENTHESES = "(%s)";
    public static final String FORMAT_COLON = "%s:";

  public StringUtils() {
    super();
  }

  /**
   * Returns the first character and leaves str as it is; an empty string gives 'Z' instead.
   */
  public static char stripFirstCharFromString(String str) {
    char firstChar = 'Z';    
    StringBuilder s = new StringBuilder(str);
    if(str.length() > 0) {
      firstChar = s.charAt(0);
    } 
    return firstChar;
  }

    /**
     * Unlike isSingleQuotedString there is no length check, so a lone "\"" counts as
     * double-quoted.
     */
    public static boolean isDoubleQuotedString(final String text) {

        if(text == null) {
            return false;
        }

        if(text.startsWith("\"") && text.endsWith("\"")) {
            return true;
        }

        return false;
    }

    public static boolean areEqual(final String text, final String other) {
        return ObjectUtils.areEqual(text, other);
    }

    public static String addSingleQuotes(String text)  {

        if(text == null) {
            return text;
        }

        return "'" + text + "'";
    }

    /**
     * Both null and "" give "", while "x" gives "(x)".
     */
    public static String addParentheses(final String text) {
        if(isEmpty(text)) {
            return EMPTY;
        } else {
            return String.format(FORMAT_PARENTHESES, text);
        }
    }

    public static String addColon(final String text) {
        if(isEmpty(text)) {
            return EMPTY;
        } else {
            return String.format(FORMAT_COLON, text);
        }
    }

    public static String addDoubleQuotes(String text) {

        if(text == null) {
            return text;
        }

        return "\"" + text + "\"";
    }

    /**
     * "COL" gives "{$COL}"; null or empty gives "".
     */
    public static String formatReplacement(final String text) {
        if(isEmpty(text)) {
            return EMPTY;
        } else {
            return String.format(FORMAT_REPLACEMENT, text);
        }
    }

    /**
     * This method removes the enclosing double quotes from the string passed in
     *
     * @param text The string to which enclosing double quotes should be trimmed
     * @return The string with the enclosing double quotes removed
     */
    public static String trimDoubleQuotes(String text) {
        if (text == null) {
            return text;
        } else {
            // The length test is needed because a lone quote both starts and ends with '"', and
            // substring(1, 0) would throw; "\"\"" still becomes "".
            if (text.startsWith("\"") && text.endsWith("\"") && text.length() > 1) {
                return text.substring(1, text.length()-1);
            } else {
                return text;
            }
        }
    }

    public static boolean isSingleQuotedString(String text) {

        if(text == null) {
            return false;
        }

        // At least two characters are required, so a single "'" is not treated as quoted.
        if(text.startsWith("'") && text.endsWith("'") && text.length() > 1) {
            return true;
        }

        return false;
    }

    /**
     * This method removes the enclosing single quotes from the string passed in
     *
     * @param text The string to which enclosing single quotes should be trimmed
     * @return The string with the enclosing single quotes removed
     */
    public static String trimSingleQuotes(String text) {
        if (text == null) {
            return text;
        } else {
            if (text.startsWith("'") && text.endsWith("'") && text.length() > 1) {
                return text.substring(1, text.length()-1);
            } else {
                return text;
            }
        }
    }

    /**
     * This method removes the blank lines from the string passed in
     *
     * @param text The string that needs to be processed
     * @return The string with the blank lines removed
     */
    public static String removeBlankLines(final String text) {

        if(text == null) {
            return text;
        }

        // Runs of "\n" are collapsed first, then repeated "\r\n" pairs, then runs of "\r";
        // "a\n\n\nb" becomes "a\nb", and "a\r\n\r\nb" is untouched by the first pattern because
        // its newlines are not adjacent, then becomes "a\r\nb".
        String s = text.replaceAll("\n{2,}", "\n");
        s = s.replaceAll("(\r\n){2,}", "\r\n");
        s = s.replaceAll("\r{2,}", "\r");

        return s;
    }

    /**
     * Literal, non-regex replacement of every occurrence, resuming after each replaced match so
     * inserted text is never rescanned. For "a'b" with "'" to "''": match at 1, append "a" and
     * "''", resume at 2, no further match, append "b", giving "a''b". A null root gives "" and an
     * empty replaceStr copies the root unchanged.
     */
    public static String getReplacedString(String rootStr, String replaceStr, String newStr) {
        if (rootStr == null) {
            return "";
        }

        int iCurPos;

        iCurPos = 0;
        int iReplacePos = 0;
        int replaceStrLen;
        StringBuilder sb = new StringBuilder();

        replaceStrLen = replaceStr.length();
        if (replaceStrLen > 0) {
            iCurPos = rootStr.indexOf(replaceStr, iCurPos);
            while (iCurPos >= 0) {
                sb.append(rootStr.substring(iReplacePos, iCurPos));
                sb.append(newStr);
                iCurPos += replaceStrLen;
                iReplacePos = iCurPos;
                iCurPos = rootStr.indexOf(replaceStr, iCurPos);
            }
        }
        sb.append(rootStr.substring(iReplacePos));

        return sb.toString();
    }

    /**
     * Each {$key} becomes replacements.get(key), appended through its string form; a key that is
     * absent or maps to null keeps its placeholder text. For "{$A}-{$B}" with A mapped to 1 the
     * result is "1-{$B}". The lazy group keeps adjacent placeholders as separate matches.
     */
    public static String getReplacedString(final String text, final Map<String, ?> replacements) {
        final Matcher m = Patterns.REPLACE_HOLDER.matcher(text);
        final StringBuilder sb = new StringBuilder(text.length());

        int iCurPos = 0;

        while (m.find()) {
            final Object replace = replacements.get(m.group(1));
            sb.append(text.substring(iCurPos, m.start()));
            if(replace == null) {
                sb.append(m.group(0));
            } else {
                sb.append(replace);
            }
            iCurPos = m.end();
        }

        sb.append(text.substring(iCurPos, text.length()));

        return sb.toString();
    }

    /**
     * Removing specific Replacement string from the text string and leaving
     * other replacements
     *
     * @param text
     * @param removeStr section name that should be removed
     * @return modified text
     */
    public static String removeSectionFromText(final String text, final String removeStr) {
        // Null text gives "" and an empty removeStr returns text as it is.
        if (text == null) {
            return "";
        }
        if (isEmpty(removeStr)) {
            return text;
        }
        final Matcher m = Patterns.REPLACE_HOLDER.matcher(text);
        final StringBuilder sb = new StringBuilder(text.length());

        int iCurPos = 0;

        // Removes each span running from one {$removeStr} marker to the next marker with the same
        // name, both markers included. For "a{$S}b{$S}c" with "S": the first match starts at 1 and
        // the second ends at 10, so "a" is kept, position 10 becomes the resume point and "c" is
        // appended, giving "ac".
        while (m.find()) {
            if (m.group(1).equals(removeStr)) {
                final int iActiveStartPoint = m.start();
                // The inner loop shares the matcher, so placeholders between the two markers are
                // consumed and dropped with the span; if no closing marker follows, all remaining
                // matches are used up and the text from the opening marker on is kept.
                while (m.find()) {
                    if (m.group(1).equals(removeStr)) {
                        sb.append(text.substring(iCurPos, iActiveStartPoint));
                        iCurPos = m.end();
                        break;
                    }
                }
            }

        }

        sb.append(text.substring(iCurPos, text.length()));

        return sb.toString();
    }

    /**
     * Replacing all templates by specific string
     *
     * @param text
     * @param replacement str
     * @return
     */
    public static String getReplacedString(final String text, final String replacement) {

        final Matcher m = Patterns.REPLACE_HOLDER.matcher(text);
        final StringBuilder sb = new StringBuilder(text.length());

        int iCurPos = 0;

        // Every placeholder is replaced by the same text whatever its name; a null replacement
        // leaves the text unchanged.
        while (m.find()) {
            sb.append(text.substring(iCurPos, m.start()));
            if(replacement == null) {
                sb.append(m.group(0));
            } else {
                sb.append(replacement);
            }
            iCurPos = m.end();
        }

        sb.append(text.substring(iCurPos, text.length()));

        return sb.toString();
    }

    /**
     * @param text
     * @param escapeChar
     * @return Input string with custom character escapped
     */
    public static String escapeCharacterForSQLScript(final String text, final String escapeChar) {
        // Puts a backslash before each occurrence, so "a&b" with "&" gives "a\&b".
        return StringUtils.getReplacedString(text, escapeChar, Strings.SQL_SCRIPT_ESCAPE_CHAR + escapeChar);
    }

    public static String escapeSingleQuotesForSQL(String str) {
        return getReplacedString(str, "'", "''");
    }

    public static String processQuotedName(String quotedName) {
        // Enclosing double quotes are dropped first and single quotes doubled after, so "\"O'X\""
        // gives "O''X".
        return getReplacedString(trimDoubleQuotes(quotedName), "'", "''");
    }

    /**
     * Returns the text inside the last bracket pair when "]" is the final character and "[" lies
     * past index 0, so "proxy[target]" gives "target"; other shapes, including "[target]", give
     * "". An exception, such as from a null tnsUser, makes the method return the input itself.
     */
    public static String getTargetUserFromProxyTNSUser(final String tnsUser) {

        try {
            final StringBuffer stringBuffer = new StringBuffer();
            if (tnsUser.length() > 0) {
                int start = 0;
                int end = 0;
                start = tnsUser.lastIndexOf("[");
                end = tnsUser.lastIndexOf("]");
                if ((start > 0) && (end > 0) && (start < end) && ((end + 1) == tnsUser.length())) {
                    stringBuffer.append(tnsUser.subSequence(start + 1, end));
                }
            }

            return stringBuffer.toString();
        } catch (final Exception e) {
            return tnsUser;
        }
    }

  /**
   * Cuts str into pieces of at most maxLen characters, except that a cut landing before single
   * quotes moves past them so a doubled quote stays in one piece. For "ab''cd" with maxLen 3 the
   * cut at 3 hits a quote and moves to 4, giving "ab''", then "cd". Expects maxLen greater than
   * zero.
   */
  public static ArrayList<String> chopString(final String str, final int maxLen) {
    final ArrayList<String> list = new ArrayList<String>();
    final int totalLen = str.length();
    int beginIndex = 0;
    while (beginIndex < totalLen) {
      int endIndex = Math.min(beginIndex + maxLen, totalLen);
      while (endIndex < totalLen) {
        if (str.charAt(endIndex) != '\'')
          break;
        endIndex++;
      }
      list.add(str.substring(beginIndex, endIndex));
      beginIndex = endIndex;
    }
    return list;
  }


    public static boolean checkStringLength(final String name, final int maxLenArg) {

        if(name == null) {
            return false;
        }

        // Length is counted in UTF-16 code units; null fails the check.
        if (name.length() > maxLenArg) {
            return false;
        }

        return true;
    }

    /**
     * Mnemonic key char.
     *
     * <p>For MainButtons and Filter tabs
     * requires only char key so method is used to abstract this requirement.
     * </p>
     *
     * @param mnemonic mnemonic key
     *
     * @return mnemonic key char.
     */
    public static char getMnemonic(String mnemonic) {
        // The length is checked only when assertions are enabled; otherwise a longer string gives
        // its first character and "" throws.
        assert(mnemonic.length() == 1):"Mnemonic key length not equal to 1.";
        return mnemonic.charAt(0);
    }

    /**
     * Each part is unquoted, has its single quotes doubled and is wrapped in double quotes, so
     * "\"HR\"" and "EMP" give "\"HR\".\"EMP\"".
     */
    public static String createFullyQualifiedName(String userName, String tableName) {
        return addDoubleQuotes(processQuotedName(userName)) + "." +
            addDoubleQuotes(processQuotedName(tableName));
    }



  /**
   * Builds an upper-case unquoted identifier: a non-letter first character becomes 'A', and later
   * characters other than letters, digits, '$', '#' and '_' become '_'. For " my-col " the steps
   * are trim, "MY-COL", then '-' to '_', giving "MY_COL".
   */
  public static String createNonQuotedCompliantName(String name) {
    // assume name has length > 0 if is a name
    String trimmed_name = name.trim();
    char char_array[] = trimmed_name.toUpperCase().toCharArray();
    char new_char_array[] = new char[char_array.length];

    if (!Character.isLetter(char_array[0])) {
      new_char_array[0] = 'A';
    } else {
      new_char_array[0] = char_array[0];
    }


      for (int i = 1; i < char_array.length; i++) {
        char ch = char_array[i];
        new_char_array[i] = char_array[i];
        if (Character.isLetterOrDigit(ch) == false) {
          if (ch != DOLLAR_SIGN_CHAR && ch != POUND_SIGN_CHAR && ch != UNERSCORE_CHAR) {
            new_char_array[i] = UNERSCORE_CHAR;
          }
        } else {
          // A letter that is still lower-case after upper-casing is replaced too, the same rule
          // isValidDBNameCharacter applies.
          if (Character.isLetter(ch) && Character.isLowerCase(ch)) {
            new_char_array[i] = UNERSCORE_CHAR;
          }
        }
      }

      String valid_name = new String(new_char_array);

      StringBuilder new_length_name = new StringBuilder(valid_name);

      // While isDBReservedWord returns true, "1" is appended and the name is rechecked, so a
      // reserved X becomes X1, then X11 if X1 is also reserved.
      while(isDBReservedWord(new_length_name.toString())) {
          new_length_name.append("1");
      }

      return new_length_name.toString();
  }

    public static boolean isDBReservedWord(String str) {
        return DbReservedWords.isReservedWord(str);
    }

    /**
     * Valid when the name is not reserved and containsOnlyValidDBNameCharacters holds; an empty
     * name passes the character test.
     */
    public static boolean isValidNonQuotedDBObjectName(String name) {
        boolean is_valid = true;
        if (is_valid) {
            is_valid = !isDBReservedWord(name) ;
        }

        if (is_valid) {
            is_valid = containsOnlyValidDBNameCharacters(name);
        }
        return is_valid;
    }

    /**
     * A quoted name may hold any character except '"' but still must not be reserved.
     */
    public static boolean isValidQuotedDBObjectName(String name) {
        boolean is_valid = true;
        if (is_valid) {
            is_valid = !isDBReservedWord(name) ;
        }

        if (is_valid) {
            is_valid = containsNoDoubleQuotes(name);
        }

        return is_valid;
    }

    public static boolean isEqualToROWID(String str) {
        boolean isEqual = false;
        // Exact, case-sensitive match, so "rowid" gives false; a null str throws.
        if (str.equals(ROWID)) {
            isEqual = true;
        }
        return isEqual;
    }

    public static boolean containsNoDoubleQuotes(String str) {
        for (int i = 0; i < str.length(); i++) {
            if (str.charAt(i) == DOUBLE_QUOTE_CHAR) {
                return false;
            }
        }
        return true;
    }

  public static boolean containsDoubleQuote(final String text) {
    boolean queue = false;
    // (char)34 is the double-quote character, making this the negation of containsNoDoubleQuotes.
    final int index = text.lastIndexOf((char)34);
    if (index != -1) {
      queue = true;
    }
    return queue;
  }

  public static boolean containsSingleQuote(final String text) {
    boolean queue = false;
    final int index = text.lastIndexOf("'");
    if (index != -1) {
      queue = true;
    }
    return queue;
  }

  public static boolean containsNoDot(final String text) {
    // Scanning starts at index 1, so a dot in the first position is ignored: ".abc" returns true,
    // "a.b" returns false.
    for (int i = 1; i < text.length(); i++) {
      if (text.charAt(i) == DOT_CHAR) {
        return false;
      }
    }
    return true;
  }

    /**
     * Decides by display width through isMultibyteChar, unlike hasMultiByteCharacters, which looks
     * at UTF-8 byte length.
     */
    public static boolean hasMultibyteCharactes(String name) {
        boolean has_multibyte_char = false;
        for (int i = 0; i < name.length(); i++) {
            if(isMultibyteChar(name.charAt(i))) {
                has_multibyte_char = true;
                break;
            }
        }

        return has_multibyte_char;
    }

    /**
     * A character counts as multibyte when its EN_US display width from OraUnicodeProperty is
     * anything other than 1, such as 0 or 2. If the lookup throws, the error is logged and false
     * is returned.
     */
    public static boolean isMultibyteChar(char ch){
        boolean result = false;
            char[] chars = {ch};
            int code_point = Character.codePointAt(chars, 0);
            OraUnicodeProperty property =OraUnicodeProperty.getInstance();
        try {
            int width = property.getDisplayWidth(code_point,"EN_US", false);
            if(width ==1){
                result = false;
            } else {
                result = true;
            }
        } catch (Exception e2) {
            LOGGER.log(Level.SEVERE, e2.getMessage(), e2);
        }
            return result;
        }

    public static boolean containsOnlyValidDBNameCharacters(String name) {
        boolean is_valid = true;

        if (name == null || name.length() == 0) {
            return is_valid;
        }

        // Null or empty counts as valid; otherwise the first character must be a letter of any
        // case and each later one must pass isValidDBNameCharacter.
        is_valid = Character.isLetter(name.charAt(0));
        if (is_valid) {
            for (int i = 1; i < name.length() && is_valid; i++) {
                if (!isValidDBNameCharacter(name.charAt(i))) {
                    is_valid = false;
                }
            }
        }
        return is_valid;
    }

    /**
     * Accepts digits, '$', '#', '_' and letters that are not lower-case; the tests are
     * Unicode-aware, so a letter without case passes.
     */
    public static boolean isValidDBNameCharacter(char ch) {
        boolean is_valid = true;
        if (Character.isLetterOrDigit(ch) == false) {
            if (ch != DOLLAR_SIGN_CHAR && ch != POUND_SIGN_CHAR && ch != UNERSCORE_CHAR) {
                is_valid = false;
            }
        } else {
            if (Character.isLetter(ch) && Character.isLowerCase(ch)) {
                is_valid = false;
            }
        }
        return is_valid;
    }


    /**
     * Truncates base_name to 26 characters, then takes names from a DefaultNameGenerator until one
     * is not a key of in_use_names; only the map keys are consulted.
     */
    public static String generateUniqueName(String base_name, HashMap in_use_names) {
    String name = base_name;

    if (name.length() > 26) {
        name = name.substring(0, 26);
    }

    
    DefaultNameGenerator genr = new DefaultNameGenerator(name, "", false);

    boolean is_name_changed = true;
    String new_name = genr.nextName();
    
    while (is_name_changed) {
      if (in_use_names.containsKey(new_name)) {
        new_name = genr.nextName();
      } else {
        is_name_changed = false;
      }
    }

    return new_name;
  }

        /**
     * Check if a string is empty or not.
     *
     * <p>If a string is null then it is also considered to be empty</p>
     * @param text String check for.
     * @return {@code true} if string is empty, otherwise {@code false}.
     */
    public static final boolean isEmpty(String text) {
        // Only null and the exact empty string count; whitespace is not empty.
        return text == null || StringUtils.EMPTY.equals(text);
    }

    /**
     * Check if a string is not empty.
     *
     * <p>If a string is null then it is also considered to be empty</p>
     * @param text String check for.
     * @return {@code false} if string is empty, otherwise {@code true}.
     */
    public static final boolean isNotEmpty(final String text) {
        return text != null && !StringUtils.EMPTY.equals(text);
    }

    /**
     * Wraps each element in single quotes and joins with commas, so {"a","b"} gives "'a','b'"; the
     * last comma is deleted, and an empty array gives "".
     */
    public static final String toSqlList(final String[] list) {
        final StringBuilder stringBuilder = new StringBuilder(20 *list.length);
        for (String element : list) {
            stringBuilder.append("'");
            stringBuilder.append(element);
            stringBuilder.append("',");
        }

        if (stringBuilder.length() > 0) {
            stringBuilder.deleteCharAt(stringBuilder.length()-1);
        }
        return stringBuilder.toString();
    }

    /**
     * @return join a list of string with the separator character.
     * @param separator Separator to use for the join.
     * @param values Values to join.
     */
    public static String join (String separator, List<String> values) {
    if (values == null || values.isEmpty()) {
        return "";
    }

    StringBuilder buffer = new StringBuilder();
    boolean isFirst = true;
    // Null and empty values are skipped and the separator goes only between kept values, so ",",
    // "a", "", null, "b" gives "a,b"; if every value is empty the result is "".
    for (String value : values) {
        if (!isEmpty(value)) {
        if (!isFirst) {
            buffer.append (separator);
            buffer.append (value);
        } else {
            buffer.append (value);
            isFirst = false;
        }
        }
    }
    return buffer.toString();
    }

    public static String join (String separator, String... values) {
    if (values == null || values.length == 0) {
        return "";
    }

    StringBuilder buffer = new StringBuilder();
    boolean isFirst = true;
    // Same rule as the List form; a null array gives "".
    for (String value : values) {
        if (!isEmpty(value)) {
        if (!isFirst) {
            buffer.append (separator);
            buffer.append (value);
        } else {
            buffer.append (value);
            isFirst = false;
        }
        }
    }
    return buffer.toString();
    }

    /**
     * Both parts are always wrapped in double quotes; with addEscapeChars each single quote is
     * doubled, so "O'X" and "T" give "\"O''X\".\"T\"". The asserts run only when assertions are
     * enabled.
     */
    public static String getQualifiedName (String schema, String objectName, boolean addEscapeChars) {
        assert !StringUtils.isEmpty(schema) : "Owner Cannot be Null.";
        assert !StringUtils.isEmpty(objectName) : "Source Table Cannot be Null.";
        final String text = String.format("\"%s\".\"%s\"", schema, objectName);
        return addEscapeChars ? StringUtils.escapeSingleQuotesForSQL(text) : text;
    }

    /**
     * Null Safe toString function.
     *
     * @param object Object to call tostring.
     * @return String value of object or empty string if null.
     */
    public static String toString(final Object object) {
        return toString(object, "");
    }

    /**
     * Null Safe toString function.
     *
     * @param object Object to call tostring.
     * @return String value of object or fallback string if null.
     */
    public static String toString(final Object object, final String fallback) {

        // The fallback is returned for a null object and may itself be null.
        String value = fallback;
        if (object != null) {
            value = object.toString();
        }
        return value;
    }

    public static String cleanQuotedString (String value) {
        assert isNotEmpty(value) : "The string cannot be empty or null";

        String cleanValue = value;
        // Double quotes are tried before single quotes and only the outer pair is removed. A lone
        // "\"" passes isDoubleQuotedString but comes back unchanged because trimDoubleQuotes needs
        // a length above 1.
        if (StringUtils.isDoubleQuotedString(value)) {
            cleanValue = StringUtils.trimDoubleQuotes(value);
        } else if (StringUtils.isSingleQuotedString(value)) {
            cleanValue = StringUtils.trimSingleQuotes(value);
        }
        return cleanValue;
    }

    /**
     * Mapped values are joined with a bare comma and no space; an empty list gives "".
     */
    public static<T> String joinElementsByComma(final List<T> elements,  final Function<T, String> mapper) {
        return elements.stream().map(mapper).collect(Collectors.joining(Strings.COMMA));
    }

    public static<T> String joinElementsByComma(final T[] elements,  final Function<T, String> mapper) {
        return java.util.Arrays.stream(elements).map(mapper).collect(Collectors.joining(Strings.COMMA));
    }

    public static String insertPrefix (final String value, final String prefix) {
        assert isNotEmpty(prefix) && isNotEmpty(value) : "Prefix and content cannot be null.";
        // The prefix goes in front of value; the assertion is checked only when assertions are
        // enabled.
        return prefix.concat(value);
    }

    /**
     * Any char outside the one-byte UTF-8 range, U+0000 to U+007F, counts, so "é", which encodes
     * to two bytes, gives true. Surrogates are tested first because a lone surrogate would be
     * encoded as a one-byte replacement and pass the length test.
     */
    public static boolean hasMultiByteCharacters(final String value) {

        final char[] chars = value.toCharArray();

        for (char aChar : chars) {
            if (Character.isSurrogate(aChar) || String.valueOf(aChar).getBytes(StandardCharsets.UTF_8).length > 1) {
                return true;
            }
        }
        return false;
    }

    public static Optional<Number> parseNumber(final String value) {

        Optional<Number> number = Optional.empty();

        try {

            // The default-locale format sets the grouping and decimal marks; parsing stops at the
            // first character it cannot use, so "12abc" gives 12, while text with no leading
            // number raises ParseException and leaves the result empty.
            final NumberFormat instance = NumberFormat.getNumberInstance();
            number = Optional.of(instance.parse(value));

        } catch (ParseException ignored) {
        }

        return number;
    }
}
