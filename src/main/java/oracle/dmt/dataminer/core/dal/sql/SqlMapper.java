/*
 * Base class for ResultSet mappers. Subclasses implement map for the current row, while mapOne and
 * mapAll move the cursor themselves and call map once per row. dbVersion is kept for subclasses
 * and stays null under the no-argument constructor.
 */
package oracle.dmt.dataminer.core.dal.sql;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.dmt.dataminer.core.dal.Mapper;
import oracle.dmt.dataminer.core.utils.DebugTimer;
import oracle.javatools.util.Version;

public abstract class SqlMapper<T> implements Mapper<T, ResultSet>, ISqlMapper<T>{

    private static final Logger LOGGER = Logger.getLogger(SqlMapper.class.getName());
    protected Version dbVersion;
    
    public SqlMapper(){
    }

	public SqlMapper(Version dbVersion) {
		this.dbVersion = dbVersion;
	}
	
    @Override
    public T mapOne(ResultSet funcInput) throws Exception {
        T result = null;
        // Reads at most the first row: an empty result gives null, and any further rows are left
        // unread.
        if(funcInput.next()){
            result = map(funcInput);
        }
        return result;
    }

    @Override
    public List<T> mapAll(ResultSet funcInput) throws Exception{
        DebugTimer timer = new DebugTimer().start();
        List<T> list = new ArrayList<>();
        // Calling next() before each map puts the cursor on a new row; an empty result set yields
        // an empty, mutable list, never null.
        while(funcInput.next()){
            list.add(map(funcInput));
        }
        timer.stop();
        LOGGER.log(Level.FINER, "Mapping all objects took: {0} miliseconds", timer.getElapsedTime());
        return list;
    }
}
