/*
 * Holds the column names, and for some groups a table name prefix, that other code uses as string
 * keys when it addresses columns of query results or tables. Each nested class groups the names
 * for one result source, and its members are public static final Strings, apart from two String
 * arrays that list a group's columns in a fixed order. Nothing here runs logic or keeps state, so
 * callers depend only on the exact string values. Changing a value breaks every lookup that uses
 * it, while renaming a field only breaks compilation of its users.
 */
package oracle.dmt.dataminer.core.model.common;

public class ODMTableColumns {

	public static class ODM_GET_MODEL_TRANSFORMATIONS{
		public static final String ATTRIBUTE_NAME ="ATTRIBUTE_NAME";
		public static final String ATTRIBUTE_SUBNAME ="ATTRIBUTE_SUBNAME";
		public static final String EXPRESSION ="EXPRESSION";
		public static final String REVERSE_EXPRESSION ="REVERSE_EXPRESSION";
	}

	/**
	 * ACTUAL, PREDICTED and COST are the whole group, with no partition column and no table
	 * prefix. ODM_CLAS_VC below carries the same three roles under longer names, plus
	 * PARTITION_NAME.
	 */
	public static class ODM_GET_MODEL_COST_MATRIX{
		public static final String ACTUAL ="ACTUAL";
		public static final String PREDICTED ="PREDICTED";
		public static final String COST ="COST";
	}

	public static class ODM_DM_GLOBAL_DETAIL{
		public static final String GLOBAL_DETAIL_NAME = "GLOBAL_DETAIL_NAME";
		public static final String GLOBAL_DETAIL_VALUE = "GLOBAL_DETAIL_VALUE";
	}

	/**
	 * ATTRIBUTE_NAME, ATTRIBUTE_SUBNAME and ATTRIBUTE_VALUE here hold the same strings as the
	 * like-named fields of several other groups, so either class's constant reads the same column.
	 */
	public static class ODM_MODEL_DETAILS_GLM{
		public static final String CLASS = "CLASS";
		public static final String ATTRIBUTE_NAME = "ATTRIBUTE_NAME";
		public static final String ATTRIBUTE_SUBNAME = "ATTRIBUTE_SUBNAME";
		public static final String ATTRIBUTE_VALUE = "ATTRIBUTE_VALUE";
		public static final String FEATURE_EXPRESSION = "FEATURE_EXPRESSION";
		public static final String COEFFICIENT = "COEFFICIENT";
		public static final String STD_ERROR = "STD_ERROR";
		public static final String TEST_STATISTIC = "TEST_STATISTIC";
		public static final String P_VALUE = "P_VALUE";
		public static final String VIF = "VIF";
		public static final String STD_COEFFICIENT = "STD_COEFFICIENT";
		public static final String LOWER_COEFF_LIMIT = "LOWER_COEFF_LIMIT";
		public static final String UPPER_COEFF_LIMIT = "UPPER_COEFF_LIMIT";
		public static final String LOWER_COEFFICIENT = "LOWER_COEFFICIENT";
		public static final String EXP_LOWER_COEFF_LIMIT = "EXP_LOWER_COEFF_LIMIT";
	}

	/**
	 * Rule columns with no partition column. The partitioned group ODM_VR names the consequent
	 * CONSEQUENT_NAME rather than CONSEQUENT and adds RULE_REVCONFIDENCE, so code reading one
	 * source cannot reuse the other group's names for those two columns.
	 */
	public static class ODM_ASSOCIATION_RULES{
		public static final String RULE_ID = "RULE_ID";
		public static final String ANTECEDENT = "ANTECEDENT";
		public static final String CONSEQUENT = "CONSEQUENT";
		public static final String RULE_SUPPORT = "RULE_SUPPORT";
		public static final String RULE_CONFIDENCE = "RULE_CONFIDENCE";
		public static final String RULE_LIFT = "RULE_LIFT";
		public static final String ANTECEDENT_SUPPORT = "ANTECEDENT_SUPPORT";
		public static final String CONSEQUENT_SUPPORT = "CONSEQUENT_SUPPORT";
		public static final String NUMBER_OF_ITEMS = "NUMBER_OF_ITEMS";


	}

	/**
	 * The itemset contents column is ITEMS here but ITEMSET in ODM_VI, so the two groups differ on
	 * that one name even where their other columns match.
	 */
	public static class ODM_FREQUENT_ITEMSETS{
		public static final String ITEMSET_ID = "ITEMSET_ID";
		public static final String ITEMS = "ITEMS";
		public static final String SUPPORT = "SUPPORT";
		public static final String NUMBER_OF_ITEMS ="NUMBER_OF_ITEMS";
	}

