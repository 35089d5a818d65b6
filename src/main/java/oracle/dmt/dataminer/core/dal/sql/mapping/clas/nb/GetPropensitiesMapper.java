/*
 * Turns one row of per-attribute propensities for two targets into an AttributeBiCoefficient. The
 * attribute name and value are passed on as read, so either may be null. A propensity missing on
 * one side is set to the negation of the other side only when the mapper was built for a binary
 * class model. For example, 0.3 and null become 0.3 and -0.3.
 */
package oracle.dmt.dataminer.core.dal.sql.mapping.clas.nb;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.dmt.dataminer.core.dal.sql.SqlMapper;
import oracle.dmt.dataminer.core.model.common.build.AttributeBiCoefficient;

public class GetPropensitiesMapper extends SqlMapper<AttributeBiCoefficient>{
	private static String PROPENSITY_TARGET_ONE = "propensity_target_one";
	private static String PROPENSITY_TARGET_TWO = "propensity_target_two";
	private static String ATTR_NAME_SUBNAME = "attribute_name_subname";
	/**
	 * Fixed at construction; turns on the mirroring of one-sided propensities.
	 */
	private boolean binaryClassModel = false;
	
	
	public GetPropensitiesMapper(boolean isBinaryClassModel) {
		super();
		this.binaryClassModel = isBinaryClassModel;
	}

	@Override
	public AttributeBiCoefficient map(ResultSet rs) throws Exception {
		return mapRow(rs);
	}
	
	public AttributeBiCoefficient mapRow(ResultSet rs) throws SQLException {
		  String attrSubName = rs.getString(ATTR_NAME_SUBNAME);
		  String attrVal = rs.getString("ATTRIBUTE_VALUE");
		  BigDecimal propensityTargetOneValue = rs.getBigDecimal(PROPENSITY_TARGET_ONE);
		  BigDecimal propensityTargetTwoValue = rs.getBigDecimal(PROPENSITY_TARGET_TWO);
		  
		  // For non-binary models a missing propensity stays null, so callers must handle null
		  // targets.
		  if(binaryClassModel){
			  if ((propensityTargetOneValue == null) && (propensityTargetTwoValue != null)) 
				  propensityTargetOneValue = new BigDecimal(-1.0 * propensityTargetTwoValue.doubleValue());
			  else if ((propensityTargetTwoValue == null) && (propensityTargetOneValue != null)) 
				  propensityTargetTwoValue = new BigDecimal(-1.0 * propensityTargetOneValue.doubleValue());
		  }
		  	  
		  // BigDecimal values go back to Double here; null stays null rather than 0.0.
		  Double propTarget1 = (propensityTargetOneValue != null) ? Double.valueOf(propensityTargetOneValue.doubleValue()) : null;
		  Double propTarget2 = (propensityTargetTwoValue != null) ? Double.valueOf(propensityTargetTwoValue.doubleValue()) : null;
		  
		  return new AttributeBiCoefficient(attrSubName, attrVal, propTarget1, propTarget2);
		}

}
