/*
 * Reads columns 1 to 4 of each row into a Tuple4, typed by the classes passed to the constructor.
 */
package oracle.dmt.dataminer.core.dal.sql.mapping.common.tuple;

import java.sql.ResultSet;

import oracle.dmt.dataminer.core.model.common.queries.Tuple4;

public class SqlTuple4Mapper<F, S, T, FO> extends  SqlAbstractTupleMapper<Tuple4<F, S, T, FO>>{

	/**
	 * The base class stores only the first two element classes, so the third and fourth are kept
	 * here.
	 */
	private Class<T> third;
	private Class<FO> fourth;
	
	public SqlTuple4Mapper(Class<F> first, Class<S> second, Class<T> third, Class<FO> fourth) {
		super(first, second);
		this.third = third;
		this.fourth = fourth;
	}

	@SuppressWarnings("unchecked")
	@Override
	public Tuple4<F, S, T, FO> map(ResultSet rs) throws Exception {
		Tuple4<F, S, T, FO> tuple = new Tuple4<F, S, T, FO>();
		tuple.setFirst((F)this.getValue(rs, this.first, 1));
		tuple.setSecond((S)this.getValue(rs, this.second, 2));
		tuple.setThird((T)this.getValue(rs, this.third, 3));
		tuple.setFourth((FO)this.getValue(rs, this.fourth, 4));
		return tuple;
	}
}
