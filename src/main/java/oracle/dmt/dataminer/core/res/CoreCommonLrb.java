package oracle.dmt.dataminer.core.res;

import java.awt.Image;
import java.util.ResourceBundle;

import javax.swing.Icon;

import oracle.dbtools.raptor.utils.MessagesBase;

/**
 * Static access to the shared CoreCommonLrb bundle. Each constant's value is the lookup key. It
 * must match the bundle entry exactly, spelling included, so a constant's value cannot change
 * unless the bundle key changes with it. The constant names themselves may be renamed freely.
 */
public class CoreCommonLrb extends MessagesBase
{

	/**
	 * Constant for resource with key "TARGET".
	 */
	public static final String TARGET = "TARGET";

	/**
	 * Constant for resource with key "ADD".
	 */
	public static final String ADD = "ADD";

	/**
	 * Constant for resource with key "ALL".
	 */
	public static final String ALL = "ALL";

	/**
	 * Constant for resource with key "DETAILS".
	 */
	public static final String DETAILS = "DETAILS";

	/**
	 * Constant for resource with key "MSG_FILTER_ACTIVE".
	 */
	public static final String MSG_FILTER_ACTIVE = "MSG_FILTER_ACTIVE";

	/**
	 * Constant for resource with key "COLUMN".
	 */
	public static final String COLUMN = "COLUMN";

	/**
	 * Constant for resource with key "ITEMS".
	 */
	public static final String ITEMS = "ITEMS";

	/**
	 * Constant for resource with key "SETTINGS".
	 */
	public static final String SETTINGS = "SETTINGS";

	/**
	 * Constant for resource with key "VALUE".
	 */
	public static final String VALUE = "VALUE";

	/**
	 * Constant for resource with key "TABLE_UP".
	 */
	public static final String TABLE_UP = "TABLE_UP";

	/**
	 * Constant for resource with key "DATA_LENGTH".
	 */
	public static final String DATA_LENGTH = "DATA_LENGTH";

	/**
	 * Constant for resource with key "INVERSE".
	 */
	public static final String INVERSE = "INVERSE";

	/**
	 * Constant for resource with key "OWNER".
	 */
	public static final String OWNER = "OWNER";

	/**
	 * Constant for resource with key "SUMMARY".
	 */
	public static final String SUMMARY = "SUMMARY";

	/**
	 * Constant for resource with key "DESCENDING".
	 */
	public static final String DESCENDING = "DESCENDING";

	/**
	 * Constant for resource with key "FIND".
	 */
	public static final String FIND = "FIND";

	/**
	 * Constant for resource with key "SYNONYM_UP".
	 */
	public static final String SYNONYM_UP = "SYNONYM_UP";

	/**
	 * Constant for resource with key "ERROR".
	 */
	public static final String ERROR = "ERROR";

	/**
	 * Constant for resource with key "ID".
	 */
	public static final String ID = "ID";

	/**
	 * Constant for resource with key "DATA_TYPE".
	 */
	public static final String DATA_TYPE = "DATA_TYPE";

	/**
	 * Constant for resource with key "TYPE".
	 */
	public static final String TYPE = "TYPE";

	/**
	 * Constant for resource with key "IF".
	 */
	public static final String IF = "IF";

	/**
	 * Constant for resource with key "BOTH".
	 */
	public static final String BOTH = "BOTH";

	/**
	 * Constant for resource with key "DISABLE".
	 */
	public static final String DISABLE = "DISABLE";

	/**
	 * Constant for resource with key "ATTRIBUTE".
	 */
	public static final String ATTRIBUTE = "ATTRIBUTE";

	/**
	 * Constant for resource with key "MODEL_NAME".
	 */
	public static final String MODEL_NAME = "MODEL_NAME";

	/**
	 * Constant for resource with key "MAXIMUM".
	 */
	public static final String MAXIMUM = "MAXIMUM";

	/**
	 * Constant for resource with key "HINT".
	 */
	public static final String HINT = "HINT";

	/**
	 * Constant for resource with key "MAXIMUM_SHORT".
	 */
	public static final String MAXIMUM_SHORT = "MAXIMUM_SHORT";

	/**
	 * Constant for resource with key "LEVEL".
	 */
	public static final String LEVEL = "LEVEL";

	/**
	 * Constant for resource with key "ENABLE".
	 */
	public static final String ENABLE = "ENABLE";

	/**
	 * Constant for resource with key "VIEW_UP".
	 */
	public static final String VIEW_UP = "VIEW_UP";

	/**
	 * Constant for resource with key "WARNING".
	 */
	public static final String WARNING = "WARNING";

	/**
	 * Constant for resource with key "NAME".
	 */
	public static final String NAME = "NAME";

	/**
	 * Constant for resource with key "SELECTED".
	 */
	public static final String SELECTED = "SELECTED";

	/**
	 * Constant for resource with key "ITEM".
	 */
	public static final String ITEM = "ITEM";

	/**
	 * Constant for resource with key "MINING_TYPE".
	 */
	public static final String MINING_TYPE = "MINING_TYPE";

	/**
	 * Constant for resource with key "MSG_FILTER_NO_FILTER".
	 */
	public static final String MSG_FILTER_NO_FILTER = "MSG_FILTER_NO_FILTER";

	/**
	 * Constant for resource with key "MSG_OVERWRITE_FILE_WARNING".
	 */
	public static final String MSG_OVERWRITE_FILE_WARNING = "MSG_OVERWRITE_FILE_WARNING";

