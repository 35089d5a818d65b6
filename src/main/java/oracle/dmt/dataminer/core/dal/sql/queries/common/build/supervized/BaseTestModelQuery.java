/*
 * Base for test-result queries that carry an optional partition. Subclasses read isPartitioned,
 * fixed at construction, and an id set later through setPartitionId.
 */
package oracle.dmt.dataminer.core.dal.sql.queries.common.build.supervized;

import java.sql.PreparedStatement;

import oracle.dmt.dataminer.core.dal.sql.SqlMapper;
import oracle.dmt.dataminer.core.dal.sql.SqlQuery;
import oracle.dmt.dataminer.core.model.common.build.partition.CompareMode;
import oracle.dmt.dataminer.core.utils.StringUtils;
import oracle.javatools.util.Version;

public abstract class BaseTestModelQuery<T, V extends PreparedStatement> extends SqlQuery<T, V>{

    private boolean isPartitioned;

    private String partitionId;

    public BaseTestModelQuery(Version dbVersion, SqlMapper<T> mapper, CompareMode compareMode) {
        super(dbVersion, mapper);
        // Any mode other than NOT_PARTITIONED, null included, counts as partitioned.
        isPartitioned = !CompareMode.NOT_PARTITIONED.equals(compareMode);
    }

    public void setPartitionId(String partitionId){
        // Empty input is stored as null, so subclasses need only a null check.
        this.partitionId = StringUtils.isNotEmpty(partitionId) ? partitionId : null;
    }

    protected String getPartitionId() {
        return partitionId;
    }

    protected boolean isPartitioned() {
        return isPartitioned;
    }
}
