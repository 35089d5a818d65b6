/*
 * Provides one shared point for looking up localized text, images, icons and integers for the
 * model layer by string key. Each public constant holds a key whose value spells its own field
 * name, and callers pass these constants to the static lookup methods. The lookups all go through
 * a single private instance, built once when the class initializes and bound to the bundle base
 * name and this class's loader. The static methods keep no state of their own and hand each
 * request to the base class, so no call order is required beyond the class being loadable.
 */
package oracle.dmt.dataminer.core.model;

import java.awt.Image;
import java.util.ResourceBundle;

import javax.swing.Icon;

import oracle.dbtools.raptor.utils.MessagesBase;

/**
 * Each key constant below is a plain string and resolves nothing by itself; the resource bundle
 * decides what text each key maps to. A constant only works if the bundle named in BUNDLE_NAME has
 * an entry whose key matches the string literal exactly, case included.
 */
public class CoreModelLrb extends MessagesBase {

    /**
     * Lookups use the literal string, not the Java field name. Changing a literal without changing
     * the matching bundle entry breaks that lookup, while renaming only the field leaves lookups
     * intact. The keys are in no particular order, so search by prefix rather than by position.
     */
    public static final String ODMS_ITEM_ID_COLUMN_NAME = "ODMS_ITEM_ID_COLUMN_NAME";
    public static final String SVDS_OVER_SAMPLING = "SVDS_OVER_SAMPLING";
    public static final String SVMS_COMPLEXITY_FACTOR = "SVMS_COMPLEXITY_FACTOR";
    public static final String ASSO_AGGREGATES = "ASSO_AGGREGATES";
    public static final String EMCS_NUM_PROJECTIONS = "EMCS_NUM_PROJECTIONS";
    public static final String KMNS_EUCLIDEAN_STR = "KMNS_EUCLIDEAN_STR";
    public static final String GLM_ROW_DIAG_COOKS_D = "GLM_ROW_DIAG_COOKS_D";
    public static final String EMCS_MODEL_SEARCH = "EMCS_MODEL_SEARCH";
    public static final String SOLVER = "SOLVER";
    public static final String RANDOM_SEED = "RANDOM_SEED";
    public static final String GLMS_SPARSE_SOLVER_ENABLE = "GLMS_SPARSE_SOLVER_ENABLE";
    /**
     * Keys are independent entries even when they look related. Adding a constant here does
     * nothing until the bundle gains an entry with the same text.
     */
    public static final String MODEL_NOT_BUILT = "MODEL_NOT_BUILT";
    /**
     * KMNS_DETAILS sits apart from its siblings KMNS_DETAILS_NONE, KMNS_DETAILS_ALL and
     * KMNS_DETAILS_HIERARCHY, which appear much further down. Each is its own key, so a change to
     * one label does not carry over to the others.
     */
    public static final String KMNS_DETAILS = "KMNS_DETAILS";
    public static final String EMCS_NUM_DISTR_GAUSSIAN = "EMCS_NUM_DISTR_GAUSSIAN";
    public static final String SVMS_KERNEL_FUNCTION = "SVMS_KERNEL_FUNCTION";
    public static final String PSEUDO_R_SQ_CS = "PSEUDO_R_SQ_CS";
    public static final String ASSO_CONS_EX_RULES = "ASSO_CONS_EX_RULES";
    public static final String ASSO_MIN_SUPPORT = "ASSO_MIN_SUPPORT";
    public static final String GLMS_MAX_FEATURES = "GLMS_MAX_FEATURES";
    public static final String ESAS_TOPN_FEATURES = "ESAS_TOPN_FEATURES";
    public static final String KMNS_DETAILS_NONE = "KMNS_DETAILS_NONE";
    public static final String SVDS_U_MATRIX_OUTPUT = "SVDS_U_MATRIX_OUTPUT";
    /**
     * PREDICTIVE_CONFIDENCE and PREDICTIVE_CONFIDENCE_PERCENT are separate keys, and so are
     * AVG_ACCURACY and AVG_ACCURACY_PERCENT and OVERALL_ACCURACY and OVERALL_ACCURACY_PERCENT.
     * Each of the six needs its own bundle entry, and editing the text of one leaves its
     * counterpart unchanged.
     */
    public static final String PREDICTIVE_CONFIDENCE = "PREDICTIVE_CONFIDENCE";
    public static final String GLMS_REFERENCE_CLASS_NAME = "GLMS_REFERENCE_CLASS_NAME";
    public static final String ODMS_PARTITION_COLUMNS = "ODMS_PARTITION_COLUMNS";
    public static final String ITEMSET_COUNT = "ITEMSET_COUNT";
    public static final String REMOVED_COMPONENTS = "REMOVED_COMPONENTS";
    /**
     * DAYS, SECONDS, HOURS and MINUTES are spread through the list rather than grouped. Any code
     * that offers all four units must name each constant.
     */
    public static final String DAYS = "DAYS";
    public static final String PREP_SHIFT_2DNUM = "PREP_SHIFT_2DNUM";
    public static final String ODMS_TEXT_MIN_DOCUMENTS = "ODMS_TEXT_MIN_DOCUMENTS";
    public static final String PREP_SCALE_2DNUM = "PREP_SCALE_2DNUM";
    public static final String GLMS_FTR_IDENTIFICATION = "GLMS_FTR_IDENTIFICATION";
    public static final String ASSO_ANT_IN_RULES = "ASSO_ANT_IN_RULES";
    /**
     * RC_SUBNAME_VALUE belongs to a set of four keys: RC_SUBNAME, RC_NAME_SUBNAME and
     * RC_NAME_SUBNAME_VALUE. They differ only by their name and value parts, and each maps to its
     * own entry.
     */
    public static final String RC_SUBNAME_VALUE = "RC_SUBNAME_VALUE";
    public static final String HOCKING_SP = "HOCKING_SP";
    public static final String COEFF_VAR = "COEFF_VAR";
    public static final String PREP_SCALE_RANGE = "PREP_SCALE_RANGE";
    public static final String SUGGESTED_CUTOFF = "SUGGESTED_CUTOFF";
    public static final String CLUS_NUM_CLUSTERS = "CLUS_NUM_CLUSTERS";
    public static final String PREP_SCALE_STDDEV = "PREP_SCALE_STDDEV";
    public static final String EMCS_NUM_DISTRIBUTION = "EMCS_NUM_DISTRIBUTION";
    public static final String GLMS_FTR_ACCEPTANCE_RELAXED = "GLMS_FTR_ACCEPTANCE_RELAXED";
    public static final String NABS_PAIRWISE_THRESHOLD = "NABS_PAIRWISE_THRESHOLD";
    public static final String GLM_ROW_DIAG_HAT = "GLM_ROW_DIAG_HAT";
    /**
     * ASSO_MIN_REV_CONFIDENCE and ASSO_MIN_REVERSE_CONF, declared further down, are different
     * strings and therefore different keys. A lookup with one never returns the entry stored under
     * the other.
     */
    public static final String ASSO_MIN_REV_CONFIDENCE = "ASSO_MIN_REV_CONFIDENCE";
    public static final String ERROR_MEAN_SQUARE = "ERROR_MEAN_SQUARE";
    public static final String GLMS_FTR_SEL_ALPHA_INV = "GLMS_FTR_SEL_ALPHA_INV";
    public static final String SECONDS = "SECONDS";
    public static final String ODMS_ROW_WEIGHT_COLUMN_NAME = "ODMS_ROW_WEIGHT_COLUMN_NAME";
    public static final String SVMS_LINEAR = "SVMS_LINEAR";
    public static final String GLMS_VIF_FOR_RIDGE = "GLMS_VIF_FOR_RIDGE";
    public static final String AIC_INTERCEPT = "AIC_INTERCEPT";
    public static final String MODEL_CONVERGED = "MODEL_CONVERGED";
    /**
     * AR_ITEMSET_STRUCTURE_SUBNAME belongs to six keys with this prefix: NAME, SUBNAME,
     * NAME_SUBNAME and each of those with a VALUE suffix. They are declared far apart, so check
     * all six when changing this family.
     */
    public static final String AR_ITEMSET_STRUCTURE_SUBNAME = "AR_ITEMSET_STRUCTURE_SUBNAME";
    public static final String ASSO_MIN_CONFIDENCE = "ASSO_MIN_CONFIDENCE";
    public static final String TREE_TERM_MINPCT_SPLIT = "TREE_TERM_MINPCT_SPLIT";
    public static final String MAX_SUPPORT = "MAX_SUPPORT";
    public static final String GLMS_ROW_DIAGNOSTICS = "GLMS_ROW_DIAGNOSTICS";
    public static final String ODMS_MISSING_VALUE_MEAN_MODE = "ODMS_MISSING_VALUE_MEAN_MODE";
    public static final String AVG_ACCURACY_PERCENT = "AVG_ACCURACY_PERCENT";
    public static final String SVMS_REGULARIZER_L1 = "SVMS_REGULARIZER_L1";
    public static final String ASSO_IN_RULES = "ASSO_IN_RULES";
    public static final String SVMS_REGULARIZER_L2 = "SVMS_REGULARIZER_L2";
    public static final String MEAN_ABSOLUTE_ERROR = "MEAN_ABSOLUTE_ERROR";
    public static final String RALG_DETAILS_FORMAT = "RALG_DETAILS_FORMAT";
    public static final String TREE_TERM_MAX_DEPTH = "TREE_TERM_MAX_DEPTH";
    public static final String MODEL_F_P_VALUE = "MODEL_F_P_VALUE";
    public static final String EMCS_LINKAGE_COMPLETE = "EMCS_LINKAGE_COMPLETE";
    /**
     * PREP_AUTO_ON, PREP_AUTO_OFF and PREP_AUTO are three distinct keys. Code that shows the base
     * key together with its two states must look up each one separately.
     */
    public static final String PREP_AUTO_ON = "PREP_AUTO_ON";
    public static final String REMOVED_ROWS_BY_FILTERS = "REMOVED_ROWS_BY_FILTERS";
    public static final String SVMS_KERNEL_CACHE_SIZE = "SVMS_KERNEL_CACHE_SIZE";
    public static final String SC_MODEL = "SC_MODEL";
    public static final String ERROR_SUM_SQUARES = "ERROR_SUM_SQUARES";
    public static final String MODEL_MEAN_SQUARE = "MODEL_MEAN_SQUARE";
    public static final String LR_CHI_SQ = "LR_CHI_SQ";
    public static final String AR_ITEMSET_STRUCTURE_SUBNAME_VALUE = "AR_ITEMSET_STRUCTURE_SUBNAME_VALUE";
    public static final String KMNS_FAST_COSINE_STR = "KMNS_FAST_COSINE_STR";
    public static final String EMCS_MAX_NUM_ATTR_2D = "EMCS_MAX_NUM_ATTR_2D";
    public static final String ODMS_APPROXIMATE_COMPUTATION = "ODMS_APPROXIMATE_COMPUTATION";
    /**
     * MAXIMUM_ITEMS_RANGE_ERROR is one of seven keys ending in _RANGE_ERROR, scattered across the
     * list. The others are MINIMUM_SUPPORT, MINIMUM_COEFFICIENT, MINIMUM_ITEMS,
     * MAXIMUM_COEFFICIENT, MINIMUM_LIFT and MINIMUM_CONFIDENCE.
     */
    public static final String MAXIMUM_ITEMS_RANGE_ERROR = "MAXIMUM_ITEMS_RANGE_ERROR";
    public static final String SC_INTERCEPT = "SC_INTERCEPT";
    public static final String ALGO_NAME = "ALGO_NAME";
    public static final String GLMS_FTR_GEN_CUBIC = "GLMS_FTR_GEN_CUBIC";
    public static final String GLM_ROW_DIAG_WORKING_RESIDUAL = "GLM_ROW_DIAG_WORKING_RESIDUAL";
    public static final String AR_ITEMSET_STRUCTURE_NAME_SUBNAME_VALUE = "AR_ITEMSET_STRUCTURE_NAME_SUBNAME_VALUE";
    public static final String MODEL_DF = "MODEL_DF";
    public static final String EMCS_CLUSTER_COMPONENTS = "EMCS_CLUSTER_COMPONENTS";
    public static final String TREE_TERM_MINPCT_NODE = "TREE_TERM_MINPCT_NODE";
    public static final String KMNS_DETAILS_ALL = "KMNS_DETAILS_ALL";
    public static final String EMCS_REMOVE_COMPONENTS = "EMCS_REMOVE_COMPONENTS";
    public static final String EMCS_NUM_TOPN_BINS = "EMCS_NUM_TOPN_BINS";
    public static final String PREP_AUTO_OFF = "PREP_AUTO_OFF";
    public static final String NUM_ROWS = "NUM_ROWS";
    public static final String RALG_DETAILS_FUNCTION = "RALG_DETAILS_FUNCTION";
    public static final String TERMINATION_NORMAL = "TERMINATION_NORMAL";
    public static final String LOGLIKELIHOOD = "LOGLIKELIHOOD";
    public static final String EMCS_NUM_QUANTILE_BINS = "EMCS_NUM_QUANTILE_BINS";
    public static final String CLAS_MAX_SUP_BINS = "CLAS_MAX_SUP_BINS";
    public static final String NEG2_LL_INTERCEPT = "NEG2_LL_INTERCEPT";
    public static final String AR_ITEMSET_STRUCTURE_NAME_SUBNAME = "AR_ITEMSET_STRUCTURE_NAME_SUBNAME";
    public static final String SORT_ATTRIBUTE_NAME_ERROR = "SORT_ATTRIBUTE_NAME_ERROR";
    public static final String ASSO_ANT_EX_RULES = "ASSO_ANT_EX_RULES";
    public static final String OCLT_MAX_BUFFER = "OCLT_MAX_BUFFER";
    public static final String PREDICTIVE_CONFIDENCE_PERCENT = "PREDICTIVE_CONFIDENCE_PERCENT";
    public static final String LR_CHI_SQ_P_VALUE = "LR_CHI_SQ_P_VALUE";
    public static final String EMCS_LOGLIKE_IMPROVEMENT = "EMCS_LOGLIKE_IMPROVEMENT";
    public static final String KMNS_MIN_PCT_ATTR_SUPPORT = "KMNS_MIN_PCT_ATTR_SUPPORT";
    public static final String MINIMUM_SUPPORT_RANGE_ERROR = "MINIMUM_SUPPORT_RANGE_ERROR";
    public static final String MODEL_SETTING_SYSTEM_DETERMINED = "MODEL_SETTING_SYSTEM_DETERMINED";
    public static final String PSEUDO_R_SQ_N = "PSEUDO_R_SQ_N";
    public static final String GLMS_FTR_GEN_METHOD = "GLMS_FTR_GEN_METHOD";
    public static final String TEST_ROWS = "TEST_ROWS";
    /**
     * GLMS_SOLVER groups with GLMS_SOLVER_QR, GLMS_SOLVER_CHOL and GLMS_SOLVER_SGD. It sits
     * separately from GLMS_SPARSE_SOLVER and its ENABLE and DISABLE keys, so the two families
     * share no entries.
     */
    public static final String GLMS_SOLVER = "GLMS_SOLVER";
    public static final String SVMS_STD_DEV = "SVMS_STD_DEV";
    public static final String ODMS_TEXT_MAX_FEATURES = "ODMS_TEXT_MAX_FEATURES";
    public static final String SVDS_POWER_ITERATIONS = "SVDS_POWER_ITERATIONS";
    public static final String SVDS_SCORING_MODE = "SVDS_SCORING_MODE";
    public static final String RC_NAME_SUBNAME = "RC_NAME_SUBNAME";
    public static final String SVMS_ACTIVE_LEARNING = "SVMS_ACTIVE_LEARNING";
    public static final String ASSO_EX_RULES = "ASSO_EX_RULES";
    public static final String HOURS = "HOURS";
    public static final String RULE_COUNT = "RULE_COUNT";
    public static final String ASSO_MAX_RULE_LENGTH = "ASSO_MAX_RULE_LENGTH";
    public static final String TREE_TERM_MINREC_NODE = "TREE_TERM_MINREC_NODE";
    public static final String EMCS_NUM_EQUIWIDTH_BINS = "EMCS_NUM_EQUIWIDTH_BINS";
    public static final String CORRECTED_TOT_SS = "CORRECTED_TOT_SS";
    public static final String TREE_TERM_MINREC_SPLIT = "TREE_TERM_MINREC_SPLIT";
    public static final String MINUTES = "MINUTES";
    public static final String ASSO_FILTERS_ACTIVE = "ASSO_FILTERS_ACTIVE";
    public static final String GLMS_SPARSE_SOLVER_DISABLE = "GLMS_SPARSE_SOLVER_DISABLE";
    public static final String KMNS_DISTANCE = "KMNS_DISTANCE";
    public static final String TREE_IMPURITY_GINI = "TREE_IMPURITY_GINI";
    public static final String GLM_ROW_DIAG_STUDENTIZED_RESIDUAL = "GLM_ROW_DIAG_STUDENTIZED_RESIDUAL";
    public static final String GLMS_FTR_SEL_SBIC = "GLMS_FTR_SEL_SBIC";
    public static final String MEAN_ACTUAL_VALUE = "MEAN_ACTUAL_VALUE";
    public static final String RALG_WEIGHT_FUNCTION = "RALG_WEIGHT_FUNCTION";
    public static final String TREE_IMPURITY_ENTROPY = "TREE_IMPURITY_ENTROPY";
    public static final String NMFS_NONNEGATIVE_SCORING = "NMFS_NONNEGATIVE_SCORING";
    public static final String SVDS_TOLERANCE = "SVDS_TOLERANCE";
    /**
     * SVDS_SOLVER_TSSVD is one of four SVDS_SOLVER_ keys, along with TSEIGEN, SSVD and STEIGEN.
     * None of them is paired with a base SVDS_SOLVER key in this class.
     */
    public static final String SVDS_SOLVER_TSSVD = "SVDS_SOLVER_TSSVD";
    public static final String RALG_BUILD_PARAMETER = "RALG_BUILD_PARAMETER";
    public static final String MINIMUM_COEFFICIENT_RANGE_ERROR = "MINIMUM_COEFFICIENT_RANGE_ERROR";
    public static final String EMCS_NUM_COMPONENTS = "EMCS_NUM_COMPONENTS";
    public static final String EMCS_LINKAGE_AVERAGE = "EMCS_LINKAGE_AVERAGE";
    public static final String SVDS_SOLVER_TSEIGEN = "SVDS_SOLVER_TSEIGEN";
    public static final String PREP_SHIFT_MIN = "PREP_SHIFT_MIN";
    public static final String ASSO_MIN_SUPPORT_COUNT = "ASSO_MIN_SUPPORT_COUNT";
    public static final String GLMS_RIDGE_REGRESSION = "GLMS_RIDGE_REGRESSION";
    public static final String KMNS_COSINE_STR = "KMNS_COSINE_STR";
    public static final String PCT_INCORRECT = "PCT_INCORRECT";
    public static final String CORRECTED_TOTAL_DF = "CORRECTED_TOTAL_DF";
    public static final String GLM_ROW_DIAG_DIFDEV = "GLM_ROW_DIAG_DIFDEV";
    public static final String GLM_ROW_DIAG_DIFCHISQ = "GLM_ROW_DIAG_DIFCHISQ";
    public static final String GLMS_SELECT_BLOCK = "GLMS_SELECT_BLOCK";
    public static final String GLMS_CONF_LEVEL = "GLMS_CONF_LEVEL";
    public static final String AIC = "AIC";
    public static final String ESAS_VALUE_THRESHOLD = "ESAS_VALUE_THRESHOLD";
    public static final String TERMINATION = "TERMINATION";
    /**
     * EMCS_LINKAGE_FUNCTION is the base key for EMCS_LINKAGE_COMPLETE, EMCS_LINKAGE_AVERAGE and
     * EMCS_LINKAGE_SINGLE. These keys are declared in different places, and each needs its own
     * entry.
     */
    public static final String EMCS_LINKAGE_FUNCTION = "EMCS_LINKAGE_FUNCTION";
    public static final String MINIMUM_ITEMS_RANGE_ERROR = "MINIMUM_ITEMS_RANGE_ERROR";
    public static final String GLMS_SOLVER_QR = "GLMS_SOLVER_QR";
    public static final String GLMS_RIDGE_VALUE = "GLMS_RIDGE_VALUE";
    public static final String GLMS_SPARSE_SOLVER = "GLMS_SPARSE_SOLVER";
    public static final String RANK_DEFICIENCY = "RANK_DEFICIENCY";
    public static final String AR_ITEMSET_STRUCTURE_NAME_VALUE = "AR_ITEMSET_STRUCTURE_NAME_VALUE";
    public static final String EMCS_ATTRIBUTE_FILTER = "EMCS_ATTRIBUTE_FILTER";
    public static final String NUM_COMPONENTS = "NUM_COMPONENTS";
    public static final String GLMS_FTR_ACCEPTANCE = "GLMS_FTR_ACCEPTANCE";
    public static final String PREP_SCALE_NNUM = "PREP_SCALE_NNUM";
    public static final String OCLT_SENSITIVITY = "OCLT_SENSITIVITY";
    public static final String GLMS_FTR_SEL_AIC = "GLMS_FTR_SEL_AIC";
    public static final String GLM_ROW_DIAG_CASE_ID = "GLM_ROW_DIAG_CASE_ID";
    public static final String ODMS_MISSING_VALUE_DELETE_ROW = "ODMS_MISSING_VALUE_DELETE_ROW";
    public static final String GLM_ROW_DIAG_TARGET_VALUE = "GLM_ROW_DIAG_TARGET_VALUE";
    public static final String EMCS_NUM_DISTR_BERNOULLI = "EMCS_NUM_DISTR_BERNOULLI";
    public static final String GLM_ROW_DIAG_CBAR = "GLM_ROW_DIAG_CBAR";
    /**
     * TREE_IMPURITY_METRIC pairs with TREE_IMPURITY_GINI and TREE_IMPURITY_ENTROPY, declared
     * earlier. Similarly, SVDS_SCORING_MODE pairs with SVDS_SCORING_PCA and SVDS_SCORING_SVD.
     */
    public static final String TREE_IMPURITY_METRIC = "TREE_IMPURITY_METRIC";
    public static final String CONV_ERROR = "CONV_ERROR";
    public static final String GLM_ROW_DIAG_DEVIANCE_RESIDUAL = "GLM_ROW_DIAG_DEVIANCE_RESIDUAL";
    public static final String ODMS_MAX_PARTITIONS = "ODMS_MAX_PARTITIONS";
    public static final String CLAS_WEIGHTS_BALANCED = "CLAS_WEIGHTS_BALANCED";
    public static final String ADJUSTED_R_SQUARE = "ADJUSTED_R_SQUARE";
    public static final String TERMINATION_SKIP_CATEGORICALS = "TERMINATION_SKIP_CATEGORICALS";
    public static final String NUM_ITERATIONS = "NUM_ITERATIONS";
    public static final String GLM_ROW_DIAG_PRED_RES = "GLM_ROW_DIAG_PRED_RES";
    public static final String R_SQ = "R_SQ";
    public static final String TRANSACTION_COUNT = "TRANSACTION_COUNT";
    /**
     * The GLM_ROW_DIAG_ keys number nearly twenty and are interleaved with unrelated constants.
     * Code that lists row diagnostics must name each key it needs, because nothing here collects
     * them.
     */
    public static final String GLM_ROW_DIAG_PREDICTED_VALUE = "GLM_ROW_DIAG_PREDICTED_VALUE";
    public static final String EMCS_CONV_CRIT_BIC = "EMCS_CONV_CRIT_BIC";
    public static final String SVDS_SCORING_PCA = "SVDS_SCORING_PCA";
    public static final String GLM_ROW_DIAG_C = "GLM_ROW_DIAG_C";
    public static final String DEPENDENT_MEAN = "DEPENDENT_MEAN";
    public static final String SVDS_SOLVER_SSVD = "SVDS_SOLVER_SSVD";
    public static final String SVMS_NUM_PIVOTS = "SVMS_NUM_PIVOTS";
    public static final String GLMS_FTR_SEL_CRIT = "GLMS_FTR_SEL_CRIT";
    public static final String FEAT_NUM_FEATURES = "FEAT_NUM_FEATURES";
    public static final String GLM_ROW_DIAG_STD_ERR_RESIDUAL = "GLM_ROW_DIAG_STD_ERR_RESIDUAL";
    public static final String ROOT_MEAN_SQ = "ROOT_MEAN_SQ";
    public static final String EMCS_NUM_ITERATIONS = "EMCS_NUM_ITERATIONS";
    public static final String GLMS_SOLVER_CHOL = "GLMS_SOLVER_CHOL";
    public static final String SELECT_TARGET = "SELECT_TARGET";
    public static final String ODMS_SAMPLING = "ODMS_SAMPLING";
    public static final String EMCS_CONV_CRIT_HELDASIDE = "EMCS_CONV_CRIT_HELDASIDE";
    public static final String BATCH_ROWS = "BATCH_ROWS";
    public static final String AR_ITEMSET_STRUCTURE_NAME = "AR_ITEMSET_STRUCTURE_NAME";
    public static final String KMNS_SPLIT_CRITERION = "KMNS_SPLIT_CRITERION";
    public static final String KMNS_SIZE_STR = "KMNS_SIZE_STR";
    public static final String SVMS_SOLVER_IPM = "SVMS_SOLVER_IPM";
    public static final String BUILD_ROWS = "BUILD_ROWS";
    public static final String OVERALL_ACCURACY = "OVERALL_ACCURACY";
    public static final String SVMS_OUTLIER_RATE = "SVMS_OUTLIER_RATE";
    public static final String EMCS_CLUSTER_STATISTICS = "EMCS_CLUSTER_STATISTICS";
    public static final String VALID_COVARIANCE_MATRIX = "VALID_COVARIANCE_MATRIX";
    public static final String GLMS_FTR_GENERATION = "GLMS_FTR_GENERATION";
    public static final String LR_DF = "LR_DF";
    public static final String SBIC = "SBIC";
    public static final String GLMS_DIAGNOSTICS_TABLE_NAME = "GLMS_DIAGNOSTICS_TABLE_NAME";
    public static final String GLMS_FTR_ACCEPTANCE_STRICT = "GLMS_FTR_ACCEPTANCE_STRICT";
    public static final String GMSEP = "GMSEP";
    public static final String ASSO_CONS_IN_RULES = "ASSO_CONS_IN_RULES";
    public static final String GLMS_FTR_SELECTION = "GLMS_FTR_SELECTION";
    public static final String PREP_SCALE_MAXABS = "PREP_SCALE_MAXABS";
    public static final String J_P = "J_P";
    public static final String RALG_BUILD_FUNCTION = "RALG_BUILD_FUNCTION";
    public static final String KMNS_NUM_BINS = "KMNS_NUM_BINS";
    public static final String NABS_SINGLETON_THRESHOLD = "NABS_SINGLETON_THRESHOLD";
    public static final String PCT_CORRECT = "PCT_CORRECT";
    public static final String MAXIMUM_COEFFICIENT_RANGE_ERROR = "MAXIMUM_COEFFICIENT_RANGE_ERROR";
    public static final String RALG_SCORE_FUNCTION = "RALG_SCORE_FUNCTION";
    public static final String OVERALL_ACCURACY_PERCENT = "OVERALL_ACCURACY_PERCENT";
    public static final String EMCS_CONVERGENCE_CRITERION = "EMCS_CONVERGENCE_CRITERION";
    public static final String MEAN_PREDICTED_VALUE = "MEAN_PREDICTED_VALUE";
    public static final String MINIMUM_LIFT_RANGE_ERROR = "MINIMUM_LIFT_RANGE_ERROR";
    public static final String GLMS_SOLVER_SGD = "GLMS_SOLVER_SGD";
    public static final String AVG_ACCURACY = "AVG_ACCURACY";
    public static final String AIC_MODEL = "AIC_MODEL";
    public static final String RC_NAME_SUBNAME_VALUE = "RC_NAME_SUBNAME_VALUE";
    public static final String ALGO_EXTENSIBLE_LANG = "ALGO_EXTENSIBLE_LANG";
    public static final String GLMS_PRUNE_MODEL = "GLMS_PRUNE_MODEL";
    public static final String ITERATIONS = "ITERATIONS";
    public static final String KMNS_VARIANCE_STR = "KMNS_VARIANCE_STR";
    public static final String GLM_ROW_DIAG_RESIDUAL = "GLM_ROW_DIAG_RESIDUAL";
    public static final String ASSO_MIN_REVERSE_CONF = "ASSO_MIN_REVERSE_CONF";
    public static final String DATASRC_SELECT_TABLE = "DATASRC_SELECT_TABLE";
    public static final String TERMINATION_EARY = "TERMINATION_EARY";
    public static final String ESAS_MIN_ITEMS = "ESAS_MIN_ITEMS";
    public static final String ODMS_MISSING_VALUE_TREATMENT = "ODMS_MISSING_VALUE_TREATMENT";
    public static final String PCT_TIED = "PCT_TIED";
    public static final String ODMS_ITEM_VALUE_COLUMN_NAME = "ODMS_ITEM_VALUE_COLUMN_NAME";
    public static final String NEG2_LL_MODEL = "NEG2_LL_MODEL";
    public static final String COST = "COST";
    public static final String ASSO_MIN_SUPPORT_INT = "ASSO_MIN_SUPPORT_INT";
    public static final String ODMS_SAMPLE_SIZE = "ODMS_SAMPLE_SIZE";
    public static final String EMCS_CLUSTER_THRESH = "EMCS_CLUSTER_THRESH";
    public static final String MODEL_SUM_SQUARES = "MODEL_SUM_SQUARES";
    public static final String SVMS_EPSILON = "SVMS_EPSILON";
    public static final String GLMS_FTR_GEN_QUADRATIC = "GLMS_FTR_GEN_QUADRATIC";
    public static final String SVDS_SCORING_SVD = "SVDS_SCORING_SVD";
    public static final String ASSO_GENERATE_PREPROCESSED_TABLE = "ASSO_GENERATE_PREPROCESSED_TABLE";
    public static final String ERROR_DF = "ERROR_DF";
    public static final String SVMS_GAUSSIAN = "SVMS_GAUSSIAN";
    public static final String EMCS_MIN_PCT_ATTR_SUPPORT = "EMCS_MIN_PCT_ATTR_SUPPORT";
    public static final String MINIMUM_CONFIDENCE_RANGE_ERROR = "MINIMUM_CONFIDENCE_RANGE_ERROR";
    public static final String SVMS_SOLVER_SGD = "SVMS_SOLVER_SGD";
    public static final String KMNS_DETAILS_HIERARCHY = "KMNS_DETAILS_HIERARCHY";
    public static final String GLMS_FTR_SEL_RIC = "GLMS_FTR_SEL_RIC";
    public static final String PREP_SHIFT_MEAN = "PREP_SHIFT_MEAN";
    public static final String RC_SUBNAME = "RC_SUBNAME";
    public static final String NUM_CLUSTERS = "NUM_CLUSTERS";
    public static final String GLM_ROW_DIAG_PEARSON_RESIDUAL = "GLM_ROW_DIAG_PEARSON_RESIDUAL";
    public static final String PREP_AUTO = "PREP_AUTO";
    public static final String ROOT_MEAN_SQRT_ERROR = "ROOT_MEAN_SQRT_ERROR";
    public static final String KMNS_BLOCK_GROWTH = "KMNS_BLOCK_GROWTH";
    public static final String F_VALUE = "F_VALUE";
    public static final String EMCS_LINKAGE_SINGLE = "EMCS_LINKAGE_SINGLE";
    public static final String SVMS_REGULARIZER = "SVMS_REGULARIZER";
    public static final String CONV_TOLERANCE = "CONV_TOLERANCE";
    public static final String GLM_ROW_DIAG_TARGET_VALUE_PROB = "GLM_ROW_DIAG_TARGET_VALUE_PROB";
    public static final String SVDS_SOLVER_STEIGEN = "SVDS_SOLVER_STEIGEN";
    public static final String ODMS_MISSING_VALUE_AUTO = "ODMS_MISSING_VALUE_AUTO";
    public static final String NUM_PARAMS = "NUM_PARAMS";

