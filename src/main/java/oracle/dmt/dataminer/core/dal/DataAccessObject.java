/*
 * Contract for reading mapped results from a Query and for running write commands. Writes take a
 * Query<Void> and return an int count.
 */
package oracle.dmt.dataminer.core.dal;

import java.util.List;
import java.util.Optional;

public interface DataAccessObject{

    <T> List<T> readItems(Query<T> query) throws ODMrDAOException;

    <T> List<T> readItems(Query<T> query, int startIndex, int endIndex) throws ODMrDAOException;

    <T> Optional<T> readItem(Query<T> query) throws ODMrDAOException;

    int insert(Query<Void> cmd) throws ODMrDAOException;

    int update(Query<Void> cmd) throws ODMrDAOException;

    int delete(Query<Void> cmd) throws ODMrDAOException;
}
