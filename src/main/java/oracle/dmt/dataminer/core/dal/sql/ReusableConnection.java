package oracle.dmt.dataminer.core.dal.sql;

import java.sql.Connection;

/**
 * A connection that may be shared by several users; it is handed back with
 * {@link oracle.dmt.dataminer.core.dal.ConnectionManager#releaseConnection(ReusableConnection)}.
 */
public interface ReusableConnection extends Connection {
}
