/*
 * Specializes the GLM propensities query so that it returns whole rows, mapped to
 * AttributeBiCoefficient by GetAllPropensitiesMapper. The filter values, sort direction, sort
 * specs and row limit all go to the parent unchanged. The parent's SQL is then taken and its
 * COLUMNS placeholder is filled with "*".
 */
package oracle.dmt.dataminer.core.dal.sql.queries.clas.glm;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.dmt.dataminer.core.dal.sql.mapping.clas.glm.GetAllPropensitiesMapper;
import oracle.dmt.dataminer.core.model.common.build.AttributeBiCoefficient;
import oracle.dmt.dataminer.core.model.common.build.ModelDescriptor;
import oracle.dmt.dataminer.core.model.filter.SortSpec;
import oracle.dmt.dataminer.core.utils.StringUtils;
import oracle.javatools.util.Version;
import oracle.jdbc.OraclePreparedStatement;

/**
 * Retrieves GLM propensities of a trained model, selecting all columns.
 */
public class GetAllPropensitiesQuery extends GetPropensitiesQuery<AttributeBiCoefficient, OraclePreparedStatement> {

    public GetAllPropensitiesQuery(Version dbVersion, ModelDescriptor descriptor, Object value1, Object value2,
            boolean sortedDescending, List<SortSpec> sorting, Integer rowsLimit) {
        super(dbVersion, new GetAllPropensitiesMapper(dbVersion), descriptor, value1, value2, sortedDescending, sorting,
                rowsLimit);

        // A null limit passes this check, while 0 or a negative limit fails it when assertions are
        // enabled.
        assert (rowsLimit == null || rowsLimit.intValue() > 0) : "Fetch at least 1 row";
    }

    @Override
    public String getSQLCommand() {
        // The parent's SQL is expected to hold a COLUMNS placeholder, which is the only thing this
        // class changes.
        String parent = super.getSQLCommand();

        Map<String, String> replacements = new HashMap<>();
        replacements.put("COLUMNS", "*");

        return StringUtils.getReplacedString(parent, replacements);
    }

}
