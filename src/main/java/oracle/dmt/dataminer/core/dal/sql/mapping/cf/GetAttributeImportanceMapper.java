/*
 * Turns one attribute-importance row into a Statistics object. Name, rank and importance come from
 * the row, and the attribute type comes from a name-keyed map that is stored at construction and
 * read once per row.
 */
package oracle.dmt.dataminer.core.dal.sql.mapping.cf;

import java.sql.ResultSet;
import java.util.Map;

import oracle.dmt.dataminer.core.dal.sql.SqlMapper;
import oracle.dmt.dataminer.core.model.cf.Statistics;

public class GetAttributeImportanceMapper extends SqlMapper<Statistics>{
    private Map<String, String> attrTypeLookupMap;

    public GetAttributeImportanceMapper(Map<String, String> attrTypeMap)
    {
        attrTypeLookupMap = attrTypeMap;
    }

    @Override
    public Statistics map(ResultSet rs) throws Exception {

        String name = rs.getString("ATTRIBUTE_NAME");
        // getInt returns 0 for SQL NULL, so rank is never null here despite the Integer type.
        Integer rank = rs.getInt("RANK");
        Double importance = rs.getDouble("IMPORTANCE_VALUE");

        Statistics statistics = new Statistics();
        statistics.setName(name);
        // Type is null when the name is not a key of the lookup map, and a null map makes this
        // line throw NullPointerException.
        statistics.setType(attrTypeLookupMap.get(name));
        statistics.setRank(rank);
        statistics.setImportance(importance);

        return statistics;
    }
}
