package oracle.dmt.dataminer.core.res;

import java.awt.Image;
import java.util.ResourceBundle;

import javax.swing.Icon;

import oracle.dbtools.raptor.utils.MessagesBase;

/**
 * Static access to the range-validation message bundle. The constants hold keys whose text is
 * taken from the bundle. A constant's value must match its bundle key exactly, or the lookup will
 * not find the message.
 */
public class CoreErrorsLrb extends MessagesBase
{

	/**
	 * Constant for resource with key "RANGE_ERROR_MIN_GT_MAX".
	 */
	public static final String RANGE_ERROR_MIN_GT_MAX = "RANGE_ERROR_MIN_GT_MAX";

	/**
	 * Constant for resource with key "RANGE_ERROR_POSITIVES".
	 */
	public static final String RANGE_ERROR_POSITIVES = "RANGE_ERROR_POSITIVES";

	/**
	 * Constant for resource with key "RANGE_ERROR_MIN_PCT".
	 */
	public static final String RANGE_ERROR_MIN_PCT = "RANGE_ERROR_MIN_PCT";

	/**
	 * Constant for resource with key "RANGE_ERROR_BOTH".
	 */
	public static final String RANGE_ERROR_BOTH = "RANGE_ERROR_BOTH";

	/**
	 * Constant for resource with key "RANGE_ERROR_MAX_PCT".
	 */
	public static final String RANGE_ERROR_MAX_PCT = "RANGE_ERROR_MAX_PCT";

	/*
	 * The bundle name is fully qualified.
	 */
	private static final String BUNDLE_NAME = "oracle.dmt.dataminer.core.res.CoreErrorsLrb";

	/*
	 * Singleton instance of CoreErrorsLrb that manages access to the ResourceBundle.
	 */
	private static final CoreErrorsLrb INSTANCE = new CoreErrorsLrb();

	/*
	 * CoreErrorsLrb private constructor.
	 * Singleton instance of CoreErrorsLrb.  Caches ResourceBundle with the loader
	 *  associated with the CoreErrorsLrb object.
	 */
	private CoreErrorsLrb()
	{
		// Called once, during class initialization. BUNDLE_NAME is a compile-time constant, so it
		// is set here even though INSTANCE is built in a static initializer. The bundle comes from
		// this class's loader.
		super( BUNDLE_NAME, CoreErrorsLrb.class.getClassLoader() );
	}

	/**
	 * Get the bundle.
	 * @return the cached lookup resource bundle.
	 */
	public static ResourceBundle getBundle()
	{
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
		// Short alias of getString that returns the same value.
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
		// Messages that need values, such as range bounds, go through here with args filling the
		// key's pattern.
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
	 * Reads the value for the key as an Integer.
	 */
	public static Integer getInteger( String key )
	{
		return INSTANCE.getIntegerImpl( key );
	}
}
