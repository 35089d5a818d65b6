/*
 * Reads columns 1 to 3 of each row into a Tuple3, typed by the classes passed to the constructor.
 */
package oracle.dmt.dataminer.core.dal.sql.mapping.common.tuple;

import java.sql.ResultSet;

import oracle.dmt.dataminer.core.model.common.queries.Tuple3;

public class SqlTuple3Mapper<F , S, T> extends SqlAbstractTupleMapper<Tuple3<F, S, T>> {
	
	/**
	 * Kept here because the base class stores only the first two element classes.
	 */
	private Class<T> third;
	
	public SqlTuple3Mapper(Class<F> first, Class<S> second, Class<T> third) {
		super(first, second);
		this.third = third;
	}

	@SuppressWarnings("unchecked")
	@Override
	public Tuple3<F, S, T> map(ResultSet rs) throws Exception {
		Tuple3<F, S, T> tuple = new Tuple3<F, S, T>();
		tuple.setFirst((F)this.getValue(rs, this.first, 1));
		tuple.setSecond((S)this.getValue(rs, this.second, 2));
		tuple.setThird((T)this.getValue(rs, this.third, 3));
		return tuple;
	}
}
