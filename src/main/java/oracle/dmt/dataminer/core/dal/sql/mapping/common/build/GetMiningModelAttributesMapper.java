/*
 * Builds a MiningAttributeInfo from each result-set row that describes one mining model attribute.
 * The constructor picks a database-version-specific inner mapper once. For 12.2 and later, that
 * mapper fills the sub name, the expression, the reverse expression and, when that column exists,
 * the partition key. For older versions it only creates an empty object. map then fills the common
 * columns on whatever object the inner mapper returned.
 */
package oracle.dmt.dataminer.core.dal.sql.mapping.common.build;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

import oracle.dmt.dataminer.core.dal.sql.ISqlMapper;
import oracle.dmt.dataminer.core.dal.sql.SqlMapper;
import oracle.dmt.dataminer.core.model.common.build.MiningAttributeInfo;
import oracle.dmt.dataminer.core.utils.db.DbMetadataUtils;
import oracle.dmt.dataminer.core.utils.db.DbVersionHelper;
import oracle.javatools.util.Version;

public class GetMiningModelAttributesMapper extends SqlMapper<MiningAttributeInfo> {

	private ISqlMapper<MiningAttributeInfo> mapper;
	/**
	 * Tri-state cache: null until the first 12.2+ row is mapped, then fixed to true or false for
	 * every later row this instance maps.
	 */
	private Boolean partitionKeyFound;

	public GetMiningModelAttributesMapper(Version oracleVersion) {
		super(oracleVersion);
		// The choice is made once per instance, so one mapper must only be used with result sets
		// shaped for its database version.
		mapper = (DbVersionHelper.isDB122Up(oracleVersion)? new Mapper122(): new MapperOriginal());
	}

	@Override
	public MiningAttributeInfo map(ResultSet rs) throws Exception {
		// The inner mapper creates the object, so it must run before the common setters below.
		MiningAttributeInfo maInfo = mapper.map(rs);
		maInfo.setAttributeName(rs.getString("ATTRIBUTE_NAME"));
		maInfo.setAttributeType(rs.getString("ATTRIBUTE_TYPE"));
		maInfo.setDataType(rs.getString("DATA_TYPE"));
		maInfo.setDataLength(rs.getBigDecimal("DATA_LENGTH"));
		maInfo.setDataPrecision(rs.getBigDecimal("DATA_PRECISION"));
		maInfo.setDataScale(rs.getBigDecimal("DATA_SCALE"));		
		maInfo.setUsageType(rs.getString("USAGE_TYPE"));		
		maInfo.setTarget(rs.getString("TARGET"));
		return maInfo;
	}
	
	private class MapperOriginal implements ISqlMapper<MiningAttributeInfo>{
		@Override
		public MiningAttributeInfo map(ResultSet rs) throws Exception {
			return new MiningAttributeInfo();
		}
	}
	
	private class Mapper122 implements ISqlMapper<MiningAttributeInfo>{
		@Override
		public MiningAttributeInfo map(ResultSet rs) throws Exception {
			MiningAttributeInfo miningAttributeInfo = new MiningAttributeInfo();
			//with Db version >= 12.2 there are 3 additional columns: subName, expression and reverse expression
			miningAttributeInfo.setAttributeSubName(rs.getString("ATTRIBUTE_SUBNAME"));
			// EXPRESSION and REVERSE_EXPRESSION are CLOB columns, converted to text through
			// clobToStringBuilder.
			miningAttributeInfo.setExpression(DbMetadataUtils.clobToStringBuilder(rs.getClob("EXPRESSION")));
			miningAttributeInfo.setRevExpression(DbMetadataUtils.clobToStringBuilder(rs.getClob("REVERSE_EXPRESSION")));
			//the PARTITION_KEY column may be missing, so check for it before reading
			if(partitionKeyFound(rs)) {
				miningAttributeInfo.setPartitionKey(rs.getString("PARTITION_KEY"));
			}
			return miningAttributeInfo;
		}		
		
		private boolean partitionKeyFound(ResultSet rs) throws SQLException {
			// The metadata is read only on the first call, from the first result set seen; later
			// calls return the cached answer.
			if(partitionKeyFound == null) {//initialized only once
				partitionKeyFound = false;
				ResultSetMetaData metaData = rs.getMetaData();
				int cc = metaData.getColumnCount();
				// JDBC column indexes are 1-based, and the name match is exact and case-sensitive.
				for (int i = 1; i <= cc ; i++) {
					if("PARTITION_KEY".equals(metaData.getColumnName(i))) {
						partitionKeyFound = true;
						break;
					}
				}
				return partitionKeyFound;
			} else {
				return partitionKeyFound;
			}
		}
	}

}
