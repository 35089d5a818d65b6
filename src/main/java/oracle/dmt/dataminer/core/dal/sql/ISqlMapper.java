/*
 * Builds one T from the result set's current row; SqlMapper moves the cursor before each call.
 */
package oracle.dmt.dataminer.core.dal.sql;

import java.sql.ResultSet;

public interface ISqlMapper<T>
{
	T map(ResultSet resultSet) throws Exception;
}
