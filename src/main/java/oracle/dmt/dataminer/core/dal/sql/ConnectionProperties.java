package oracle.dmt.dataminer.core.dal.sql;

/**
 * Enum representing a collection of the Connection's properties.
 *
 */
public enum ConnectionProperties {

	/**
	 * The connection isn't shared
	 */
	UNIQUE,
	/**
	 * Alter-session fixes are applied to the connection
	 */
	ALTER_SESSION_FIXES;
}
