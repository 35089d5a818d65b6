/*
 * Checks whether a mining model's cost matrix has rows by counting what
 * DBMS_DATA_MINING.GET_MODEL_COST_MATRIX returns, with the Integer result read through
 * SqlIntegerMapper. The partitioned flag set at construction picks one of two SQL texts, and
 * setParameters must bind exactly the placeholders of the chosen text.
 */
package oracle.dmt.dataminer.core.dal.sql.queries.clas.common;

import java.sql.SQLException;

import oracle.dmt.dataminer.core.dal.sql.SqlQuery;
import oracle.dmt.dataminer.core.dal.sql.mapping.common.SqlIntegerMapper;
import oracle.dmt.dataminer.core.utils.StringUtils;
import oracle.javatools.util.Version;
import oracle.jdbc.OraclePreparedStatement;

/**
 * SQL Query for checking whether the cost matrix exists.
 */
public class CostMatrixExistsQuery extends SqlQuery<Integer, OraclePreparedStatement> {
    /**
     * Chooses the SQL form in getSQLCommand and the set of binds in setParameters, so both methods
     * stay in step.
     */
    boolean _isPartitioned;
    String _schema;
    String _modelName;
    String _qualifiedName;

    public CostMatrixExistsQuery(Version dbVersion,  boolean isPartitioned, String schema, String modelName) {
        super(dbVersion, new SqlIntegerMapper());
        _schema = schema;
        _modelName = modelName;
        // Built once here and bound to QUALIFIED_MODEL_NAME in both SQL forms, while schema and
        // model name are kept separately for the partition lookup.
        _qualifiedName = StringUtils.getQualifiedName(schema, modelName, false);
         _isPartitioned = isPartitioned;
    }
    
    @Override
    public String getSQLCommand() {
        // The partitioned form passes a single partition name, taken by the ROWNUM = 1 subquery as
        // whichever row of ALL_MINING_MODEL_PARTITIONS for this owner and model comes first.
        if (_isPartitioned) 
            return "select COUNT(*) from TABLE(DBMS_DATA_MINING.GET_MODEL_COST_MATRIX(  " + 
            		"model_name => :QUALIFIED_MODEL_NAME,   " + 
            		"partition_name => (select PARTITION_NAME from ALL_MINING_MODEL_PARTITIONS " +
            				"WHERE OWNER= :OWNER AND MODEL_NAME= :MODEL_NAME AND ROWNUM = 1) ))"; 

            		
        else 
            return "select COUNT(*) from TABLE(DBMS_DATA_MINING.GET_MODEL_COST_MATRIX(model_name => :QUALIFIED_MODEL_NAME))";        
    }
    
    @Override
    public void setParameters(OraclePreparedStatement statement) throws SQLException {
        // The partitioned SQL has three named placeholders (QUALIFIED_MODEL_NAME, OWNER,
        // MODEL_NAME) and the plain one has only QUALIFIED_MODEL_NAME, so each branch binds just
        // those.
        if (_isPartitioned) {
            statement.setStringAtName(
                    "QUALIFIED_MODEL_NAME", _qualifiedName);
            statement.setStringAtName("OWNER", _schema);
            statement.setStringAtName("MODEL_NAME", _modelName);
        } else { 

        statement.setStringAtName(
                "QUALIFIED_MODEL_NAME", _qualifiedName);
        }
    }

}
