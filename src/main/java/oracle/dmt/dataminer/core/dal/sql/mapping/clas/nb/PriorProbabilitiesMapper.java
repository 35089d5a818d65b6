/*
 * Builds one PriorsInfo from all rows of the result set, mapping the text of each target value to
 * its prior probability. The target data type passed to the constructor decides how TARGET_VALUE
 * is read. map moves the cursor itself, and mapOne goes through it.
 */
package oracle.dmt.dataminer.core.dal.sql.mapping.clas.nb;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.dmt.dataminer.core.dal.sql.SqlMapper;
import oracle.dmt.dataminer.core.model.clas.common.PriorsInfo;

public class PriorProbabilitiesMapper extends SqlMapper<PriorsInfo>{
	
	private String _dataType;
	
	public PriorProbabilitiesMapper(String dataType) {
		assert(!dataType.isEmpty()) : "Data Type Cannot be Null.";
		this._dataType = dataType;
	}

	@Override
	public PriorsInfo mapOne(ResultSet rs) throws Exception {
		return map(rs);
	}

	@Override
	public PriorsInfo map(ResultSet rs) throws Exception {		
		PriorsInfo resultMap = new PriorsInfo("Y");
		try{
          while(rs.next()){
        	Object tempTargetObject = null;
        	// Numeric target types are read as BigDecimal so the map key is its toString form;
        	// every other type is read as a string.
        	if(_dataType.equals("NUMBER") || _dataType.equals("FLOAT")
        			|| _dataType.equals("BINARY_FLOAT") || _dataType.equals("BINARY_DOUBLE")){
        		tempTargetObject = rs.getBigDecimal("TARGET_VALUE");
        	}else{
        		tempTargetObject = rs.getString("TARGET_VALUE");
        	}
        	BigDecimal priorProbability = rs.getBigDecimal("PRIOR_PROBABILITY");
        	// A row with a null target or null prior ends the whole mapping with a plain
        	// Exception, which the SQLException handler below does not catch.
        	if (tempTargetObject != null && priorProbability != null) {
        		resultMap.put(tempTargetObject.toString(), priorProbability);
        	} else {
        		throw new Exception("Incorrect Performance Specification.");
        	}
          }
        } catch (SQLException e){
			// Empties the partly filled map before the database error is passed on to the caller.
			resultMap.clear();
			throw e;
		}
		return resultMap;
	}

}
