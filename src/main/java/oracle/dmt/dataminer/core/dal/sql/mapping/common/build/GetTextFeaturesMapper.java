/*
 * Maps a text-feature row to a TextFeature, turning the raw TYPE value into a display type.
 */
package oracle.dmt.dataminer.core.dal.sql.mapping.common.build;

import java.sql.ResultSet;

import oracle.dmt.dataminer.core.dal.sql.SqlMapper;
import oracle.dmt.dataminer.core.model.common.build.TextFeature;
import oracle.dmt.dataminer.core.res.CoreCommonLrb;

public class GetTextFeaturesMapper extends SqlMapper<TextFeature> {

	@Override
	public TextFeature map(ResultSet rs) throws Exception {
		String attributeName = rs.getString("ATTRIBUTE_NAME");
		String featureName = rs.getString("FEATURE_NAME");
		int frequency = rs.getInt("FREQUENCY");
		String type = rs.getString("TYPE");
		String xType;
		// Matching is by prefix: types starting with NORMAL or STEM become "Word", THEME becomes
		// "Theme", and null or anything else gets the localized unknown label.
		if(type != null && (type.startsWith("NORMAL") || type.startsWith("STEM"))){
			xType = "Word";
		} else if(type != null && type.startsWith("THEME")){
			xType = "Theme";
		} else {
			xType = CoreCommonLrb.get("UNKNOWN");
		}
		return new TextFeature(attributeName, featureName, xType, frequency);
	}
}
