package oracle.dmt.dataminer.core.dal.sql.queries.metadata;

import oracle.dmt.dataminer.core.dal.sql.mapping.common.SqlBooleanMapper;
import oracle.dmt.dataminer.core.dal.sql.queries.ParameterlessQuery;
import oracle.jdbc.OraclePreparedStatement;

/**
 * This query is to tell you whether the current database is a multi-byte database
 */
public class GetIsMultiByteDatabaseQuery
  extends ParameterlessQuery<Boolean, OraclePreparedStatement> {
  public GetIsMultiByteDatabaseQuery() {
    super(new SqlBooleanMapper());
  }

  @Override
  protected String getSQLCommand() {
    char chinese = (char)233;  // a non-ASCII character
    
    // In a multi-byte character set this non-ASCII character takes more bytes than characters, so
    // lengthb exceeds length and the query returns 1. Otherwise it returns 0.
    return "select case when ( lengthb('" + String.valueOf(chinese) + "') > length('" + String.valueOf(chinese) + "') ) \n" 
                  + "then 1 else 0 end \n"
                  + "from dual";
  }
}
