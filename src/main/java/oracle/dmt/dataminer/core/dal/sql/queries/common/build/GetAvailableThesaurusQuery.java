/*
 * Lists the thesaurus names known to Oracle Text, with one String per row and no bind parameters.
 */
package oracle.dmt.dataminer.core.dal.sql.queries.common.build;

import oracle.dmt.dataminer.core.dal.sql.mapping.common.SqlStringMapper;
import oracle.dmt.dataminer.core.dal.sql.queries.ParameterlessQuery;
import oracle.javatools.util.Version;
import oracle.jdbc.OraclePreparedStatement;

public class GetAvailableThesaurusQuery extends ParameterlessQuery<String, OraclePreparedStatement> {

	public GetAvailableThesaurusQuery(Version dbVersion) {
		super(dbVersion, new SqlStringMapper());
	}
	
	@Override
	public String getSQLCommand() {
		// The statement has no binds, which is why the parameterless base class is enough.
		return "Select THS_NAME from CTX_THESAURI";
	}
}