    /**
     * The bundle base name is exactly this class's fully qualified name, so the backing resources
     * share the package path and the simple name CoreModelLrb. The NON-NLS marker tells tooling
     * that follows that convention not to flag this literal for translation.
     */
    private static final String BUNDLE_NAME = "oracle.dmt.dataminer.core.model.CoreModelLrb"; //$NON-NLS-1$

    /**
     * The single instance is created eagerly during static initialization, so it already exists
     * before any static accessor can run. If the base constructor throws, the class fails to
     * initialize, and the first use of any accessor fails with ExceptionInInitializerError.
     */
    private static final CoreModelLrb INSTANCE = new CoreModelLrb();

    /**
     * The private constructor keeps INSTANCE as the only object of this class. It passes the base
     * name and the loader that loaded this class to the base class, which decides how they are
     * used to find the bundle.
     */
    private CoreModelLrb() {
        super(BUNDLE_NAME, CoreModelLrb.class.getClassLoader());
    }

    /**
     * Returns the bundle held by the shared instance, so every caller receives whatever object the
     * base class keeps for it. Lookups done directly on that bundle bypass the Impl methods used
     * by the other accessors.
     */
    public static ResourceBundle getBundle() {
        return INSTANCE.getResourceBundle();
    }
    
    /**
     * Delegates to the base class's string lookup on the shared instance. The result for a key
     * with no entry is decided there, not here.
     */
    public static String getString(final String key) {
   		return INSTANCE.getStringImpl(key);
    }
    
