/*
 * Reads the column definitions of one table from the ALL_TAB_COLUMNS dictionary view, filtered by
 * owner and table name. The mapper turns each result row into a ColumnDataRow. getSQLCommand
 * builds the text, and setParameters binds the stored schema and table under the names OWNER and
 * TABLE_NAME.
 */
package oracle.dmt.dataminer.core.dal.sql.queries.metadata;

import java.sql.SQLException;

import oracle.dmt.dataminer.core.dal.sql.SqlQuery;
import oracle.dmt.dataminer.core.dal.sql.builder.Conditional;
import oracle.dmt.dataminer.core.dal.sql.builder.SqlBuilder;
import oracle.dmt.dataminer.core.dal.sql.mapping.metadata.GetTableColumnDefinitionMapper;
import oracle.dmt.dataminer.core.model.common.ColumnDataRow;
import oracle.dmt.dataminer.core.model.common.DBTableColumns;
import oracle.jdbc.OraclePreparedStatement;

public class GetTableColumnDefinitionQuery
  extends SqlQuery<ColumnDataRow, OraclePreparedStatement> {

  private String _schema, _tableName;

  public GetTableColumnDefinitionQuery(final String schema, final String tablename) {
    super(new GetTableColumnDefinitionMapper());

    _schema = schema;
    _tableName = tablename;
  }

  @Override
  protected String getSQLCommand() {
    return new SqlBuilder().select("COLUMN_NAME", "DATA_TYPE", "DATA_LENGTH",  "DATA_PRECISION", "DATA_SCALE", "COLUMN_ID").from(DBTableColumns.ALL_TAB_COLUMNS.name()).where(Conditional.equals("OWNER",_schema),Conditional.equals("TABLE_NAME",_tableName)).toString();
  }

  /**
   * The bind names here must match the names used in the WHERE conditions built by getSQLCommand,
   * or the values would not reach the query.
   */
  @Override
  protected void setParameters(final OraclePreparedStatement ops) throws SQLException {
    ops.setStringAtName(
      "OWNER", _schema);
    ops.setStringAtName(
      "TABLE_NAME", _tableName);
  }
}
