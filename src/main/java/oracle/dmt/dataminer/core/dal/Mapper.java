/*
 * Turns one input into a single mapped value or a list of values.
 */
package oracle.dmt.dataminer.core.dal;

import java.util.List;

public interface Mapper<T, S> {

 T mapOne(S funcInput) throws Exception;

 List<T> mapAll(S funcInput) throws Exception;
}
