package oracle.dmt.dataminer.core.dal.sql.mapping.common.build;

import java.sql.ResultSet;

import oracle.dmt.dataminer.core.dal.sql.ISqlMapper;
import oracle.dmt.dataminer.core.dal.sql.SqlMapper;
import oracle.dmt.dataminer.core.model.common.NameValuePair;
import oracle.dmt.dataminer.core.utils.Patterns;
import oracle.dmt.dataminer.core.utils.StringUtils;
import oracle.dmt.dataminer.core.utils.db.DbVersionHelper;
import oracle.javatools.util.Version;

/**
 * The Mapper takes into account db version and uses db-version-related approach
 * to read GlobalDetails value while keeping the same value type
 */
public class GetModelDetailsGlobalMapper extends SqlMapper<NameValuePair> {

	/**
	 * Chosen once in the constructor from the database version.
	 */
	protected ISqlMapper<NameValuePair> mapper;
	
	public GetModelDetailsGlobalMapper(Version oracleVersion) {
		super(oracleVersion);//global details have different structure per different db version
		mapper = (DbVersionHelper.isDB122Up(oracleVersion)? new Db12_2Mapper(): new DbOriginalMapper());
	}
	
	@Override
	public NameValuePair map(ResultSet rs) throws Exception {
		return mapper.map(rs);
	}
	
	/**
	 * Is used in Db12.2+ version
	 */
	private class Db12_2Mapper implements ISqlMapper<NameValuePair>{
		@Override
		public NameValuePair map(ResultSet rs) throws Exception {
			String name = rs.getString("NAME");
			String strValue = rs.getString("STRING_VALUE");
			// getDouble returns 0 for SQL NULL, so a row with both values NULL yields 0.0 rather
			// than null.
			Double numValue = rs.getDouble("NUMERIC_VALUE");
			// A non-null string always wins over the numeric column.
			Object value = strValue!=null? strValue : numValue; //value could be String or Double
			return new NameValuePair(name, value);
		}
	}
	
	/**
	 * Is used in DbVersion < 12.2 
	 */
	private class DbOriginalMapper implements ISqlMapper<NameValuePair>{

		@Override
		public NameValuePair map(ResultSet rs) throws Exception {
			String name = rs.getString("GLOBAL_DETAIL_NAME");
			String value = rs.getString("GLOBAL_DETAIL_VALUE");
			// Null or empty values stay as String. Any other value not matching Patterns.STRINGS
			// must parse with Double.valueOf, or NumberFormatException propagates.
			boolean isNumber = StringUtils.isNotEmpty(value) && !Patterns.STRINGS.matcher(value).matches();
			NameValuePair gdi = new NameValuePair(name, value);
			if(isNumber) {
				//numeric values are stored as Double
				gdi.setValue(Double.valueOf(value));
			}
			return gdi;
		}
	}

}
