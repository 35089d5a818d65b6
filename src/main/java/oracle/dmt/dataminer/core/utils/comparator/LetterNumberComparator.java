/*
 * Compares strings numerically when both consist only of decimal digits and lexically otherwise,
 * with nulls last and one shared instance.
 */
package oracle.dmt.dataminer.core.utils.comparator;

import java.util.regex.Pattern;

public class LetterNumberComparator extends NullComparator<String> {
  private static volatile LetterNumberComparator instance;

  private LetterNumberComparator() {
    super();
  }

  public static LetterNumberComparator getComparator() {
    if (instance == null) {
      synchronized (LetterNumberComparator.class) {
        if (instance == null) {
          instance = new LetterNumberComparator();
        }
      }
    }
    
    return instance;
  }

  @Override
  public int compareImpl(String s1, String s2) {
    boolean aInt = Pattern.matches("\\d+", s1);
    boolean bInt = Pattern.matches("\\d+", s2);

    if (aInt && bInt) {
      // BigInteger avoids overflow for long digit runs, so "10" vs "9" gives 1, while "a10" vs
      // "a9" falls through to string order and puts "a10" first.
      return (new java.math.BigInteger(s1)).compareTo(new java.math.BigInteger(s2));
     }
     else {
      return s1.compareTo(s2);
    }
  }
}
