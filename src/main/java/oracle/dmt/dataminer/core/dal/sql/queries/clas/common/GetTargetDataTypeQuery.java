/*
 * Looks up the SQL data type of a classification model's target attribute. Two one-row subqueries
 * read the target attribute name and the model name from a performance table, taken from rows
 * whose metric_name is TARGET_ATTRIBUTE and MODEL_NAME. Double quotes are stripped from the model
 * name, and the result is joined to all_mining_model_attributes for the given owner. The table
 * name goes into the SQL text, the schema is bound as :schema, and SqlStringMapper reads the
 * single data_type column.
 */
package oracle.dmt.dataminer.core.dal.sql.queries.clas.common;

import java.sql.SQLException;

import oracle.dmt.dataminer.core.dal.sql.SqlQuery;
import oracle.dmt.dataminer.core.dal.sql.mapping.common.SqlStringMapper;
import oracle.dmt.dataminer.core.utils.StringUtils;
import oracle.jdbc.OraclePreparedStatement;

public class GetTargetDataTypeQuery extends SqlQuery<String, OraclePreparedStatement> {

    private String performanceTable;
    private String schema;

    public GetTargetDataTypeQuery(String schema, String performanceTable) {
        super(new SqlStringMapper());

        this.schema = schema;
        this.performanceTable = performanceTable;
    }
    
    /**
     * The two subqueries are cross joined, so if either metric row is missing the query returns no
     * row.
     */
    private static String QUERY = "WITH target as \n" + 
            " (SELECT metric_varchar_value target_attr \n" + 
            "  FROM {$TABLE} where metric_name = 'TARGET_ATTRIBUTE'), \n" + 
            "MODEL as \n" + 
            " (SELECT replace(metric_varchar_value,'\"') model_name   FROM {$TABLE} where metric_name = 'MODEL_NAME') \n" + 
            "SELECT a.data_type \n" + 
            "FROM all_mining_model_attributes a, target b, model c  \n" + 
            "WHERE a.owner = :schema AND a.model_name = c.model_name AND a.attribute_name = b.target_attr";

    @Override
    protected String getSQLCommand() {
        // The table name is spliced into the text because JDBC cannot bind identifiers, only
        // values.
        return StringUtils.getReplacedString(QUERY, this.performanceTable);
    }

    @Override
    protected void setParameters(OraclePreparedStatement statement) throws SQLException {
        //set the schema name in the statement
        statement.setStringAtName("schema", schema);
    }

}
