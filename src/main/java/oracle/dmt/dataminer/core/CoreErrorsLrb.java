/*
 * Static access point for the core error messages. Every public static method forwards to one
 * private instance that is built from the bundle name and this class's class loader. The two
 * public constants are keys to pass to getString or format.
 */
package oracle.dmt.dataminer.core;

import java.awt.Image;
import java.util.ResourceBundle;

import javax.swing.Icon;

import oracle.dbtools.raptor.utils.MessagesBase;

public class CoreErrorsLrb extends MessagesBase {

	public static final String SORT_ATTRIBUTE_NAME_ERROR = "SORT_ATTRIBUTE_NAME_ERROR";
	public static final String MODEL_SETTINGS_VIEWER_FAILURE_TITLE = "MODEL_SETTINGS_VIEWER_FAILURE_TITLE";

	private static final String BUNDLE_NAME = "oracle.dmt.dataminer.core.CoreErrorsLrb";
	/**
	 * Created eagerly when the class loads, so every static accessor works without any setup call.
	 */
	private static final CoreErrorsLrb INSTANCE = new CoreErrorsLrb();

	private CoreErrorsLrb() {
		super(BUNDLE_NAME, CoreErrorsLrb.class.getClassLoader());
	}

	public static ResourceBundle getBundle() {
		return INSTANCE.getResourceBundle();
	}

	public static String getString(String key) {
		return INSTANCE.getStringImpl(key);
	}

	/**
	 * Alias of getString; both return the same value for the same key.
	 */
	public static String get(String str) {
		return getString(str);
	}

	public static Image getImage(String key) {
		return INSTANCE.getImageImpl(key);
	}

	public static String format(String key, Object... params) {
		return INSTANCE.formatImpl(key, params);
	}

	public static Icon getIcon(String key){
		return INSTANCE.getIconImpl(key);
	}

	public static Integer getInteger(String key){
		return INSTANCE.getIntegerImpl(key);
	}
}
