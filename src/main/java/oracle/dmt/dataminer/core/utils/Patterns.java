package oracle.dmt.dataminer.core.utils;

import java.util.regex.Pattern;

public class Patterns {

    public static final Pattern DIGIT = Pattern.compile("\\d");
    /**
     * Every part is optional, so a full match also accepts "", "-" and ".".
     */
    public static final Pattern DECIMALS = Pattern.compile("\\-?\\d*(\\.\\d*)?");
    public static final Pattern SCIENTIFIC_NOTATION = Pattern.compile("\\-?\\d*(\\.(\\d(E\\+0*1+)?)*)?");
    public static final Pattern STRINGS = Pattern.compile("\\D");
    /**
     * Finds the trailing digit run, e.g. "COL12" gives "12".
     */
    public static final Pattern WORD_ENDING_WITH_INT = Pattern.compile("\\d+$");
    /**
     * The reluctant group stops at the first closing brace, and group 1 holds the key, e.g.
     * "{$NAME}" gives "NAME".
     */
    public static final Pattern REPLACE_HOLDER = Pattern.compile("\\{\\$(.+?)\\}");
    /**
     * \r\n is listed first so a CRLF matches as one unit, not as two separate breaks.
     */
    public static final Pattern WORD_TO_SANITIZE = Pattern.compile("\r\n|[\r\n\u2028\u2029\u0085]|\t");
    /**
     * A pattern matching qualified names of the form &lt;schema&gt;.&lt;name&gt;<br>
     * where:
     * <ul>
     * <li>&lt;schema&gt; constitutes the qualifier name in the first capture
     * group</li>
     * <li>&lt;name&gt; constitutes the unqualified name in the second capture
     * group</li>
     * </ul>
     */
    public static final Pattern QUALIFIED_NAME = Pattern.compile("(.+)\\.(.+)");

}