	/**
	 * Constant for resource with key "FEATURE".
	 */
	public static final String FEATURE = "FEATURE";

	/**
	 * Constant for resource with key "SOURCE".
	 */
	public static final String SOURCE = "SOURCE";

	/**
	 * Constant for resource with key "COUNT".
	 */
	public static final String COUNT = "COUNT";

	/**
	 * Constant for resource with key "THEN".
	 */
	public static final String THEN = "THEN";

	/**
	 * Constant for resource with key "LOCATION".
	 */
	public static final String LOCATION = "LOCATION";

	/**
	 * Constant for resource with key "NO".
	 */
	public static final String NO = "NO";

	/**
	 * Constant for resource with key "YES".
	 */
	public static final String YES = "YES";

	/**
	 * Constant for resource with key "ALGORITHM".
	 */
	public static final String ALGORITHM = "ALGORITHM";

	/**
	 * Constant for resource with key "GENERAL".
	 */
	public static final String GENERAL = "GENERAL";

	/**
	 * Constant for resource with key "COMMENT".
	 */
	public static final String COMMENT = "COMMENT";

	/**
	 * Constant for resource with key "OFF".
	 */
	public static final String OFF = "OFF";

	/**
	 * Constant for resource with key "MSG_FILTER_ERROR".
	 */
	public static final String MSG_FILTER_ERROR = "MSG_FILTER_ERROR";

	/**
	 * Constant for resource with key "MINIMUM".
	 */
	public static final String MINIMUM = "MINIMUM";

	/**
	 * Constant for resource with key "MINIMUM_SHORT".
	 */
	public static final String MINIMUM_SHORT = "MINIMUM_SHORT";

	/**
	 * Constant for resource with key "MSG_FILTER_DUPLICATE".
	 */
	public static final String MSG_FILTER_DUPLICATE = "MSG_FILTER_DUPLICATE";

	/**
	 * Constant for resource with key "REMOVE".
	 */
	public static final String REMOVE = "REMOVE";

	/**
	 * Constant for resource with key "ON".
	 */
	public static final String ON = "ON";

	/**
	 * Constant for resource with key "FILTER".
	 */
	public static final String FILTER = "FILTER";

	/**
	 * Constant for resource with key "METRIC".
	 */
	public static final String METRIC = "METRIC";

	/**
	 * Constant for resource with key "MODEL".
	 */
	public static final String MODEL = "MODEL";

	/**
	 * Constant for resource with key "AVAILABLE".
	 */
	public static final String AVAILABLE = "AVAILABLE";

	/**
	 * Constant for resource with key "ASCENDING".
	 */
	public static final String ASCENDING = "ASCENDING";

	/**
	 * Constant for resource with key "MSG_FILTER_INCOMPLET".
	 */
	public static final String MSG_FILTER_INCOMPLET = "MSG_FILTER_INCOMPLET";

	/**
	 * Constant for resource with key "APPLY".
	 */
	public static final String APPLY = "APPLY";

	/**
	 * Constant for resource with key "UNKNOWN".
	 */
	public static final String UNKNOWN = "UNKNOWN";

	/*
	 * The bundle name is fully qualified.
	 */
	private static final String BUNDLE_NAME = "oracle.dmt.dataminer.core.res.CoreCommonLrb";

	/*
	 * Singleton instance of CoreCommonLrb that manages access to the ResourceBundle.
	 */
	private static final CoreCommonLrb INSTANCE = new CoreCommonLrb();

	/*
	 * CoreCommonLrb private constructor.
	 * Singleton instance of CoreCommonLrb.  Caches ResourceBundle with the loader
	 *  associated with the CoreCommonLrb object.
	 */
	private CoreCommonLrb()
	{
		// Runs once, while the class initializes INSTANCE. BUNDLE_NAME is a compile-time constant,
		// so it is already set here whatever the field order. The bundle is resolved through this
		// class's loader, so the properties file must be visible to that loader under the fully
		// qualified name.
		super( BUNDLE_NAME, CoreCommonLrb.class.getClassLoader() );
	}

	/**
	 * Get the bundle.
	 * @return the cached lookup resource bundle.
	 */
	public static ResourceBundle getBundle()
	{
		// Every static accessor goes through INSTANCE, so all callers share one cached bundle.
		return INSTANCE.getResourceBundle();
	}

	/**
	 * Get the string for the key.
	 * @param key
	 * @return the string of the key.
	 */
	public static String getString( String key )
	{
		return INSTANCE.getStringImpl( key );
	}

	/*
	 * Get the string for the key.
	 * @param key
	 * @return the string of the key.
	 */
	public static String get( String key )
	{
		// Short alias of getString that returns the same value. Callers may use either.
		return getString( key );
	}

	/**
	 * Get the image for the key.
	 * @param key
	 * @return the image of the key.
	 */
	public static Image getImage( String key )
	{
		return INSTANCE.getImageImpl( key );
	}

	/**
	 * Get the string for the key and formats it with the arguments.
	 * @param key
	 * @param args
	 * @return the formatted string.
	 */
	public static String format( String key, Object... args )
	{
		// The key's text is the pattern, and args fill it in order.
		return INSTANCE.formatImpl( key, args );
	}

	/**
	 * Get the icon for the key.
	 * @param key
	 * @return the icon of the key.
	 */
	public static Icon getIcon( String key )
	{
		return INSTANCE.getIconImpl( key );
	}

	/**
	 * Reads the value for the key as an Integer rather than as text.
	 */
	public static Integer getInteger( String key )
	{
		return INSTANCE.getIntegerImpl( key );
	}
}
