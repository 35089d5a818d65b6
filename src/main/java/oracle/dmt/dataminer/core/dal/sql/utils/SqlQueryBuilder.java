package oracle.dmt.dataminer.core.dal.sql.utils;

import oracle.javatools.util.Version;

/**
 * Sql building process
 */
public abstract class SqlQueryBuilder<T> {

    /**
     * {@link Version} of the current client database 
     */
    protected Version _dbVersion;
    
    /**
     * Constructor
     * 
     * @param dbVersion {@link Version} of the current client database
     */
    public SqlQueryBuilder(final Version dbVersion) {
        // Assertions only run when the JVM has them enabled. Otherwise a null version is stored as
        // is and returned by getDBVersion.
        assert dbVersion != null : "Database Version Cannot be Null."; 
        
        this._dbVersion = dbVersion;
    }
    
    /**
     * Get the DB {@link Version} of the current client connection
     * 
     * @return the database version
     */
    public Version getDBVersion() {
        return this._dbVersion;
    }
    
    /**
     * Return the resulting sql
     * @return the built result
     */
    public abstract T build();
}
