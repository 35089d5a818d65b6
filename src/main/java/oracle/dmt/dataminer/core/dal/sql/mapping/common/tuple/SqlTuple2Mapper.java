/*
 * Reads columns 1 and 2 of each row into a Tuple2, typed by the two classes passed to the
 * constructor.
 */
package oracle.dmt.dataminer.core.dal.sql.mapping.common.tuple;

import java.sql.ResultSet;

import oracle.dmt.dataminer.core.model.common.queries.Tuple2;

public class SqlTuple2Mapper<F , S> extends SqlAbstractTupleMapper<Tuple2<F, S>> {
	
	public SqlTuple2Mapper(Class<F> first, Class<S> second) {
		super(first, second);
	}

	@SuppressWarnings("unchecked")
	@Override
	public Tuple2<F, S> map(ResultSet rs) throws Exception {
		Tuple2<F, S> tuple = new Tuple2<F, S>();
		// The cast is unchecked, so each constructor class must match its type parameter.
		tuple.setFirst((F)this.getValue(rs, this.first, 1));
		tuple.setSecond((S)this.getValue(rs, this.second, 2));
		return tuple;
	}
}
