package oracle.dmt.dataminer.core.dal.sql.queries.metadata;

import java.sql.SQLException;

import oracle.dmt.dataminer.core.dal.sql.SqlQuery;
import oracle.dmt.dataminer.core.dal.sql.builder.Conditional;
import oracle.dmt.dataminer.core.dal.sql.builder.SqlBuilder;
import oracle.dmt.dataminer.core.dal.sql.mapping.metadata.GetTableColumnsDataTypeMapper;
import oracle.dmt.dataminer.core.dal.sql.utils.SqlUtils;
import oracle.dmt.dataminer.core.model.common.DBTableColumns;
import oracle.javatools.util.Pair;
import oracle.jdbc.OraclePreparedStatement;

/**
 * Query for Table Columns Data Type.
 */
public class GetTableColumnsDataTypeQuery
  extends SqlQuery<Pair<String, String>, OraclePreparedStatement> {

  /**
   * _columnName stays null until setColumnName is called. Schema and table are always set by the
   * constructor.
   */
  private String _schema,_tableName,_columnName;
  
  /**
   * Constructor.
   *
   * @param schema    Schema to filter by
   * @param tableName Table name to filter by
   */
  public GetTableColumnsDataTypeQuery(final String schema, final String tableName) {
    super(new GetTableColumnsDataTypeMapper());
    _schema = schema;
    _tableName = tableName;
  }
  
  /**
   * Set the column name to filter by
   *
   * @param columnName Table's Column Name
   * @return Ref to this
   */
  public GetTableColumnsDataTypeQuery setColumnName(final String columnName) {
    // This is optional and may be null. Returning this lets the call be chained right after the
    // constructor.
    _columnName = columnName;
    
    return this;
  }

  /**
   * SQL Statement
   */
  @Override
  protected String getSQLCommand() {
    return new SqlBuilder().select("COLUMN_NAME", "DATA_TYPE").from(DBTableColumns.ALL_TAB_COLUMNS.name()).where(Conditional.equals("OWNER",_schema),Conditional.equals("TABLE_NAME",_tableName),Conditional.equals("COLUMN_NAME",_columnName)).toString();
  }

  /**
   * Set the parameters for execution
   *
   * @throws SQLException
   */
  @Override
  protected void setParameters(final OraclePreparedStatement ops) throws SQLException {
    // Owner and table are bound unconditionally, with the same names as in getSQLCommand.
    ops.setStringAtName(
      "OWNER", _schema);
    ops.setStringAtName(
      "TABLE_NAME", _tableName);
    // Unlike owner and table, the column name goes through SqlUtils.setStringAtName. When it is
    // null, nothing is bound for COLUMN_NAME.
    SqlUtils.setStringAtName(
      ops, "COLUMN_NAME", _columnName);
  }

}
