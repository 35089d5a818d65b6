/*
 * Holds further column-name constants as string keys, grouped by nested class in the same way as
 * ODMTableColumns in this package. No group here has a table prefix or partition column.
 */
package oracle.dmt.dataminer.core.model.common;

public class ODMrTableColumns {
	
	public static class ODM_DM_GLM_MODEL_DETAIL{
		public static final String TOTAL_COEFFICIENTS ="TOTAL_COEFFICIENTS";
		public static final String MAXIMUM_ABS_COEFFICIENT_VALUE ="MAXIMUM_ABS_COEFFICIENT_VALUE";
		public static final String TOTAL_PROPENSITIES ="TOTAL_PROPENSITIES";
	}
	
	/**
	 * Aggregate names, each read by its exact value, covering counts, maxima and min/max attribute
	 * bounds.
	 */
	public static class ODM_AR_GLOBAL_METRICS{

		public static final String TOTAL_RULES_COUNT ="TOTAL_RULES_COUNT";
		public static final String MAXIMUM_SUPPORT_VALUE ="MAXIMUM_SUPPORT_VALUE";
		public static final String TOTAL_ITEMSET_COUNT ="TOTAL_ITEMSET_COUNT";
		public static final String MAXIMUM_LIFT_VALUE ="MAXIMUM_LIFT_VALUE";
		public static final String SINGLE_ITEMSET_COUNT ="SINGLE_ITEMSET_COUNT";
		public static final String MIN_ATTRIBUTE_NAME ="MIN_ATTRIBUTE_NAME";
		public static final String MAX_ATTRIBUTE_NAME ="MAX_ATTRIBUTE_NAME";
		public static final String MIN_ATTRIBUTE_SUBNAME ="MIN_ATTRIBUTE_SUBNAME";
		public static final String MAX_ATTRIBUTE_SUBNAME ="MAX_ATTRIBUTE_SUBNAME";
		public static final String ATTRIBUTE_SUBNAME_COUNT ="ATTRIBUTE_SUBNAME_COUNT";
		public static final String MIN_ATTRIBUTE_VALUE ="MIN_ATTRIBUTE_VALUE";
		public static final String MAX_ATTRIBUTE_VALUE ="MAX_ATTRIBUTE_VALUE";
	}
	
	/**
	 * Field names differ from their values here: ATTRIBUTE reads the FULL_NAME column and VALUE
	 * reads ATTRIBUTE_VALUE, so lookups must use the constants, not the field names as text.
	 */
	public static class ODM_DM_ITEM_SORT{
		
		public static final String ATTRIBUTE="FULL_NAME";
		public static final String VALUE = "ATTRIBUTE_VALUE";
		public static final String SUPPORT = "SUPPORT";
		
		
	}
}
