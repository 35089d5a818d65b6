package oracle.dmt.dataminer.core.res;

import java.awt.Image;
import java.util.ResourceBundle;

import javax.swing.Icon;

import oracle.dbtools.raptor.utils.MessagesBase;

/**
 * Static access to the ClassLrb bundle. Every method delegates to one shared instance, created
 * when the class initializes.
 */
public class ClassLrb extends MessagesBase
{

	/**
	 * Constant for resource with key "TUNE_CRITERIA".
	 */
	public static final String TUNE_CRITERIA = "TUNE_CRITERIA";

	/*
	 * The bundle name is fully qualified.
	 */
	private static final String BUNDLE_NAME = "oracle.dmt.dataminer.core.res.ClassLrb";

	/*
	 * Singleton instance of ClassLrb that manages access to the ResourceBundle.
	 */
	private static final ClassLrb INSTANCE = new ClassLrb();

	/*
	 * ClassLrb private constructor.
	 * Singleton instance of ClassLrb.  Caches ResourceBundle with the loader
	 *  associated with the ClassLrb object.
	 */
	private ClassLrb()
	{
		// The bundle is looked up through the loader of this class, so the properties file must be
		// on that loader's path under BUNDLE_NAME.
		super( BUNDLE_NAME, ClassLrb.class.getClassLoader() );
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
