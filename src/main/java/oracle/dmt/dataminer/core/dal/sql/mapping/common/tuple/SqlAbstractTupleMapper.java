/*
 * Base for mappers that read the leading result-set columns by position into tuple elements, using
 * the element classes stored by the constructor.
 */
package oracle.dmt.dataminer.core.dal.sql.mapping.common.tuple;

import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.dmt.dataminer.core.dal.sql.SqlMapper;
import oracle.dmt.dataminer.core.model.common.queries.Tuple2;

public abstract class SqlAbstractTupleMapper <T extends Tuple2> extends SqlMapper<T>{
	
	protected Class first;
	protected Class second;
	
	public SqlAbstractTupleMapper(Class first, Class second) {
		this.first = first;
		this.second = second;
	}
	
	/**
	 * Only String, Double and Integer are handled. For any other class it returns null, with an
	 * assertion failure only when assertions are enabled. A SQL NULL becomes 0 for Double and
	 * Integer.
	 */
	protected Object getValue(ResultSet rs, Class<?> type, int pos) throws SQLException {
		Object value = null;
		if(String.class.equals(type)) {
			value = rs.getString(pos);
		} else if(Double.class.equals(type)) {
			value = rs.getDouble(pos);
		} else if(Integer.class.equals(type)) {
			value = rs.getInt(pos);
		} else {
			assert false: "Add the handler for the type:" + type; 
		}
		return value;
	}
}
