/*
 * Reads the attributes a mining model uses and maps each row to MiningAttributeInfo. The
 * constructor chooses one of two inner generators from the database version, and the SQL text and
 * the binds both delegate to it. The 12.2 generator also joins each attribute to its
 * transformation expressions. For partitioned models it adds a column that marks whether the
 * attribute is a partition key of the current partition.
 */
package oracle.dmt.dataminer.core.dal.sql.queries.common.build;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import oracle.dmt.dataminer.core.dal.sql.ISqlQuery;
import oracle.dmt.dataminer.core.dal.sql.mapping.common.build.GetMiningModelAttributesMapper;
import oracle.dmt.dataminer.core.dal.sql.queries.SqlBaseModelQuery;
import oracle.dmt.dataminer.core.dal.sql.utils.SqlUtils;
import oracle.dmt.dataminer.core.model.common.build.MiningAttributeInfo;
import oracle.dmt.dataminer.core.model.common.build.ModelDescriptor;
import oracle.dmt.dataminer.core.utils.StringUtils;
import oracle.dmt.dataminer.core.utils.db.DbVersionHelper;
import oracle.javatools.util.Version;
import oracle.jdbc.OraclePreparedStatement;

/**
 * Get the mining model attributes used by a mining model.
 */
public class GetMiningModelAttributesQuery extends SqlBaseModelQuery<MiningAttributeInfo, OraclePreparedStatement> {

	/**
	 * This is the alias given to the YES/NO column produced by SUB_QUERY_PARTITION.
	 */
	public static final String PARTITION_KEY = "PARTITION_KEY";
	private ISqlQuery<OraclePreparedStatement> queryGenerator;

	public GetMiningModelAttributesQuery(Version dbVersion, ModelDescriptor modelDesc) {
		super(dbVersion, new GetMiningModelAttributesMapper(dbVersion), modelDesc);
		
		if (DbVersionHelper.isDB122Up(dbVersion)) {
			queryGenerator = new Db122Query();
		} else {
			queryGenerator = new DBOriginalQuery();
		}
	}

	@Override
	protected String getSQLCommand() {
		return queryGenerator.getSQLCommand();
	}
	
	@Override
	protected void setParameters(OraclePreparedStatement stmnt) throws SQLException {
		queryGenerator.setParameters(stmnt);
	}
	
	private class DBOriginalQuery implements ISqlQuery<OraclePreparedStatement>{
		
		/**
		 * Only the owner and model name are bound, and no transformation or partition data is
		 * read.
		 */
		private final static String QUERY =
		"SELECT \n" + 
		"ATTRIBUTE_NAME, ATTRIBUTE_TYPE, DATA_TYPE, DATA_LENGTH, DATA_PRECISION, DATA_SCALE, USAGE_TYPE, TARGET " +
		"FROM ALL_MINING_MODEL_ATTRIBUTES WHERE OWNER = :owner and MODEL_NAME = :model"; 

		@Override
		public String getSQLCommand() {
			return QUERY;
		}

		@Override
		public void setParameters(OraclePreparedStatement stmnt) throws SQLException {
	    	stmnt.setStringAtName("owner", getSchema());
	    	stmnt.setStringAtName("model", getModelName());
		}
	}
	
	private class Db122Query implements ISqlQuery<OraclePreparedStatement>{
		/**
		 * T1 holds the model's attributes, and T2 holds at most one transformation row per
		 * nvl(name, subname). Among rows with the same key, NULLS FIRST ranks the row without a
		 * subname first. For example, rows (AGE, null) and (AGE, S1) both have the key AGE, and
		 * only (AGE, null) keeps rn = 1. The outer join (+) keeps T1 attributes that have no
		 * transformation, leaving their T2 columns null.
		 */
		private final static String QUERY =
				"WITH \n" +
				"  T1 AS (\n" +
				"    SELECT * FROM ALL_MINING_MODEL_ATTRIBUTES WHERE OWNER = :owner AND MODEL_NAME = :model_name) ,\n" +
				"  T2 AS (\n" + 
				"    SELECT ATTRIBUTE_NAME, ATTRIBUTE_SUBNAME, ATTR_NON_NULL, EXPRESSION, REVERSE_EXPRESSION \n" +
				"    FROM (\n" +
				"      SELECT ATTRIBUTE_NAME, ATTRIBUTE_SUBNAME,\n" + 
				"             nvl(ATTRIBUTE_NAME, ATTRIBUTE_SUBNAME) ATTR_NON_NULL,\n" + 
				"             EXPRESSION, REVERSE_EXPRESSION, ROW_NUMBER() \n" +
				"             OVER ( PARTITION BY nvl(ATTRIBUTE_NAME, ATTRIBUTE_SUBNAME) ORDER BY attribute_subname NULLS FIRST ) rn \n" + 
				"      FROM TABLE(DBMS_DATA_MINING.GET_MODEL_TRANSFORMATIONS(:model {$PARTITION_QUOTED})) \n" + 
				"    ) WHERE rn = 1 \n" +  
				"  )\n\n" +
				"SELECT T1.*, T2.ATTRIBUTE_SUBNAME, T2.EXPRESSION, T2.REVERSE_EXPRESSION \n" +
				"{$PARTITION_QUERY}" +
				"FROM  T1, T2 \n" +
				"WHERE T1.ATTRIBUTE_NAME = ATTR_NON_NULL(+)\n";
		
		/**
		 * The count equals 1 only when this attribute is the partitioning column for the bound
		 * partition, which gives YES. A count of 0 or of more than 1 gives NO.
		 */
		private final static String SUB_QUERY_PARTITION =
	       "       , decode ((select COUNT(*) from ALL_MINING_MODEL_PARTITIONS p \n" +
	        "                WHERE p.OWNER = T1.OWNER \n" +
	        "                AND p.MODEL_NAME = T1.MODEL_NAME \n" +
	        "                AND p.COLUMN_NAME = T1.ATTRIBUTE_NAME \n" +
	        "                AND p.PARTITION_NAME = :partition), 1,'YES','NO') AS PARTITION_KEY ";


		@Override
		public String getSQLCommand() {
			// When the model is not partitioned, both placeholders become empty. The
			// :partition_quoted and :partition binds then do not appear in the text, which is why
			// setParameters uses the same isPartitioned test before binding them.
			String partitionQuoted = isPartitioned() ? ", :partition_quoted" : "";
			String partitionQuery = isPartitioned() ? SUB_QUERY_PARTITION : "";
			
			Map<String, String> replaceMap = new HashMap<String, String>();
			
			replaceMap.put("PARTITION_QUOTED", partitionQuoted);
			replaceMap.put("PARTITION_QUERY", partitionQuery);
			
			return StringUtils.getReplacedString(QUERY, replaceMap);
		}
		
		@Override
		public void setParameters(OraclePreparedStatement stmnt) throws SQLException {
	    	// owner and model_name filter the attributes view, while model passes the qualified
	    	// name to the transformations table function.
	    	stmnt.setStringAtName("owner", getSchema());
	    	stmnt.setStringAtName("model_name", getModelName());
	    	stmnt.setStringAtName("model", getQualifiedName());
	    	
	    	if(isPartitioned()){
	    		// The table function receives the partition id in double quotes, while the count
	    		// subquery compares PARTITION_NAME with the id as it is.
	    		SqlUtils.setStringAtName(stmnt, "partition_quoted", StringUtils.addDoubleQuotes(getPartitionId()));
	    		SqlUtils.setStringAtName(stmnt, "partition", getPartitionId());
	    	}
		}
	}
}