	public static class ODM_MODEL_DETAILS_EM_COMP{
		public static final String INFO_TYPE = "INFO_TYPE";
		public static final String COMPONENT_ID = "COMPONENT_ID";
		public static final String CLUSTER_ID = "CLUSTER_ID";
		public static final String ATTRIBUTE_NAME = "ATTRIBUTE_NAME";
		public static final String COVARIATE_NAME = "COVARIATE_NAME";
		public static final String ATTRIBUTE_VALUE = "ATTRIBUTE_VALUE";
		public static final String VALUE = "VALUE";
	}

	/**
	 * Shares VALUE, VARIANCE and PCT_CUM_VARIANCE with ODM_FEAT_VE, but adds MATRIX_TYPE and
	 * CASE_ID and has no partition column or prefix.
	 */
	public static class ODM_GET_MODEL_DETAILS_SVD{
		public static final String MATRIX_TYPE = "MATRIX_TYPE";
		public static final String FEATURE_ID = "FEATURE_ID";
		public static final String MAPPED_FEATURE_ID = "MAPPED_FEATURE_ID";
		public static final String ATTRIBUTE_NAME = "ATTRIBUTE_NAME";
		public static final String ATTRIBUTE_SUBNAME = "ATTRIBUTE_SUBNAME";
		public static final String CASE_ID ="CASE_ID";
		public static final String VALUE = "VALUE";
		public static final String VARIANCE="VARIANCE";
		public static final String PCT_CUM_VARIANCE ="PCT_CUM_VARIANCE";
	}

	/**
	 * Tree links use a single CHILD column here, whereas ODM_VD_CLUSTER splits them into
	 * LEFT_CHILD_ID and RIGHT_CHILD_ID, so tree-walking code written for one group does not carry
	 * over unchanged.
	 */
	public static class ODM_DM_CLUSTERS{
		public static final String ID ="ID";
		public static final String CLUSTER_ID ="CLUSTER_ID";
		public static final String RECORD_COUNT ="RECORD_COUNT";
		public static final String PARENT ="PARENT";
		public static final String TREE_LEVEL ="TREE_LEVEL";
		public static final String DISPERSION ="DISPERSION";
		public static final String SPLIT_PREDICATE ="SPLIT_PREDICATE";
		public static final String CHILD ="CHILD";
		public static final String CENTROID ="CENTROID";
		public static final String HISTOGRAM ="HISTOGRAM";
		public static final String RULE ="RULE";

	}

	public static class ODM_DM_CLUSTER_ATTRIBUTES{
		public static final String ATTRIBUTE_NAME ="ATTRIBUTE_NAME";
		public static final String ATTRIBUTE_SUBNAME ="ATTRIBUTE_SUBNAME";
		public static final String ATTRIBUTE_SUPPORT ="ATTRIBUTE_SUPPORT";
		public static final String ATTRIBUTE_CONFIDENCE ="ATTRIBUTE_CONFIDENCE";
		public static final String MEAN ="MEAN";
		public static final String MODE_VALUE ="MODE_VALUE";
		public static final String VARIANCE ="VARIANCE";
		public static final String HISTOGRAM ="HISTOGRAM";
		public static final String UPPER_BOUND ="UPPER_BOUND";
		public static final String LOWER_BOUND ="LOWER_BOUND";
	}

	/**
	 * Unlike every other group, these values are lowercase and differ from their field names, for
	 * example DEVERGENCE holds "sym_kld" and RANK holds "rnk". A lookup therefore has to use these
	 * constants and must not use the field names as text.
	 */
	public static class ODM_DM_CLUSTER_COMPARE{
		public static final String ATTRIBUTE_NAME ="aname";
		public static final String ATTRIBUTE_SUBNAME ="subname";
		public static final String CENTROID1 = "centroid1";
		public static final String CENTROID2 = "centroid2";
		public static final String HISTOGRAM1 = "histogram1";
		public static final String HISTOGRAM2 = "histogram2";
		public static final String RANK = "rnk";
		public static final String DEVERGENCE ="sym_kld";

	}