    /**
     * A shorter alias that calls getString, so both return the same result for any key, including
     * a key with no entry.
     */
    public static String get(final String key) {
    	return getString(key);
   	}
    
    /**
     * Resolves an image through the base class using the same key scheme as the text lookups. How
     * the key's entry becomes an Image is left to the base implementation.
     */
    public static Image getImage(final String key) {
		return INSTANCE.getImageImpl(key);
    }
    
    /**
     * The varargs are passed to the base formatter unchanged. A call with no substitutions passes
     * an empty array, and format(KEY, 3) passes new Object[]{3}. Passing a single Object[] spreads
     * it as the whole argument list rather than wrapping it as one element, as Java varargs rules
     * require.
     */
    public static String format(final String key, final Object... substitutions) {
    	return INSTANCE.formatImpl(key, substitutions);
    }  
    
	/**
	 * Resolves an icon for the key through the base class, in parallel with getImage. Which kind
	 * of resource each key refers to is settled by the bundle entry.
	 */
	public static Icon getIcon(final String key) {
		return INSTANCE.getIconImpl(key);
	}  
    
    /**
     * Returns a boxed Integer from the base lookup, so callers that unbox it must be ready for
     * whatever the base class returns for a missing or non-numeric entry.
     */
    public static Integer getInteger(final String key) {
		return INSTANCE.getIntegerImpl(key);
    }
}
