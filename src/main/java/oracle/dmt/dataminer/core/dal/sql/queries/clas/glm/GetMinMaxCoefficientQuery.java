/*
 * Builds the SQL that returns the smallest and largest coefficient of a GLM model, using the
 * standardized coefficient where it is not null, and maps the result to a Double[]. The template's
 * TABLE and PARTITION placeholders are filled by one of two private builders chosen by the
 * database version. setParameters repeats the same version check, so the bind it sets (:model or
 * :pname) matches the placeholder the chosen SQL contains.
 */
package oracle.dmt.dataminer.core.dal.sql.queries.clas.glm;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import oracle.dmt.dataminer.core.dal.sql.mapping.common.SqlDoubleArrayMapper;
import oracle.dmt.dataminer.core.dal.sql.queries.SqlBaseModelQuery;
import oracle.dmt.dataminer.core.dal.sql.utils.SqlUtils;
import oracle.dmt.dataminer.core.model.common.build.ModelDescriptor;
import oracle.dmt.dataminer.core.utils.StringUtils;
import oracle.dmt.dataminer.core.utils.db.DbVersionHelper;
import oracle.javatools.util.Version;
import oracle.jdbc.OraclePreparedStatement;

public class GetMinMaxCoefficientQuery extends SqlBaseModelQuery<Double[], OraclePreparedStatement> {

    public GetMinMaxCoefficientQuery(Version dbVersion, ModelDescriptor model) {
        super(dbVersion, new SqlDoubleArrayMapper(), model);
    }

    @Override
    public String getSQLCommand() {
        // nvl keeps std_coefficient and falls back to coefficient only when it is null, so a row
        // with std_coefficient null and coefficient 0.4 counts as 0.4. Rows whose attribute_name
        // is null take no part in MIN or MAX.
        String query = "WITH base_query AS\n"
                       + "  (SELECT attribute_name, nvl(t.std_coefficient, t.coefficient) coefficient\n"
                       + "   FROM {$TABLE} t \n"
                       + "   {$PARTITION})\n"
                       + "SELECT MIN(coefficient) minimum_coefficient, MAX(coefficient) maximum_coefficient \n" +
                       "FROM base_query\n" +
                       "WHERE attribute_name is not null";

        // getSQLCommand and setParameters must make this same choice, or the SQL would contain a
        // bind name the statement never receives.
        return DbVersionHelper.isDB122Up(dbVersion) ? getSqlCommand122Up(query) : getSqlCommandOriginal(query);
    }
    
    private String getSqlCommandOriginal(String query) 
    {
        // Before 12.2 the details come from a table function that takes the model name through
        // :model, and no partition filter applies.
        String tableString = 
            "TABLE(dbms_data_mining.get_model_details_glm( :model ))";
        String partitionString = "";
        
        Map<String, CharSequence> map = new HashMap<>();
        map.put("TABLE", tableString);
        map.put("PARTITION", partitionString);

        return StringUtils.getReplacedString(query, map);
    }
    
    private String getSqlCommand122Up(String query) 
    {
        String tableString = getViewName("DM$VD");
        // Only partitioned models get a filter; otherwise every row of the DM$VD view is read.
        String partitionString = isPartitioned()
            ? "WHERE PARTITION_NAME = :pname" : "";
        
        Map<String, CharSequence> map = new HashMap<>();
        map.put("TABLE", tableString);
        map.put("PARTITION", partitionString);

        return StringUtils.getReplacedString(query, map);
    }

    @Override
    public void setParameters(OraclePreparedStatement statement) throws SQLException
	{
        // On 12.2 and later the partition id goes to :pname; older versions pass the qualified
        // model name to :model for the table function.
        if (DbVersionHelper.isDB122Up(dbVersion)) {
            SqlUtils.setStringAtName(statement, "pname", getPartitionId());
        }
        else
            SqlUtils.setStringAtName(statement, "model",getQualifiedName());
	}
}