	/**
	 * Carries PARTITION_NAME but no TABLE_PREFIX, unlike ODM_VR and ODM_VI below.
	 */
	public static class ODM_VG{
		public static final String PARTITION_NAME ="PARTITION_NAME";
		public static final String NAME ="NAME";
		public static final String NUMERIC_VALUE ="NUMERIC_VALUE";
		public static final String STRING_VALUE ="STRING_VALUE";
	}

	public static class ODM_VR{
		public static final String PARTITION_NAME ="PARTITION_NAME";
		public static final String RULE_ID ="RULE_ID";
		public static final String RULE_SUPPORT ="RULE_SUPPORT";
		public static final String RULE_CONFIDENCE ="RULE_CONFIDENCE";
		public static final String RULE_LIFT ="RULE_LIFT";
		public static final String RULE_REVCONFIDENCE ="RULE_REVCONFIDENCE";
		public static final String ANTECEDENT_SUPPORT ="ANTECEDENT_SUPPORT";
		public static final String NUMBER_OF_ITEMS ="NUMBER_OF_ITEMS";
		public static final String CONSEQUENT_SUPPORT ="CONSEQUENT_SUPPORT";
		public static final String CONSEQUENT_NAME ="CONSEQUENT_NAME";
		public static final String ANTECEDENT ="ANTECEDENT";
		/**
		 * "ANT_RULE_" itself starts with "ANT_", and "CON_RULE_" starts with "CON_". So any name
		 * bearing a rule prefix also bears the matching item prefix, and a test that tells them
		 * apart has to check the longer rule prefix first.
		 */
		public static final String AGG_ANT_RULE_PREFIX ="ANT_RULE_";
		public static final String AGG_CON_RULE_PREFIX ="CON_RULE_";
		public static final String AGG_ANT_ITEM_PREFIX ="ANT_";
		public static final String AGG_CON_ITEM_PREFIX =  "CON_";
		/**
		 * TABLE_PREFIX is a name fragment, not a column. Prefix values repeat across groups: DM$VA
		 * appears three times (ODM_GLMC_VA, ODM_GLMR_VA, ODM_VA_CLUSTER), and DM$VV and DM$VD
		 * twice each. A prefix alone therefore cannot tell which column group applies.
		 */
		public static final String TABLE_PREFIX = "DM$VR";

	}

	public static class ODM_VI{
		public static final String PARTITION_NAME ="PARTITION_NAME";
		public static final String ITEMSET_ID = "ITEMSET_ID";
		public static final String SUPPORT = "SUPPORT";
		public static final String NUMBER_OF_ITEMS ="NUMBER_OF_ITEMS";
		/**
		 * The itemset contents column is named ITEMSET here, not ITEMS as in
		 * ODM_FREQUENT_ITEMSETS.
		 */
		public static final String ITEMSET ="ITEMSET";
		public static final String TABLE_PREFIX = "DM$VI";
	}

	/**
	 * Has a partition column but no TABLE_PREFIX member.
	 */
	public static class ODM_EM_VO{
		public static final String PARTITION_NAME ="PARTITION_NAME";
		public static final String COMPONENT_ID ="COMPONENT_ID";
		public static final String CLUSTER_ID ="CLUSTER_ID";
		public static final String PRIOR_PROBABILITY ="PRIOR_PROBABILITY";
	}

	public static class ODM_GLMC_VA
	{
		public static final String PARTITION_NAME ="PARTITION_NAME";
		public static final String CASE_ID ="CASE_ID";
		public static final String TARGET_VALUE = "TARGET_VALUE";
        public static final String TARGET_VALUE_PROB = "TARGET_VALUE_PROB";
		public static final String HAT ="HAT";
		public static final String WORKING_RESIDUAL ="WORKING_RESIDUAL";
		public static final String PEARSON_RESIDUAL ="PEARSON_RESIDUAL";
		public static final String DEVIANCE_RESIDUAL ="DEVIANCE_RESIDUAL";
        public static final String C = "C";
        public static final String CBAR = "CBAR";
        public static final String DIFDEV = "DIFDEV";
		public static final String DIFCHISQ = "DIFCHISQ";
		
		/**
		 * Lists every column constant of this group in declaration order, twelve entries with
		 * TABLE_PREFIX left out. So index 0 is PARTITION_NAME, index 3 is TARGET_VALUE_PROB and
		 * index 11 is DIFDEV_ followed by DIFCHISQ at the end. A column constant added above stays
		 * out of this array unless it is also added here.
		 */
		public static final String COLUMN_NAMES[] = { 	PARTITION_NAME, 
														CASE_ID, 
														TARGET_VALUE,
														TARGET_VALUE_PROB,
														HAT,
														WORKING_RESIDUAL,
														PEARSON_RESIDUAL,
														DEVIANCE_RESIDUAL,
														C,
														CBAR,
														DIFDEV,
														DIFCHISQ
													};
		
