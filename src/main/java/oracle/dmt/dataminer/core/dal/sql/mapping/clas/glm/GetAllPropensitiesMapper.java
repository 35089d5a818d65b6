/*
 * Turns one result-set row of two-target propensities into an AttributeBiCoefficient. The
 * constructor's database version decides the column layout, so every row of one mapper takes the
 * same branch. map sends each row to mapRow122Up or mapRowOriginal. Both paths put a bracketed,
 * localized intercept label in place of a missing name and turn a null attribute value into an
 * empty string. When only one of the two propensities is present, both paths fill in the other as
 * its negation.
 */
package oracle.dmt.dataminer.core.dal.sql.mapping.clas.glm;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.dmt.dataminer.core.dal.sql.SqlMapper;
import oracle.dmt.dataminer.core.dal.sql.mapping.CoreMappingLrb;
import oracle.dmt.dataminer.core.model.common.build.AttributeBiCoefficient;
import oracle.dmt.dataminer.core.utils.db.DbVersionHelper;
import oracle.javatools.util.Version;

public class GetAllPropensitiesMapper extends SqlMapper<AttributeBiCoefficient>{
	/**
	 * Column labels shared by both row paths; in the newer layout ATTR_NAME_SUBNAME is only the
	 * fallback name used when ATTRIBUTE_NAME is present.
	 */
	private static String PROPENSITY_TARGET_ONE = "propensity_target_one";
	private static String PROPENSITY_TARGET_TWO = "propensity_target_two";
	private static String ATTR_NAME_SUBNAME = "attribute_name_subname";
  
	public GetAllPropensitiesMapper(Version dbVersion) {
		super(dbVersion);
	}

	@Override
	public AttributeBiCoefficient map(ResultSet rs) throws SQLException {
		AttributeBiCoefficient result = null;
		// The check runs on every row but depends only on the version fixed at construction.
		if (DbVersionHelper.isDB122Up(this.dbVersion)) {
			result = mapRow122Up(rs);
		} else {
			result = mapRowOriginal(rs);
		}
		return result;
	}

	private AttributeBiCoefficient mapRowOriginal(ResultSet rs) throws SQLException{
		String attrName = rs.getString(ATTR_NAME_SUBNAME);
		// A null name marks the intercept row; a label L from CoreMappingLrb becomes "<L>".
		if (attrName == null) {
			attrName = "<" + CoreMappingLrb.get("INTERCEPT_NAME")
					+ ">";
	    }
  
		String attrVal = rs.getString("ATTRIBUTE_VALUE");
		if (attrVal == null) {
			attrVal = "";
	    }
  
		BigDecimal propensityTargetOneValue = rs.getBigDecimal(PROPENSITY_TARGET_ONE);
		BigDecimal propensityTargetTwoValue = rs.getBigDecimal(PROPENSITY_TARGET_TWO);
  
		// Mirrors a single missing propensity, for example target one null and target two 0.8
		// gives target one -0.8; when both are null, both stay null.
		if ((propensityTargetOneValue == null) && (propensityTargetTwoValue != null)) {
			propensityTargetOneValue = new BigDecimal(-1.0 * propensityTargetTwoValue.doubleValue());
		} else if ((propensityTargetTwoValue == null) && (propensityTargetOneValue != null)) {
			propensityTargetTwoValue = new BigDecimal(-1.0 * propensityTargetOneValue.doubleValue());
		}
  
		// SQL NULL stays null here rather than becoming 0.0, so callers must handle null targets.
		Double propTarget1 = (propensityTargetOneValue != null) ? Double.valueOf(propensityTargetOneValue.doubleValue()) : null;
		Double propTarget2 = (propensityTargetTwoValue != null) ? Double.valueOf(propensityTargetTwoValue.doubleValue()) : null;
  
		return new AttributeBiCoefficient(attrName, attrVal, propTarget1, propTarget2);
	}

	private AttributeBiCoefficient mapRow122Up(ResultSet rs) throws SQLException {
		String featureExpression = rs.getString("FEATURE_EXPRESSION");
		String attributeName = rs.getString("ATTRIBUTE_NAME");
		String attrName122Up = rs.getString(ATTR_NAME_SUBNAME);
		
		// Name priority: if ATTRIBUTE_NAME and FEATURE_EXPRESSION are both null the row is the
		// intercept; if only ATTRIBUTE_NAME is null the feature expression is the name; otherwise
		// the subname column value is kept.
		if (attributeName == null && featureExpression == null) {
			attrName122Up = "<" + CoreMappingLrb.get("INTERCEPT_NAME")
					+ ">";
	    } else if (attributeName == null){
	    	attrName122Up = featureExpression;
	    } 
  
		String attrVal = rs.getString("ATTRIBUTE_VALUE");
		if (attrVal == null) {
			attrVal = "";
	    }
  
		BigDecimal propensityTargetOneValue = rs.getBigDecimal(PROPENSITY_TARGET_ONE);
		BigDecimal propensityTargetTwoValue = rs.getBigDecimal(PROPENSITY_TARGET_TWO);
  
		// Same mirroring rule as the older layout, so both versions give the same propensities for
		// the same values.
		if ((propensityTargetOneValue == null) && (propensityTargetTwoValue != null)) {
			propensityTargetOneValue = new BigDecimal(-1.0 * propensityTargetTwoValue.doubleValue());
		} else if ((propensityTargetTwoValue == null) && (propensityTargetOneValue != null)) {
			propensityTargetTwoValue = new BigDecimal(-1.0 * propensityTargetOneValue.doubleValue());
		}
  
		Double propTarget1 = (propensityTargetOneValue != null) ? Double.valueOf(propensityTargetOneValue.doubleValue()) : null;
		Double propTarget2 = (propensityTargetTwoValue != null) ? Double.valueOf(propensityTargetTwoValue.doubleValue()) : null;
  
		return new AttributeBiCoefficient(attrName122Up, attrVal, propTarget1, propTarget2);
	}

}
