/*
 * Lists, in alphabetical order, each schema that owns a table or view the session can see, leaving
 * out the schema given to the constructor.
 */
package oracle.dmt.dataminer.core.dal.sql.queries.ds;

import java.sql.SQLException;

import oracle.dmt.dataminer.core.dal.sql.SqlQuery;
import oracle.dmt.dataminer.core.dal.sql.mapping.common.SqlStringMapper;
import oracle.jdbc.OraclePreparedStatement;

public class GetSchemasQuery extends SqlQuery<String, OraclePreparedStatement>
{
    private String actualSchema;

    public GetSchemasQuery (String actualSchema)
    {
        super(new SqlStringMapper());
        // Null is rejected only when assertions are enabled.
        assert actualSchema != null : "Schema cannot be null";
        this.actualSchema = actualSchema;
    }

    @Override
    protected String getSQLCommand()
    {
        // UNION removes owners found in both views, so each schema appears once. With a single
        // bind, NOT IN acts as not-equal.
        return
            "select SCHEMA FROM (\n" +
            "  select DISTINCT(OWNER) SCHEMA from all_tables\n" +
            "  where OWNER NOT IN (:owner_schema)\n" +
            "UNION \n" +
            " select DISTINCT(OWNER) SCHEMA from all_views\n" +
            " where OWNER NOT IN (:owner_schema))\n" +
            " ORDER BY SCHEMA";
    }

    @Override
    protected void setParameters(OraclePreparedStatement preparedStatement) throws SQLException
    {
        preparedStatement.setStringAtName("owner_schema", actualSchema);
    }

}