		public static final String TABLE_PREFIX = "DM$VA";
	}

	/**
	 * Shares PARTITION_NAME, CASE_ID, TARGET_VALUE, HAT and the DM$VA prefix with ODM_GLMC_VA, but
	 * its other columns differ. The two groups' COLUMN_NAMES arrays are not interchangeable even
	 * though the prefix is the same.
	 */
	public static class ODM_GLMR_VA
	{
		public static final String PARTITION_NAME ="PARTITION_NAME";
		public static final String CASE_ID ="CASE_ID";
		public static final String TARGET_VALUE = "TARGET_VALUE";
		public static final String PREDICTED_TARGET_VALUE = "PREDICTED_TARGET_VALUE";
		public static final String HAT ="HAT";
		public static final String RESIDUAL ="RESIDUAL";
		public static final String STD_ERR_RESIDUAL ="STD_ERR_RESIDUAL";
		public static final String STUDENTIZED_RESIDUAL ="STUDENTIZED_RESIDUAL";
		public static final String PRED_RES = "PRED_RES";
		public static final String COOKS_D = "COOKS_D";
		
		/**
		 * Ten entries in declaration order, again without TABLE_PREFIX. Index 3 here is
		 * PREDICTED_TARGET_VALUE, where ODM_GLMC_VA has TARGET_VALUE_PROB, so a positional reader
		 * must pick the array that matches the source.
		 */
		public static final String COLUMN_NAMES[] = { 	PARTITION_NAME, 
														CASE_ID, 
														TARGET_VALUE,
														PREDICTED_TARGET_VALUE,
														HAT,
														RESIDUAL,
														STD_ERR_RESIDUAL,
														STUDENTIZED_RESIDUAL,
														PRED_RES,
														COOKS_D
												   };
		
		public static final String TABLE_PREFIX = "DM$VA";
	}

	/**
	 * Holds the same actual/predicted/cost roles as ODM_GET_MODEL_COST_MATRIX, but with the longer
	 * names ACTUAL_TARGET_VALUE and PREDICTED_TARGET_VALUE plus a partition column.
	 */
	public static class ODM_CLAS_VC
	{
		public static final String PARTITION_NAME ="PARTITION_NAME";
		public static final String ACTUAL_TARGET_VALUE ="ACTUAL_TARGET_VALUE";
		public static final String PREDICTED_TARGET_VALUE ="PREDICTED_TARGET_VALUE";
		public static final String COST ="COST";
		public static final String TABLE_PREFIX = "DM$VC";
	}

	public static class ODM_CLAS_VT
	{
		public static final String PARTITION_NAME ="PARTITION_NAME";
		public static final String TARGET_VALUE = "TARGET_VALUE";
		public static final String TARGET_COUNT = "TARGET_COUNT";
		public static final String TARGET_WEIGHT = "TARGET_WEIGHT";
		public static final String TABLE_PREFIX = "DM$VT";
	}

	/**
	 * COUNT appears here and in ODM_NB_VV and ODM_VH_CLUSTER with the same value, so any of these
	 * constants reads the same column name.
	 */
	public static class ODM_NB_VP{
		public static final String PARTITION_NAME ="PARTITION_NAME";
		public static final String TARGET_NAME ="TARGET_NAME";
		public static final String TARGET_VALUE ="TARGET_VALUE";
		public static final String PRIOR_PROBABILITY ="PRIOR_PROBABILITY";
		public static final String COUNT ="COUNT";
		public static final String TABLE_PREFIX = "DM$VP";
	}

	/**
	 * Same DM$VV prefix as ODM_FEAT_VV, but the columns differ, keyed by target name and value
	 * here rather than by feature id and name.
	 */
	public static class ODM_NB_VV{
		public static final String PARTITION_NAME ="PARTITION_NAME";
		public static final String TARGET_NAME ="TARGET_NAME";
		public static final String TARGET_VALUE ="TARGET_VALUE";
		public static final String ATTRIBUTE_NAME ="ATTRIBUTE_NAME";
		public static final String ATTRIBUTE_SUBNAME ="ATTRIBUTE_SUBNAME";
		public static final String ATTRIBUTE_VALUE ="ATTRIBUTE_VALUE";
		public static final String CONDITIONAL_PROBABILITY ="CONDITIONAL_PROBABILITY";
		public static final String COUNT ="COUNT";
		public static final String TABLE_PREFIX = "DM$VV";
	}

