/*
 * Reads the LAYER = 1 rows of a dependency table as name and value pairs, returning each
 * ATTRIBUTE_NAME_1 with its DEPENDENCY_VALUE. The query takes no bound parameters.
 */
package oracle.dmt.dataminer.core.dal.sql.queries.cf;

import java.sql.PreparedStatement;

import oracle.dmt.dataminer.core.dal.sql.mapping.common.SqlDefaultMapper;
import oracle.dmt.dataminer.core.dal.sql.queries.ParameterlessQuery;
import oracle.dmt.dataminer.core.model.common.NameValue;
import oracle.dmt.dataminer.core.utils.db.DbVersionHelper;
import oracle.javatools.util.Version;

public class GetWeightedDependencyQuery extends ParameterlessQuery<NameValue, PreparedStatement>
{    
    private String table;

    public GetWeightedDependencyQuery(Version dbVersion, String table)
    {
        super(dbVersion, new SqlDefaultMapper(NameValue.class));
        this.table = table;
        assert DbVersionHelper.isDB122Up(dbVersion) : "DB not supported";        
    }

    @Override
    protected String getSQLCommand()
	{
        // NAME and BIG_DECIMAL_VALUE are the column labels the default NameValue mapper receives,
        // and the table name is concatenated directly into the string.
        return  "SELECT ATTRIBUTE_NAME_1 as NAME, " +
                "DEPENDENCY_VALUE AS BIG_DECIMAL_VALUE " +
                "FROM " + table +
                " WHERE LAYER = 1";
    }
    
}
