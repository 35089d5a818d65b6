/*
 * Turns one row of GLM coefficient statistics into a GLMCoefficient. The attribute name comes from
 * one of two column layouts, chosen by the database version given to the constructor. After the
 * name is resolved, both layouts go through mapCommon, which reads the same ten numeric
 * statistics. getNullableDouble reads each numeric column so that SQL NULL stays null instead of
 * becoming 0.0.
 */
package oracle.dmt.dataminer.core.dal.sql.mapping.clas.glm;

import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.dmt.dataminer.core.dal.sql.SqlMapper;
import oracle.dmt.dataminer.core.dal.sql.mapping.CoreMappingLrb;
import oracle.dmt.dataminer.core.model.clas.common.GLMCoefficient;
import oracle.dmt.dataminer.core.utils.db.DbVersionHelper;
import oracle.javatools.util.Version;

public class GetCoefficientsMapper extends SqlMapper<GLMCoefficient>{
	private static String ATTR_NAME_SUBNAME = "attribute_name_subname";
	private static String EXP_COEFFICIENT = "EXP_COEFFICIENT";
	private static String EXP_UPPER_COEFF_LIMIT = "EXP_UPPER_COEFF_LIMIT";
	
	public GetCoefficientsMapper(Version dbVersion){
		super(dbVersion);
	}

	@Override
	public GLMCoefficient map(ResultSet rs) throws Exception {
		GLMCoefficient result = null;
		// The version is fixed per mapper, so every row of one query uses the same name-resolution
		// path.
		if (DbVersionHelper.isDB122Up(this.dbVersion)) {
			result = mapRow122Up(rs);
		} else {
			result = mapRowOriginal(rs);
		}
		return result;
	  }
	  
	private GLMCoefficient mapRowOriginal(ResultSet rs) throws SQLException {
		String attrSubname = rs.getString(ATTR_NAME_SUBNAME);
		// A null subname marks the intercept row and is shown as "<L>", where L is the localized
		// intercept label.
		if (attrSubname == null) {
			attrSubname = "<" + CoreMappingLrb.get("INTERCEPT_NAME")
					+ ">";
	    }
  
		return mapCommon(rs, attrSubname);
	}
	
	private GLMCoefficient mapRow122Up(ResultSet rs) throws SQLException {
		String featureExpression = rs.getString("FEATURE_EXPRESSION");
		String attributeName = rs.getString("ATTRIBUTE_NAME");
		String attrName122Up = rs.getString(ATTR_NAME_SUBNAME);
    
		// Both names null means intercept; only ATTRIBUTE_NAME null means the feature expression
		// is the name; otherwise the subname column is kept.
		if (attributeName == null && featureExpression == null) {
			attrName122Up = "<" + CoreMappingLrb.get("INTERCEPT_NAME")
					+ ">";
	    } else if (attributeName == null){
	    	attrName122Up = featureExpression;
	    } 
    
		return mapCommon(rs, attrName122Up);
	}
	  
	/**
	 * Shared by both layouts; expects attrName already resolved and the cursor already on the row.
	 */
	private GLMCoefficient mapCommon(ResultSet rs, String attrName) throws SQLException {
		String attrVal = rs.getString("ATTRIBUTE_VALUE");
		if (attrVal == null) {
			attrVal = "";
	    }
    
		Double estimate = getNullableDouble(rs, "COEFFICIENT");
		Double std_error = getNullableDouble(rs, "STD_ERROR");
		Double test_stat = getNullableDouble(rs, "TEST_STATISTIC");
		Double p_value = getNullableDouble(rs, "P_VALUE");
		Double std_estimate = getNullableDouble(rs, "STD_COEFFICIENT");
		Double lower_coef_limit = getNullableDouble(rs, "LOWER_COEFF_LIMIT");
		Double upper_coef_limit = getNullableDouble(rs, "UPPER_COEFF_LIMIT");
		Double exp_estimate = getNullableDouble(rs, EXP_COEFFICIENT);
		Double exp_lower_coef_limit = getNullableDouble(rs, "EXP_LOWER_COEFF_LIMIT");
		Double exp_upper_coef_limit = getNullableDouble(rs, EXP_UPPER_COEFF_LIMIT);
    
		return new GLMCoefficient(attrName, attrVal, estimate, std_error, test_stat, p_value, 
				std_estimate, lower_coef_limit, upper_coef_limit, exp_estimate, exp_lower_coef_limit, exp_upper_coef_limit);
	}

	/**
	 * ResultSet.getDouble returns 0 for SQL NULL, so wasNull must be checked straight after the
	 * read to tell a real 0.0 from a missing value.
	 */
	private static Double getNullableDouble(ResultSet rs, String column) throws SQLException {
		double value = rs.getDouble(column);
		return rs.wasNull() ? null : Double.valueOf(value);
	}

}
