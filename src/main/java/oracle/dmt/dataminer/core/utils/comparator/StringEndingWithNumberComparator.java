/*
 * Orders strings by numeric value when both are wholly matched by Patterns.WORD_ENDING_WITH_INT,
 * or by the matched part when the rest is equal, and otherwise by natural String order.
 * getComparator hands out one lazily created shared instance.
 */
package oracle.dmt.dataminer.core.utils.comparator;

import java.util.Comparator;
import java.util.regex.Matcher;

import oracle.dmt.dataminer.core.utils.Patterns;

public class StringEndingWithNumberComparator implements Comparator<String> {
  /**
   * Volatile so that the double-checked lock in getComparator publishes a fully built instance to
   * other threads.
   */
  private static volatile StringEndingWithNumberComparator instance;

  private StringEndingWithNumberComparator() {
    super();
  }

  public static StringEndingWithNumberComparator getComparator() {
    if (instance == null) {
      synchronized(StringEndingWithNumberComparator.class) {
        // The second null check inside the lock stops two racing threads from each creating an
        // instance.
        if (instance == null)
          instance = new StringEndingWithNumberComparator();
      } 
    }
    
    return instance;
  }

  @Override
  public int compare(String s1, String s2) {
    Matcher matcher1 = Patterns.WORD_ENDING_WITH_INT.matcher(s1);
    Matcher matcher2 = Patterns.WORD_ENDING_WITH_INT.matcher(s2);
    
    /*
     * Check whether both strings fully match the
     * word-ending-with-number pattern
     */
    boolean bothInts = matcher1.matches() && matcher2.matches();
  
    boolean bothEndWithInts = matcher1.find() && matcher2.find();
  
    if (bothInts) {
      // BigInteger cannot overflow on long digit runs, so "10" sorts after "9".
      return (new java.math.BigInteger(s1)).compareTo(new java.math.BigInteger(s2));
     }
    else {
      // replaceFirst resets each matcher and strips its first match, so equal remainders mean the
      // strings differ only in the matched part, which group(0) then reads.
      if (bothEndWithInts && matcher1.replaceFirst("").equals(matcher2.replaceFirst(""))) {
        return (new java.math.BigInteger(matcher1.group(0))).compareTo(new java.math.BigInteger(matcher2.group(0)));
       }
      // Any other case falls back to lexicographic order, so "a10" sorts before "a9".
      return s1.compareTo(s2);
     }
  }
}
