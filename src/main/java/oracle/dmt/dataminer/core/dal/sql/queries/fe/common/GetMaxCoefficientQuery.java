/*
 * Finds the largest coefficient of a model within its partition, returned as one Double. The
 * coefficient column and source come from the superclass methods for the given model type. The
 * built statement then has its {$SCHEMA} and {$MODEL_NAME} placeholders replaced with the model's
 * schema and name, and setParameters binds the partition id.
 */
package oracle.dmt.dataminer.core.dal.sql.queries.fe.common;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import oracle.dmt.dataminer.core.dal.sql.builder.Aggregate;
import oracle.dmt.dataminer.core.dal.sql.builder.Conditional;
import oracle.dmt.dataminer.core.dal.sql.builder.SqlBuilder;
import oracle.dmt.dataminer.core.dal.sql.mapping.common.SqlDoubleMapper;
import oracle.dmt.dataminer.core.dal.sql.utils.SqlUtils;
import oracle.dmt.dataminer.core.model.common.build.ModelDescriptor;
import oracle.dmt.dataminer.core.utils.StringUtils;
import oracle.dmt.dataminer.workflow.xmlschema.ModelType;
import oracle.javatools.util.Version;
import oracle.jdbc.internal.OraclePreparedStatement;

public class GetMaxCoefficientQuery extends AbstractCoefficientQuery<Double, OraclePreparedStatement> {

    public GetMaxCoefficientQuery(Version version, ModelDescriptor modelDescriptor, Class<? extends ModelType> modelType) {
        super(version, new SqlDoubleMapper(), modelDescriptor, modelType);
    }

    @Override
    protected String getSQLCommand() {
        String column = getCoefficientColumn();
        String table = getCoefficientsSource();

        // The partition filter uses Conditional.equalsOrNull, and setParameters must bind under
        // the same PARTITION_NAME name.
        SqlBuilder builder = new SqlBuilder().select(Aggregate.MAX.toString(column)).from(table).where(Conditional.equalsOrNull("PARTITION_NAME", getPartitionId()));

        // Substitution runs on the finished text, so placeholders inside the source returned by
        // getCoefficientsSource are filled with the model's schema and name.
        Map<String, String> replaceStrings = new HashMap<>();
        replaceStrings.put("SCHEMA", getSchema());
        replaceStrings.put("MODEL_NAME", getModelName());
        return StringUtils.getReplacedString(builder.toString(), replaceStrings);
    }

    @Override
    protected void setParameters(OraclePreparedStatement statement) throws SQLException {
        // This is the only bind; the model itself is named through substituted text, not through a
        // parameter.
        SqlUtils.setStringAtName(statement, "PARTITION_NAME", getPartitionId());
    }

}
