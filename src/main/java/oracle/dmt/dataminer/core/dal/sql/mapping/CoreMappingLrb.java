/*
 * Exposes a message resource bundle through static methods, each forwarding to one private,
 * eagerly created instance, so callers never construct it. The bundle is located by its base name
 * with this class's class loader, and INTERCEPT_NAME is a key callers can look up.
 */
package oracle.dmt.dataminer.core.dal.sql.mapping;

import java.awt.Image;
import java.util.ResourceBundle;

import javax.swing.Icon;

import oracle.dbtools.raptor.utils.MessagesBase;

public class CoreMappingLrb
  extends MessagesBase {
  public static final String INTERCEPT_NAME = "INTERCEPT_NAME";
  private static final String BUNDLE_NAME = "oracle.dmt.dataminer.core.dal.sql.mapping.CoreMappingLrb";
  private static final CoreMappingLrb INSTANCE = new CoreMappingLrb();

  private CoreMappingLrb() {
    super("oracle.dmt.dataminer.core.dal.sql.mapping.CoreMappingLrb", CoreMappingLrb.class.getClassLoader());
  }

  public static ResourceBundle getBundle() {
    return INSTANCE.getResourceBundle();
  }

  public static String getString(String key) {
    return INSTANCE.getStringImpl(key);
  }

  /**
   * Same lookup as getString under a shorter name.
   */
  public static String get(String key) {
    return getString(key);
  }

  public static Image getImage(String key) {
    return INSTANCE.getImageImpl(key);
  }

  public static String format(String key, Object ... arguments) {
    return INSTANCE.formatImpl(key, arguments);
  }

  public static Icon getIcon(String key) {
    return INSTANCE.getIconImpl(key);
  }

  public static Integer getInteger(String key) {
    return INSTANCE.getIntegerImpl(key);
  }
}
