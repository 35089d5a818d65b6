package oracle.dmt.dataminer.core.utils;

/**
 * Builds names as name + index + suffix, with the index rising by one per call, e.g. "Chart",
 * "xcvs", 12 gives "Chart12.xcvs".
 */
public class DefaultNameGenerator {
  
  private String _name;  
  private String _suffix;
  private int _index;
  private boolean _insertPeriod = true;

  /**
   * DefaultNameGenerator constructor.
   * @param name The name to be used with index supplied as 1. 
   * @param suffix to append to nextName. Will have a period appended if 
   * it doesn't already start with one. If suffix is null, then "" is used.
   */
  public DefaultNameGenerator(String name, String suffix) {
    super();
    init(name, suffix, 1);
  }

  /**
   * DefaultNameGenerator constructor.
   * @param name The name to be used with index supplied as 1.
   * @param suffix to append to nextName. Will have a period appended if
   * it doesn't already start with one. If suffix is null, then "" is used.
   * @param insertPeriod false, if the suffix should not be treated as an 
   * extension, and a period added if it doesn't already have one.
   */
  public DefaultNameGenerator(String name, String suffix, boolean insertPeriod) {
    super();
    // Must be set before init, which reads it to decide whether to add the period.
    _insertPeriod = insertPeriod;
    init(name, suffix, 1);
  }

  /**
   * DefaultNameGenerator constructor.
   * @param name The name to be used with index.  A negative index makes the
   * first generated name carry no number, after which numbering starts at 1.
   * @param suffix to append to nextName. Will have a period appended if 
   * it doesn't already start with one. If suffix is null, then "" is used.
   * @param index starting number.
   */
  public DefaultNameGenerator(String name, String suffix, int index) {
    super();
    init(name, suffix, index);
  }

  private void init(String name, String suffix, int index) {
    // A null or empty base name is rejected; the suffix may be null.
    if (name == null || name.length() <= 0) {
      throw new IllegalArgumentException();
    } else {
      _name = name;
    }
    if (suffix == null) {
      _suffix = "";
    } else if (_insertPeriod) {
      _suffix = suffix.startsWith(".") ? suffix : "." + suffix;
    } else {
      _suffix = suffix;
    }
    _index = index;
  }

  /**
   * Generates the next suitable name, using incremented index integer
   * and predefined suffix.
   * @return the name in the format of name + numeric-index + suffix.<br>
   * e.g. "Chart12.xcvs" 
   */
  public String nextName() {
    StringBuilder sb = new StringBuilder();
    sb.append(getName());
    int n = nextIndex();
    if (n >= 0)
      sb.append(n);
    if (getSuffix() != null)
      sb.append(getSuffix());
    return sb.toString();
  }
  
  /**
   * Returns the base name.
   */
  protected String getName() {
    return _name;
  }

  /**
   * Returns the suffix.
   */
  protected String getSuffix() {
    return _suffix;
  }
  /**
   * Returns the next index to be used.
   */
  protected int nextIndex() {
    // A negative start makes the first name carry no number and then continues from 1, e.g.
    // "Chart", "Chart1", "Chart2".
    if (_index < 0) {
      _index = 1;
      return -1;
    }
    return _index++;
  }
}