	/**
	 * Feature-level columns keyed by FEATURE_ID and FEATURE_NAME within a partition, with the same
	 * variance names as ODM_GET_MODEL_DETAILS_SVD.
	 */
	public static class ODM_FEAT_VE{
		public static final String PARTITION_NAME ="PARTITION_NAME";
		public static final String FEATURE_ID="FEATURE_ID";
		public static final String FEATURE_NAME="FEATURE_NAME";
		public static final String VALUE="VALUE";
		public static final String VARIANCE="VARIANCE";
		public static final String PCT_CUM_VARIANCE="PCT_CUM_VARIANCE";
		public final static String TABLE_PREFIX = "DM$VE";
	}

	public static class ODM_FEAT_VV{
		public static final String PARTITION_NAME ="PARTITION_NAME";
		public static final String FEATURE_ID ="FEATURE_ID";
		public static final String FEATURE_NAME ="FEATURE_NAME";
		public static final String ATTRIBUTE_NAME ="ATTRIBUTE_NAME";
		public static final String ATTRIBUTE_SUBNAME ="ATTRIBUTE_SUBNAME";
		public static final String ATTRIBUTE_VALUE ="ATTRIBUTE_VALUE";
		public static final String VALUE ="VALUE";
		public static final String TABLE_PREFIX = "DM$VV";
	}

	/**
	 * Holds only a prefix, and its value equals ODM_VD_CLUSTER.TABLE_PREFIX, so both classes yield
	 * the same string.
	 */
	public static class ODM_R_VD
	{

		public static final String TABLE_PREFIX = "DM$VD";
	}
	/**
	 * Child links are split into LEFT_CHILD_ID and RIGHT_CHILD_ID, and split conditions are spread
	 * over ATTRIBUTE_NAME, OPERATOR and VALUE, rather than the single CHILD and SPLIT_PREDICATE
	 * columns of ODM_DM_CLUSTERS.
	 */
	public static class ODM_VD_CLUSTER{
		public static final String PARTITION_NAME ="PARTITION_NAME";
		public static final String CLUSTER_ID ="CLUSTER_ID";
		public static final String CLUSTER_NAME ="CLUSTER_NAME";
		public static final String RECORD_COUNT ="RECORD_COUNT";
		public static final String PARENT ="PARENT";
		public static final String TREE_LEVEL ="TREE_LEVEL";
		public static final String LEFT_CHILD_ID ="LEFT_CHILD_ID";
		public static final String RIGHT_CHILD_ID ="RIGHT_CHILD_ID";
		public static final String DISPERSION ="DISPERSION";
		public static final String ATTRIBUTE_NAME ="ATTRIBUTE_NAME";
		public static final String ATTRIBUTE_SUBNAME ="ATTRIBUTE_SUBNAME";
		public static final String OPERATOR ="OPERATOR";
		public static final String VALUE ="VALUE";
		public static final String TABLE_PREFIX = "DM$VD";
	}

	/**
	 * Per-cluster attribute statistics sharing the DM$VA prefix with the two GLM groups above,
	 * though none of their residual columns appear here.
	 */
	public static class ODM_VA_CLUSTER{
		public static final String PARTITION_NAME ="PARTITION_NAME";
		public static final String CLUSTER_ID ="CLUSTER_ID";
		public static final String CLUSTER_NAME ="CLUSTER_NAME";
		public static final String ATTRIBUTE_NAME ="ATTRIBUTE_NAME";
		public static final String ATTRIBUTE_SUBNAME ="ATTRIBUTE_SUBNAME";
		public static final String MEAN ="MEAN";
		public static final String VARIANCE ="VARIANCE";
		public static final String MODE_VALUE ="MODE_VALUE";
		public static final String TABLE_PREFIX = "DM$VA";
	}

