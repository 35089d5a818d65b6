/*
 * Base class for the SQL queries that SqlDataAccessObject runs. Subclasses supply the SQL text and
 * bind parameters onto a statement of type V, and the mapper held here turns results into T.
 * SqlDataAccessObject reads V by reflection; OracleCallableStatement there makes it use
 * prepareCall instead of prepareStatement.
 */
package oracle.dmt.dataminer.core.dal.sql;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import oracle.dmt.dataminer.core.dal.Query;
import oracle.javatools.util.Version;

public abstract class SqlQuery<T, V extends PreparedStatement> implements Query<T>{
    protected SqlMapper<T> _mapper;
    protected Version dbVersion;
    
    public SqlQuery(SqlMapper<T> mapper){
        _mapper = mapper;
    }
    
    public SqlQuery(Version dbVersion, SqlMapper<T> mapper){
    	this.dbVersion = dbVersion;
    	_mapper = mapper;
    }

    @Override
    public SqlMapper<T> getMapper(){
        return _mapper;
    }

    /**
     * Lets a subclass replace the mapper after construction; the DAO reads it through getMapper
     * only after execution.
     */
    protected void setMapper(SqlMapper<T> mapper){
        _mapper = mapper;
    }
    
    @Override
    public String toString(){
        // Returns the SQL text, so logging a query prints its statement.
        return getSQLCommand();
    }

    protected abstract void setParameters(V statement) throws SQLException;
    protected abstract String getSQLCommand();
}
