/*
 * Reads attribute importance rows (name, importance value and rank) from the given table, ordered
 * by rank, with one attribute excluded. The SQL is built with SqlBuilder using a not-equals
 * condition on ATTRIBUTE_NAME. setParameters then binds that attribute's name to the
 * ATTRIBUTE_NAME parameter. Each row becomes a Statistics through a mapper built from the caller's
 * column map.
 */
package oracle.dmt.dataminer.core.dal.sql.queries.cf;

import java.sql.SQLException;
import java.util.Map;

import oracle.dmt.dataminer.core.dal.sql.SqlQuery;
import oracle.dmt.dataminer.core.dal.sql.builder.Conditional;
import oracle.dmt.dataminer.core.dal.sql.builder.SqlBuilder;
import oracle.dmt.dataminer.core.dal.sql.mapping.cf.GetAttributeImportanceMapper;
import oracle.dmt.dataminer.core.dal.sql.utils.SqlUtils;
import oracle.dmt.dataminer.core.model.cf.Statistics;
import oracle.dmt.dataminer.workflow.xmlschema.AttributeType;
import oracle.javatools.util.Version;
import oracle.jdbc.OraclePreparedStatement;

public class GetAttributeImportanceQuery extends SqlQuery<Statistics, OraclePreparedStatement>
{
    private String          attrImportanceTable;
    private AttributeType   attribute;

    public GetAttributeImportanceQuery(Version dbVersion, String attributeImportanceTable, AttributeType attribute,
        Map<String, String> columnMap)
    {
        super(dbVersion, new GetAttributeImportanceMapper(columnMap));

        this.attrImportanceTable = attributeImportanceTable;
        this.attribute = attribute;
    }

    @Override
    protected String getSQLCommand()
    {
        // The excluded attribute is handed to the condition here, and its name is bound separately
        // in setParameters.
        return new SqlBuilder()
                        .select("ATTRIBUTE_NAME", "IMPORTANCE_VALUE", "RANK")
                        .from(attrImportanceTable)
                        .where(Conditional.notEquals("ATTRIBUTE_NAME", attribute))
                        .orderBy("RANK")
                        .toString();
    }

    @Override
    protected void setParameters(oracle.jdbc.OraclePreparedStatement statement) throws SQLException
    {
        // The name is bound only for a non-null attribute; with null, this method binds nothing.
        if (attribute != null)
        {
            SqlUtils.setStringAtName(statement, "ATTRIBUTE_NAME", attribute.getName()); 
        }
    }
}