	/**
	 * Each bin row is identified by BIN_ID, bounded by LOWER_BIN_BOUNDARY and UPPER_BIN_BOUNDARY,
	 * and counted in COUNT.
	 */
	public static class ODM_VH_CLUSTER{
		public static final String PARTITION_NAME ="PARTITION_NAME";
		public static final String CLUSTER_ID ="CLUSTER_ID";
		public static final String CLUSTER_NAME ="CLUSTER_NAME";
		public static final String ATTRIBUTE_NAME ="ATTRIBUTE_NAME";
		public static final String ATTRIBUTE_SUBNAME ="ATTRIBUTE_SUBNAME";
		public static final String BIN_ID ="BIN_ID";
		public static final String LOWER_BIN_BOUNDARY ="LOWER_BIN_BOUNDARY";
		public static final String UPPER_BIN_BOUNDARY ="UPPER_BIN_BOUNDARY";
		public static final String ATTRIBUTE_VALUE ="ATTRIBUTE_VALUE";
		public static final String LABEL ="LABEL";
		public static final String COUNT ="COUNT";
		public static final String TABLE_PREFIX = "DM$VH";
	}

	/**
	 * No partition column or prefix. RANK holds the uppercase "RANK", unlike
	 * ODM_DM_CLUSTER_COMPARE.RANK, which holds "rnk".
	 */
	public static class ATTRIBUTE_IMPORTANCE{
		public static final String ATTRIBUTE_NAME ="ATTRIBUTE_NAME";
		public static final String IMPORTANCE_VALUE ="IMPORTANCE_VALUE";
		public static final String RANK ="RANK";

	}

	public static class ATTRIBUTE_DEPENDENCY{
		public static final String ATTRIBUTE_NAME_1 = "ATTRIBUTE_NAME_1";
		public static final String ATTRIBUTE_NAME_2 = "ATTRIBUTE_NAME_2";
		/**
		 * The value is "DEPENDENCY_VALUE", not "DEPENDENCY", so a lookup must use this constant
		 * rather than the field name as text.
		 */
		public static final String DEPENDENCY = "DEPENDENCY_VALUE";

	}
	/**
	 * Names only two columns. Any other columns of the source are not covered by this group.
	 */
	public static class CLASS_CONFUSION_MATRIX{
		public static final String ACTUAL_TARGET_VALUE = "ACTUAL_TARGET_VALUE";
		public static final String PARTITION_NAME = "PARTITION_NAME";
	}

	/**
	 * Names the cumulative lift columns per quantile, with both a probability and a cost threshold
	 * column alongside the partition name.
	 */
	public static class CLASS_LIFT{
		public static final String PARTITION_NAME = "PARTITION_NAME";
		public static final String QUANTILE_NUMBER = "QUANTILE_NUMBER";
		public static final String PROBABILITY_THRESHOLD ="PROBABILITY_THRESHOLD";
		public static final String COST_THRESHOLD ="COST_THRESHOLD";
		public static final String PERCENTAGE_RECORDS_CUMULATIVE ="PERCENTAGE_RECORDS_CUMULATIVE";
		public static final String TARGET_DENSITY_CUMULATIVE = "TARGET_DENSITY_CUMULATIVE";
		public static final String TARGETS_CUMULATIVE ="TARGETS_CUMULATIVE";
		public static final String NON_TARGETS_CUMULATIVE ="NON_TARGETS_CUMULATIVE";

	}

	/**
	 * Columns are qualified by OWNER and MODEL_NAME instead of PARTITION_NAME, and there is no
	 * table prefix.
	 */
	public static class ALL_MINING_MODEL_ATTRIBUTES{
		public static final String OWNER ="OWNER";
		public static final String MODEL_NAME ="MODEL_NAME";
		public static final String ATTRIBUTE_NAME ="ATTRIBUTE_NAME";
		public static final String ATTRIBUTE_TYPE ="ATTRIBUTE_TYPE";
		public static final String DATA_TYPE ="DATA_TYPE";
		public static final String DATA_LENGTH ="DATA_LENGTH";
		public static final String DATA_PRECISION ="DATA_PRECISION";
		public static final String DATA_SCALE ="DATA_SCALE";
		public static final String USAGE_TYPE ="USAGE_TYPE";
		public static final String TARGET ="TARGET";
		public static final String ATTRIBUTE_SPEC ="ATTRIBUTE_SPEC";


	}

	/**
	 * Has no PARTITION_NAME or TABLE_PREFIX member, and none of its five values appears in any
	 * other group of this class.
	 */
	public static class ODM_VG_AR_NAMES{
		public static final String ITEMSET_COUNT = "ITEMSET_COUNT";
		public static final String MAX_SUPPORT = "MAX_SUPPORT";
		public static final String NUM_ROWS = "NUM_ROWS";
		public static final String RULE_COUNT = "RULE_COUNT";
		public static final String TRANSACTION_COUNT = "TRANSACTION_COUNT";

	}


}
