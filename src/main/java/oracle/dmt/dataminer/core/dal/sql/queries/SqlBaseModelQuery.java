/*
 * Base for queries against one mining model, keeping its ModelDescriptor and handing subclasses
 * its schema, name, qualified name and partition data. setPartitionId writes into that same
 * descriptor, so the change is visible to every holder of the object.
 */
package oracle.dmt.dataminer.core.dal.sql.queries;

import java.sql.PreparedStatement;

import oracle.dmt.dataminer.core.dal.sql.SqlMapper;
import oracle.dmt.dataminer.core.dal.sql.SqlQuery;
import oracle.dmt.dataminer.core.model.common.build.ModelDescriptor;
import oracle.javatools.util.Version;

public abstract class SqlBaseModelQuery<T, V extends PreparedStatement> extends SqlQuery<T, V> {
    
    private ModelDescriptor model;

    public SqlBaseModelQuery(Version minimalSupportedVersion, SqlMapper<T> mapper, ModelDescriptor model) {
        super(minimalSupportedVersion, mapper);
        this.model = model;
    }
    
    public void setPartitionId(String partitionId) {
        this.model.setPartitionId(partitionId);
    }

    /**
     * Prefixes the model name and adds the schema only when one is set; for schema "S", prefix
     * "V_" and model "M1" it gives "S.V_M1", and without a schema "V_M1".
     */
    protected String getViewName(String prefix) {
        String result = null;
        if (model.getSchema() != null) {
            result = String.format("%s.%s%s", model.getSchema(), prefix, model.getName());
        }
        else {
            result = String.format("%s%s", prefix, model.getName());
        }
        return result;
    }

    protected String getSchema() {
        return model.getSchema();
    }

    protected String getModelName() {
        return model.getName();
    }

    protected String getQualifiedName() {
        return model.getQualifiedName();
    }

    protected boolean isPartitioned() {
        return model.isPartitioned();
    }
    
    protected String getPartitionId() {
        return model.getPartitionId();
    }

}
