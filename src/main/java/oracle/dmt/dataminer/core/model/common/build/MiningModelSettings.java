/*
 * Holds one model setting (owner, model name, setting name, value and type) and offers static
 * helpers that find a setting by name in a list and turn raw setting names and values into display
 * text. The nested ALL_MINING_MODEL_SETTINGS class builds two static maps in its static
 * initializer, each entry resolved once through CoreModelLrb.get or CoreCommonLrb.get.
 * translateModelSettingsName reads the name map. translateModelSettingsValue reads the value map
 * and, for values the map lacks, falls back to ServerConstants.Algorithm.getUIAlgorithmName.
 * filterOutSettings compares a name against three table-name constants. Instances share no state
 * with each other; the only shared state is the two maps, which the shown code fills during class
 * initialization and only reads afterwards.
 */
package oracle.dmt.dataminer.core.model.common.build;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.dmt.dataminer.core.model.CoreModelLrb;
import oracle.dmt.dataminer.core.model.common.ServerConstants;
import oracle.dmt.dataminer.core.res.CoreCommonLrb;

/**
 * Holder for one setting of one model, plus static lookup helpers. Each instance stores its five
 * strings exactly as given, with no validation, trimming or case change. Instances are mutable
 * through the setters, so a list passed to findSetting can change between lookups.
 */
public class MiningModelSettings {

  /**
   * Groups the setting-name constants with the two translation maps. Its static initializer runs
   * on first access to either map, for example the first call to translateModelSettingsName or
   * translateModelSettingsValue. Reading only the String constants below, as filterOutSettings
   * does, does not run it, because Java resolves compile-time constant Strings without
   * initializing the declaring class.
   */
  public static class ALL_MINING_MODEL_SETTINGS {
    /**
     * Maps a raw setting value, such as "ON" or "SVMS_LINEAR", to the display text resolved at
     * class initialization. Many entries share one resource key, so several raw values map to the
     * same text. For example "SVMS_AL_ENABLE", "GLMS_RIDGE_REG_ENABLE" and "ODMS_SAMPLING_ENABLE"
     * all get CoreCommonLrb.get("ENABLE"), so the map cannot be inverted to recover the raw value
     * from a displayed one.
     */
    private static Map<String, String> _VALUES_TRANSLATIONS = new HashMap<String, String>();

    /**
     * Maps a raw setting or statistic name, such as "ALGO_NAME" or "R_SQ", to its display label.
     * HashMap.put replaces any earlier entry, so a key put twice keeps its last value. Every
     * repeated key in the initializer, such as "CLAS_MAX_SUP_BINS", is given the same resource key
     * both times, so the stored label does not depend on which put wins.
     */
    private static Map<String, String> _SETTINGS_TRANSLATIONS =
        new HashMap<String, String>();

    /**
     * Name of the class-weights table setting; filterOutSettings returns true for exactly this
     * string.
     */
    public static final String CLAS_WEIGHTS_TABLE_NAME =
      "CLAS_WEIGHTS_TABLE_NAME";

    /**
     * Name of the priors table setting; filterOutSettings returns true for it as well.
     */
    public static final String CLAS_PRIORS_TABLE_NAME =
      "CLAS_PRIORS_TABLE_NAME";

    /**
     * Name of the cost table setting, the third name filterOutSettings matches.
     */
    public static final String CLAS_COST_TABLE_NAME = "CLAS_COST_TABLE_NAME";

    /**
     * The value is "IMBEDDED_SCORING_COST_MATRIX", without the _NAME suffix the identifier
     * carries. Code that matches a setting name must use this constant, not the identifier spelled
     * out as a string.
     */
    public static final String IMBEDDED_SCORING_COST_MATRIX_NAME =
      "IMBEDDED_SCORING_COST_MATRIX";

    /**
     * Plain upper-case "TRUE". A String.equals comparison against it is case-sensitive, so "true"
     * or "True" would not match.
     */
    public static final String IMBEDDED_SCORING_COST_MATRIX_TRUE = "TRUE";

    /**
     * A value for the _settingType field; with it, toString prints the type in brackets, for
     * example "SETTING: ALGO_NAME[INPUT] = ...".
     */
    public static final String SETTING_TYPE_INPUT = "INPUT";

    static {
      // Value translations start here. ON, OFF, YES and NO use CoreCommonLrb; most
      // algorithm-specific values use CoreModelLrb. Every get in this block runs exactly once,
      // during class initialization, so the display strings are fixed from then on and later
      // lookups never call CoreCommonLrb or CoreModelLrb again.
      _VALUES_TRANSLATIONS.put("ON", CoreCommonLrb.get("ON"));
      _VALUES_TRANSLATIONS.put("OFF", CoreCommonLrb.get("OFF"));
      _VALUES_TRANSLATIONS.put("YES", CoreCommonLrb.get("YES"));
      _VALUES_TRANSLATIONS.put("NO", CoreCommonLrb.get("NO"));
      // SVMS_ kernel values keep dedicated resource keys. The SVMS_AL_ pair just below reuses the
      // generic ENABLE and DISABLE texts instead.
      _VALUES_TRANSLATIONS.put("SVMS_GAUSSIAN",
                               CoreModelLrb.get("SVMS_GAUSSIAN"));
      _VALUES_TRANSLATIONS.put("SVMS_LINEAR", CoreModelLrb.get("SVMS_LINEAR"));
      _VALUES_TRANSLATIONS.put("SVMS_AL_ENABLE", CoreCommonLrb.get("ENABLE"));
      _VALUES_TRANSLATIONS.put("SVMS_AL_DISABLE", CoreCommonLrb.get("DISABLE"));
      // PREP_AUTO_ values. The setting name PREP_AUTO is in _SETTINGS_TRANSLATIONS, so showing a
      // row PREP_AUTO = PREP_AUTO_ON needs one lookup in each map.
      _VALUES_TRANSLATIONS.put("PREP_AUTO_OFF",
                               CoreModelLrb.get("PREP_AUTO_OFF"));
      _VALUES_TRANSLATIONS.put("PREP_AUTO_ON", CoreModelLrb.get("PREP_AUTO_ON"));
      _VALUES_TRANSLATIONS.put("TREE_IMPURITY_ENTROPY",
                               CoreModelLrb.get("TREE_IMPURITY_ENTROPY"));
      _VALUES_TRANSLATIONS.put("TREE_IMPURITY_GINI",
                               CoreModelLrb.get("TREE_IMPURITY_GINI"));
      // Missing-value treatment values; the third one, ODMS_MISSING_VALUE_AUTO, is added further
      // down. HashMap has no order, so where an entry sits in this block affects only readability.
      _VALUES_TRANSLATIONS.put("ODMS_MISSING_VALUE_MEAN_MODE",
                               CoreModelLrb.get("ODMS_MISSING_VALUE_MEAN_MODE"));
      _VALUES_TRANSLATIONS.put("ODMS_MISSING_VALUE_DELETE_ROW",
                               CoreModelLrb.get("ODMS_MISSING_VALUE_DELETE_ROW"));
      // From here, most *_ENABLE and *_DISABLE pairs map to the shared ENABLE and DISABLE texts,
      // not to a text of their own.
      _VALUES_TRANSLATIONS.put("GLMS_RIDGE_REG_ENABLE",
                               CoreCommonLrb.get("ENABLE"));
      _VALUES_TRANSLATIONS.put("GLMS_RIDGE_REG_DISABLE",
                               CoreCommonLrb.get("DISABLE"));
      _VALUES_TRANSLATIONS.put("GLMS_VIF_RIDGE_ENABLE",
                               CoreCommonLrb.get("ENABLE"));
      _VALUES_TRANSLATIONS.put("GLMS_VIF_RIDGE_DISABLE",
                               CoreCommonLrb.get("DISABLE"));
      _VALUES_TRANSLATIONS.put("EMCS_ATTR_FILTER_ENABLE",
                               CoreCommonLrb.get("ENABLE"));
      _VALUES_TRANSLATIONS.put("EMCS_ATTR_FILTER_DISABLE",
                               CoreCommonLrb.get("DISABLE"));
      _VALUES_TRANSLATIONS.put("EMCS_CLUSTER_COMP_ENABLE",
                               CoreCommonLrb.get("ENABLE"));
      _VALUES_TRANSLATIONS.put("EMCS_CLUSTER_COMP_DISABLE",
                               CoreCommonLrb.get("DISABLE"));
      _VALUES_TRANSLATIONS.put("EMCS_CLUS_STATS_ENABLE",
                               CoreCommonLrb.get("ENABLE"));
      _VALUES_TRANSLATIONS.put("EMCS_CLUS_STATS_DISABLE",
                               CoreCommonLrb.get("DISABLE"));
      _VALUES_TRANSLATIONS.put("EMCS_NUM_DISTR_BERNOULLI",
                               CoreModelLrb.get("EMCS_NUM_DISTR_BERNOULLI"));
      _VALUES_TRANSLATIONS.put("EMCS_NUM_DISTR_GAUSSIAN",
                               CoreModelLrb.get("EMCS_NUM_DISTR_GAUSSIAN"));
      // The only EMCS_ value whose resource key is not its own name: EMCS_NUM_DISTR_SYSTEM shows
      // the shared MODEL_SETTING_SYSTEM_DETERMINED text.
      _VALUES_TRANSLATIONS.put("EMCS_NUM_DISTR_SYSTEM",
                               CoreModelLrb.get("MODEL_SETTING_SYSTEM_DETERMINED"));
      _VALUES_TRANSLATIONS.put("EMCS_CONV_CRIT_HELDASIDE",
                               CoreModelLrb.get("EMCS_CONV_CRIT_HELDASIDE"));
      _VALUES_TRANSLATIONS.put("EMCS_CONV_CRIT_BIC",
                               CoreModelLrb.get("EMCS_CONV_CRIT_BIC"));
      _VALUES_TRANSLATIONS.put("EMCS_LINKAGE_SINGLE",
                               CoreModelLrb.get("EMCS_LINKAGE_SINGLE"));
      _VALUES_TRANSLATIONS.put("EMCS_LINKAGE_AVERAGE",
                               CoreModelLrb.get("EMCS_LINKAGE_AVERAGE"));
      _VALUES_TRANSLATIONS.put("EMCS_LINKAGE_COMPLETE",
                               CoreModelLrb.get("EMCS_LINKAGE_COMPLETE"));
      _VALUES_TRANSLATIONS.put("GLMS_PRUNE_MODEL_ENABLE",
                               CoreCommonLrb.get("ENABLE"));
      _VALUES_TRANSLATIONS.put("GLMS_PRUNE_MODEL_DISABLE",
                               CoreCommonLrb.get("DISABLE"));
      _VALUES_TRANSLATIONS.put("GLMS_SELECT_BLOCK_ENABLE",
                               CoreCommonLrb.get("ENABLE"));
      _VALUES_TRANSLATIONS.put("GLMS_SELECT_BLOCK_DISABLE",
                               CoreCommonLrb.get("DISABLE"));
      // GLMS_ feature acceptance and selection-criterion values have dedicated texts, unlike the
      // enable/disable pairs around them.
      _VALUES_TRANSLATIONS.put("GLMS_FTR_ACCEPTANCE_STRICT",
                               CoreModelLrb.get("GLMS_FTR_ACCEPTANCE_STRICT"));
      _VALUES_TRANSLATIONS.put("GLMS_FTR_ACCEPTANCE_RELAXED",
                               CoreModelLrb.get("GLMS_FTR_ACCEPTANCE_RELAXED"));
      _VALUES_TRANSLATIONS.put("GLMS_FTR_SEL_AIC",
                               CoreModelLrb.get("GLMS_FTR_SEL_AIC"));
      _VALUES_TRANSLATIONS.put("GLMS_FTR_SEL_SBIC",
                               CoreModelLrb.get("GLMS_FTR_SEL_SBIC"));
      _VALUES_TRANSLATIONS.put("GLMS_FTR_SEL_RIC",
                               CoreModelLrb.get("GLMS_FTR_SEL_RIC"));
      _VALUES_TRANSLATIONS.put("GLMS_FTR_SEL_ALPHA_INV",
                               CoreModelLrb.get("GLMS_FTR_SEL_ALPHA_INV"));
      _VALUES_TRANSLATIONS.put("ODMS_APPR_COMP_ENABLE",
                               CoreCommonLrb.get("ENABLE"));
      _VALUES_TRANSLATIONS.put("ODMS_APPR_COMP_DISABLE",
                               CoreCommonLrb.get("DISABLE"));
      _VALUES_TRANSLATIONS.put("GLMS_FTR_GENERATION_ENABLE",
                               CoreCommonLrb.get("ENABLE"));
      _VALUES_TRANSLATIONS.put("GLMS_FTR_GENERATION_DISABLE",
                               CoreCommonLrb.get("DISABLE"));
      _VALUES_TRANSLATIONS.put("GLMS_FTR_SELECTION_ENABLE",
                               CoreCommonLrb.get("ENABLE"));
      _VALUES_TRANSLATIONS.put("GLMS_FTR_SELECTION_DISABLE",
                               CoreCommonLrb.get("DISABLE"));
      _VALUES_TRANSLATIONS.put("GLMS_FTR_GEN_QUADRATIC",
                               CoreModelLrb.get("GLMS_FTR_GEN_QUADRATIC"));
      _VALUES_TRANSLATIONS.put("GLMS_FTR_GEN_CUBIC",
                               CoreModelLrb.get("GLMS_FTR_GEN_CUBIC"));
      // GLMS_FTR_IDENTIFICATION_QUICK shows the ENABLE text and GLMS_FTR_IDENTIFICATION_COMPLETE
      // shows the DISABLE text. A GLMS_FTR_IDENTIFICATION row therefore reads as enabled or
      // disabled, not as quick or complete.
      _VALUES_TRANSLATIONS.put("GLMS_FTR_IDENTIFICATION_QUICK",
                               CoreCommonLrb.get("ENABLE"));
      _VALUES_TRANSLATIONS.put("GLMS_FTR_IDENTIFICATION_COMPLETE",
                               CoreCommonLrb.get("DISABLE"));
      // SVDS_SCORING_ values, shown under the SVDS_SCORING_MODE name in the other map.
      _VALUES_TRANSLATIONS.put("SVDS_SCORING_SVD",
                               CoreModelLrb.get("SVDS_SCORING_SVD"));
      _VALUES_TRANSLATIONS.put("SVDS_SCORING_PCA",
                               CoreModelLrb.get("SVDS_SCORING_PCA"));
      _VALUES_TRANSLATIONS.put("SVDS_U_MATRIX_ENABLE",
                               CoreCommonLrb.get("ENABLE"));
      _VALUES_TRANSLATIONS.put("SVDS_U_MATRIX_DISABLE",
                               CoreCommonLrb.get("DISABLE"));
      _VALUES_TRANSLATIONS.put("ODMS_SAMPLING_DISABLE",
                               CoreCommonLrb.get("DISABLE"));
      _VALUES_TRANSLATIONS.put("ODMS_SAMPLING_ENABLE",
                               CoreCommonLrb.get("ENABLE"));
      _VALUES_TRANSLATIONS.put("ODMS_MISSING_VALUE_AUTO",
                               CoreModelLrb.get("ODMS_MISSING_VALUE_AUTO"));
      // TERMINATION_ values are keyed exactly as spelled, including "TERMINATION_EARY". Any other
      // spelling finds no entry here and goes to the algorithm-name fallback in
      // translateModelSettingsValue.
      _VALUES_TRANSLATIONS.put("TERMINATION_NORMAL",
                               CoreModelLrb.get("TERMINATION_NORMAL"));
      _VALUES_TRANSLATIONS.put("TERMINATION_EARY",
                               CoreModelLrb.get("TERMINATION_EARY"));
      _VALUES_TRANSLATIONS.put("TERMINATION_SKIP_CATEGORICALS",
                               CoreModelLrb.get("TERMINATION_SKIP_CATEGORICALS"));
      _VALUES_TRANSLATIONS.put("GLMS_ROW_DIAG_ENABLE",
                               CoreCommonLrb.get("ENABLE"));
      _VALUES_TRANSLATIONS.put("GLMS_ROW_DIAG_DISABLE",
                               CoreCommonLrb.get("DISABLE"));
      _VALUES_TRANSLATIONS.put("GLMS_SPARSE_SOLVER_ENABLE",
                               CoreCommonLrb.get("ENABLE"));
      _VALUES_TRANSLATIONS.put("GLMS_SPARSE_SOLVER_DISABLE",
                               CoreCommonLrb.get("DISABLE"));
      // GLMS_ and SVMS_ solver values have separate keys per algorithm. GLMS_SOLVER_SGD and
      // SVMS_SOLVER_SGD are distinct entries, each with its own resource key.
      _VALUES_TRANSLATIONS.put("GLMS_SOLVER_SGD",
                               CoreModelLrb.get("GLMS_SOLVER_SGD"));
      _VALUES_TRANSLATIONS.put("GLMS_SOLVER_QR",
                               CoreModelLrb.get("GLMS_SOLVER_QR"));
      _VALUES_TRANSLATIONS.put("GLMS_SOLVER_CHOL",
                               CoreModelLrb.get("GLMS_SOLVER_CHOL"));
      _VALUES_TRANSLATIONS.put("SVMS_SOLVER_SGD",
                               CoreModelLrb.get("SVMS_SOLVER_SGD"));
      _VALUES_TRANSLATIONS.put("SVMS_SOLVER_IPM",
                               CoreModelLrb.get("SVMS_SOLVER_IPM"));
      _VALUES_TRANSLATIONS.put("SVMS_REGULARIZER_L1",
                               CoreModelLrb.get("SVMS_REGULARIZER_L1"));
      _VALUES_TRANSLATIONS.put("SVMS_REGULARIZER_L2",
                               CoreModelLrb.get("SVMS_REGULARIZER_L2"));
      _VALUES_TRANSLATIONS.put("NMFS_NONNEG_SCORING_ENABLE",
                               CoreCommonLrb.get("ENABLE"));
      _VALUES_TRANSLATIONS.put("NMFS_NONNEG_SCORING_DISABLE",
                               CoreCommonLrb.get("DISABLE"));
      _VALUES_TRANSLATIONS.put("EMCS_MODEL_SEARCH_ENABLE",
                               CoreCommonLrb.get("ENABLE"));
      _VALUES_TRANSLATIONS.put("EMCS_MODEL_SEARCH_DISABLE",
                               CoreCommonLrb.get("DISABLE"));
      _VALUES_TRANSLATIONS.put("EMCS_REMOVE_COMPS_ENABLE",
                               CoreCommonLrb.get("ENABLE"));
      _VALUES_TRANSLATIONS.put("EMCS_REMOVE_COMPS_DISABLE",
                               CoreCommonLrb.get("DISABLE"));
      // KMNS_DETAILS_ values, shown under the KMNS_DETAILS setting name.
      _VALUES_TRANSLATIONS.put("KMNS_DETAILS_NONE",
                               CoreModelLrb.get("KMNS_DETAILS_NONE"));
      _VALUES_TRANSLATIONS.put("KMNS_DETAILS_HIERARCHY",
                               CoreModelLrb.get("KMNS_DETAILS_HIERARCHY"));
      _VALUES_TRANSLATIONS.put("KMNS_DETAILS_ALL",
                               CoreModelLrb.get("KMNS_DETAILS_ALL"));
      // KMNS_ distance and split values use resource keys with an _STR suffix. KMNS_FAST_COSINE
      // and KMNS_COSINE both use KMNS_COSINE_STR, so the two raw values display identically.
      _VALUES_TRANSLATIONS.put("KMNS_EUCLIDEAN",
                               CoreModelLrb.get("KMNS_EUCLIDEAN_STR"));
      _VALUES_TRANSLATIONS.put("KMNS_FAST_COSINE",
                               CoreModelLrb.get("KMNS_COSINE_STR"));
      _VALUES_TRANSLATIONS.put("KMNS_COSINE",
                               CoreModelLrb.get("KMNS_COSINE_STR"));
      _VALUES_TRANSLATIONS.put("KMNS_SIZE", CoreModelLrb.get("KMNS_SIZE_STR"));
      _VALUES_TRANSLATIONS.put("KMNS_VARIANCE",
                               CoreModelLrb.get("KMNS_VARIANCE_STR"));
      // PREP_SCALE_ and PREP_SHIFT_ are values. The related names PREP_SCALE_NNUM,
      // PREP_SCALE_2DNUM and PREP_SHIFT_2DNUM are in the name map below.
      _VALUES_TRANSLATIONS.put("PREP_SCALE_STDDEV",
                               CoreModelLrb.get("PREP_SCALE_STDDEV"));
      _VALUES_TRANSLATIONS.put("PREP_SCALE_RANGE",
                               CoreModelLrb.get("PREP_SCALE_RANGE"));
      _VALUES_TRANSLATIONS.put("PREP_SCALE_MAXABS",
                               CoreModelLrb.get("PREP_SCALE_MAXABS"));
      _VALUES_TRANSLATIONS.put("PREP_SHIFT_MEAN",
                               CoreModelLrb.get("PREP_SHIFT_MEAN"));
      _VALUES_TRANSLATIONS.put("PREP_SHIFT_MIN",
                               CoreModelLrb.get("PREP_SHIFT_MIN"));
      // SVDS_SOLVER_ values, shown under the SVDS_SOLVER name, which itself uses the generic
      // SOLVER label.
      _VALUES_TRANSLATIONS.put("SVDS_SOLVER_TSSVD",
                               CoreModelLrb.get("SVDS_SOLVER_TSSVD"));
      _VALUES_TRANSLATIONS.put("SVDS_SOLVER_TSEIGEN",
                               CoreModelLrb.get("SVDS_SOLVER_TSEIGEN"));
      _VALUES_TRANSLATIONS.put("SVDS_SOLVER_SSVD",
                               CoreModelLrb.get("SVDS_SOLVER_SSVD"));
      _VALUES_TRANSLATIONS.put("SVDS_SOLVER_STEIGEN",
                               CoreModelLrb.get("SVDS_SOLVER_STEIGEN"));


      // Name translations start here. Several algorithm-prefixed names share one generic label:
      // SVMS_CONV_TOLERANCE, GLMS_CONV_TOLERANCE, NMFS_CONV_TOLERANCE and KMNS_CONV_TOLERANCE all
      // show CONV_TOLERANCE. The label alone therefore does not say which algorithm a row belongs
      // to.
      _SETTINGS_TRANSLATIONS.put("ALGO_NAME", CoreModelLrb.get("ALGO_NAME"));
      _SETTINGS_TRANSLATIONS.put("SVMS_KERNEL_FUNCTION",
                                 CoreModelLrb.get("SVMS_KERNEL_FUNCTION"));
      _SETTINGS_TRANSLATIONS.put("SVMS_CONV_TOLERANCE",
                                 CoreModelLrb.get("CONV_TOLERANCE"));
      _SETTINGS_TRANSLATIONS.put("SVMS_ACTIVE_LEARNING",
                                 CoreModelLrb.get("SVMS_ACTIVE_LEARNING"));
      _SETTINGS_TRANSLATIONS.put("SVMS_COMPLEXITY_FACTOR",
                                 CoreModelLrb.get("SVMS_COMPLEXITY_FACTOR"));
      _SETTINGS_TRANSLATIONS.put("SVMS_STD_DEV",
                                 CoreModelLrb.get("SVMS_STD_DEV"));
      _SETTINGS_TRANSLATIONS.put("SVMS_KERNEL_CACHE_SIZE",
                                 CoreModelLrb.get("SVMS_KERNEL_CACHE_SIZE"));
      _SETTINGS_TRANSLATIONS.put("SVMS_REGULARIZER",
                                 CoreModelLrb.get("SVMS_REGULARIZER"));
      // SVMS_SOLVER uses the generic SOLVER key, as do GLMS_SOLVER, SVDS_SOLVER and the bare
      // SOLVER name further down. SVMS_SOLVER, SVMS_REGULARIZER and SVMS_NUM_PIVOTS are all put
      // again later with the same keys.
      _SETTINGS_TRANSLATIONS.put("SVMS_SOLVER", CoreModelLrb.get("SOLVER"));
      _SETTINGS_TRANSLATIONS.put("SVMS_NUM_PIVOTS",
                                 CoreModelLrb.get("SVMS_NUM_PIVOTS"));
      _SETTINGS_TRANSLATIONS.put("SVMS_OUTLIER_RATE",
                                 CoreModelLrb.get("SVMS_OUTLIER_RATE"));
      _SETTINGS_TRANSLATIONS.put("SVMS_EPSILON",
                                 CoreModelLrb.get("SVMS_EPSILON"));
      // NABS_ threshold names; the second one, NABS_SINGLETON_THRESHOLD, appears a few entries
      // below.
      _SETTINGS_TRANSLATIONS.put("NABS_PAIRWISE_THRESHOLD",
                                 CoreModelLrb.get("NABS_PAIRWISE_THRESHOLD"));
      _SETTINGS_TRANSLATIONS.put("GLMS_CONF_LEVEL",
                                 CoreModelLrb.get("GLMS_CONF_LEVEL"));
      _SETTINGS_TRANSLATIONS.put("GLMS_CONV_TOLERANCE",
                                 CoreModelLrb.get("CONV_TOLERANCE"));
      _SETTINGS_TRANSLATIONS.put("GLMS_RIDGE_VALUE",
                                 CoreModelLrb.get("GLMS_RIDGE_VALUE"));
      _SETTINGS_TRANSLATIONS.put("GLMS_DIAGNOSTICS_TABLE_NAME",
                                 CoreModelLrb.get("GLMS_DIAGNOSTICS_TABLE_NAME"));
      _SETTINGS_TRANSLATIONS.put("PREP_AUTO",
                                 CoreModelLrb.get("PREP_AUTO"));
      _SETTINGS_TRANSLATIONS.put("TREE_IMPURITY_METRIC",
                                 CoreModelLrb.get("TREE_IMPURITY_METRIC"));
      _SETTINGS_TRANSLATIONS.put("ODMS_MISSING_VALUE_TREATMENT",
                                 CoreModelLrb.get("ODMS_MISSING_VALUE_TREATMENT"));
      _SETTINGS_TRANSLATIONS.put("ODMS_ROW_WEIGHT_COLUMN_NAME",
                                 CoreModelLrb.get("ODMS_ROW_WEIGHT_COLUMN_NAME"));
      // CLAS_MAX_SUP_BINS is put here and again among the ASSO_ names with the same resource key,
      // so the label stored is the same whichever put runs last.
      _SETTINGS_TRANSLATIONS.put("CLAS_MAX_SUP_BINS",
                                 CoreModelLrb.get("CLAS_MAX_SUP_BINS"));
      // TREE_TERM_ names. TREE_TERM_MINPCT_NODE is added much further down; since the map has no
      // order, that placement changes nothing.
      _SETTINGS_TRANSLATIONS.put("TREE_TERM_MINREC_SPLIT",
                                 CoreModelLrb.get("TREE_TERM_MINREC_SPLIT"));
      _SETTINGS_TRANSLATIONS.put("TREE_TERM_MINPCT_SPLIT",
                                 CoreModelLrb.get("TREE_TERM_MINPCT_SPLIT"));
      _SETTINGS_TRANSLATIONS.put("GLMS_RIDGE_REGRESSION",
                                 CoreModelLrb.get("GLMS_RIDGE_REGRESSION"));
      _SETTINGS_TRANSLATIONS.put("TREE_TERM_MINREC_NODE",
                                 CoreModelLrb.get("TREE_TERM_MINREC_NODE"));
      _SETTINGS_TRANSLATIONS.put("NABS_SINGLETON_THRESHOLD",
                                 CoreModelLrb.get("NABS_SINGLETON_THRESHOLD"));
      _SETTINGS_TRANSLATIONS.put("GLMS_VIF_FOR_RIDGE",
                                 CoreModelLrb.get("GLMS_VIF_FOR_RIDGE"));
      _SETTINGS_TRANSLATIONS.put("GLMS_REFERENCE_CLASS_NAME",
                                 CoreModelLrb.get("GLMS_REFERENCE_CLASS_NAME"));
      _SETTINGS_TRANSLATIONS.put("TREE_TERM_MAX_DEPTH",
                                 CoreModelLrb.get("TREE_TERM_MAX_DEPTH"));
      // ASSO_ names. Both ASSO_MIN_REVERSE_CONF and ASSO_MIN_REV_CONFIDENCE are keys, each with
      // its own resource key, so either spelling of the name gets a label.
      _SETTINGS_TRANSLATIONS.put("ASSO_MAX_RULE_LENGTH",
                                 CoreModelLrb.get("ASSO_MAX_RULE_LENGTH"));
      _SETTINGS_TRANSLATIONS.put("ASSO_MIN_SUPPORT",
                                 CoreModelLrb.get("ASSO_MIN_SUPPORT"));
      _SETTINGS_TRANSLATIONS.put("ASSO_MIN_CONFIDENCE",
                                 CoreModelLrb.get("ASSO_MIN_CONFIDENCE"));
      _SETTINGS_TRANSLATIONS.put("ASSO_MIN_REVERSE_CONF",
                                 CoreModelLrb.get("ASSO_MIN_REVERSE_CONF"));
      _SETTINGS_TRANSLATIONS.put("ASSO_MIN_SUPPORT_COUNT",
                                 CoreModelLrb.get("ASSO_MIN_SUPPORT_COUNT"));
      _SETTINGS_TRANSLATIONS.put("CLAS_MAX_SUP_BINS",
                                 CoreModelLrb.get("CLAS_MAX_SUP_BINS"));
      _SETTINGS_TRANSLATIONS.put("ASSO_ANT_IN_RULES",
                                 CoreModelLrb.get("ASSO_ANT_IN_RULES"));
      _SETTINGS_TRANSLATIONS.put("ASSO_CONS_IN_RULES",
                                 CoreModelLrb.get("ASSO_CONS_IN_RULES"));
      _SETTINGS_TRANSLATIONS.put("ASSO_ANT_EX_RULES",
                                 CoreModelLrb.get("ASSO_ANT_EX_RULES"));
      _SETTINGS_TRANSLATIONS.put("ASSO_CONS_EX_RULES",
                                 CoreModelLrb.get("ASSO_CONS_EX_RULES"));
      _SETTINGS_TRANSLATIONS.put("ASSO_FILTERS_ACTIVE",
                                 CoreModelLrb.get("ASSO_FILTERS_ACTIVE"));
      _SETTINGS_TRANSLATIONS.put("ASSO_GENERATE_PREPROCESSED_TABLE",
                                 CoreModelLrb.get("ASSO_GENERATE_PREPROCESSED_TABLE"));
      _SETTINGS_TRANSLATIONS.put("ASSO_AGGREGATES",
                                 CoreModelLrb.get("ASSO_AGGREGATES"));
      _SETTINGS_TRANSLATIONS.put("ASSO_MIN_REV_CONFIDENCE",
                                 CoreModelLrb.get("ASSO_MIN_REV_CONFIDENCE"));
      _SETTINGS_TRANSLATIONS.put("ASSO_MIN_SUPPORT_INT",
                                 CoreModelLrb.get("ASSO_MIN_SUPPORT_INT"));
      // FEAT_ and NMFS_ names; NMFS_NUM_ITERATIONS and NMFS_RANDOM_SEED reuse the generic
      // NUM_ITERATIONS and RANDOM_SEED labels.
      _SETTINGS_TRANSLATIONS.put("FEAT_NUM_FEATURES",
                                 CoreModelLrb.get("FEAT_NUM_FEATURES"));
      _SETTINGS_TRANSLATIONS.put("NMFS_CONV_TOLERANCE",
                                 CoreModelLrb.get("CONV_TOLERANCE"));
      _SETTINGS_TRANSLATIONS.put("NMFS_NUM_ITERATIONS",
                                 CoreModelLrb.get("NUM_ITERATIONS"));
      _SETTINGS_TRANSLATIONS.put("NMFS_RANDOM_SEED",
                                 CoreModelLrb.get("RANDOM_SEED"));
      _SETTINGS_TRANSLATIONS.put("CONV_ERROR",
                                 CoreModelLrb.get("CONV_ERROR"));
      // SAMPLE_SIZE here and ODMS_SAMPLE_SIZE further down both use the ODMS_SAMPLE_SIZE resource,
      // so either spelling gets the same label.
      _SETTINGS_TRANSLATIONS.put("SAMPLE_SIZE",
                                 CoreModelLrb.get("ODMS_SAMPLE_SIZE"));
      // NMFS_NONNEGATIVE_SCORING is put again among the SVDS_ names with the same key; the second
      // put leaves an equal label.
      _SETTINGS_TRANSLATIONS.put("NMFS_NONNEGATIVE_SCORING",
                                 CoreModelLrb.get("NMFS_NONNEGATIVE_SCORING"));

      _SETTINGS_TRANSLATIONS.put("TERMINATION",
                                 CoreModelLrb.get("TERMINATION"));

      // From here through PCT_TIED the keys are statistic names such as MODEL_DF, F_VALUE, R_SQ
      // and AIC, not build settings. translateModelSettingsName returns their labels the same way,
      // so it also serves for these names.
      _SETTINGS_TRANSLATIONS.put("MODEL_DF", CoreModelLrb.get("MODEL_DF"));
      _SETTINGS_TRANSLATIONS.put("MODEL_SUM_SQUARES",
                                 CoreModelLrb.get("MODEL_SUM_SQUARES"));
      _SETTINGS_TRANSLATIONS.put("MODEL_MEAN_SQUARE",
                                 CoreModelLrb.get("MODEL_MEAN_SQUARE"));
      _SETTINGS_TRANSLATIONS.put("F_VALUE", CoreModelLrb.get("F_VALUE"));
      _SETTINGS_TRANSLATIONS.put("MODEL_F_P_VALUE",
                                 CoreModelLrb.get("MODEL_F_P_VALUE"));
      _SETTINGS_TRANSLATIONS.put("ERROR_DF", CoreModelLrb.get("ERROR_DF"));
      _SETTINGS_TRANSLATIONS.put("ERROR_SUM_SQUARES",
                                 CoreModelLrb.get("ERROR_SUM_SQUARES"));
      _SETTINGS_TRANSLATIONS.put("ERROR_MEAN_SQUARE",
                                 CoreModelLrb.get("ERROR_MEAN_SQUARE"));
      _SETTINGS_TRANSLATIONS.put("CORRECTED_TOTAL_DF",
                                 CoreModelLrb.get("CORRECTED_TOTAL_DF"));
      _SETTINGS_TRANSLATIONS.put("CORRECTED_TOT_SS",
                                 CoreModelLrb.get("CORRECTED_TOT_SS"));
      _SETTINGS_TRANSLATIONS.put("ROOT_MEAN_SQ",
                                 CoreModelLrb.get("ROOT_MEAN_SQ"));
      _SETTINGS_TRANSLATIONS.put("DEPENDENT_MEAN",
                                 CoreModelLrb.get("DEPENDENT_MEAN"));
      _SETTINGS_TRANSLATIONS.put("COEFF_VAR", CoreModelLrb.get("COEFF_VAR"));
      _SETTINGS_TRANSLATIONS.put("R_SQ", CoreModelLrb.get("R_SQ"));
      _SETTINGS_TRANSLATIONS.put("ADJUSTED_R_SQUARE",
                                 CoreModelLrb.get("ADJUSTED_R_SQUARE"));
      _SETTINGS_TRANSLATIONS.put("AIC", CoreModelLrb.get("AIC"));
      _SETTINGS_TRANSLATIONS.put("SBIC", CoreModelLrb.get("SBIC"));
      _SETTINGS_TRANSLATIONS.put("GMSEP", CoreModelLrb.get("GMSEP"));
      _SETTINGS_TRANSLATIONS.put("HOCKING_SP",
                                 CoreModelLrb.get("HOCKING_SP"));
      _SETTINGS_TRANSLATIONS.put("J_P", CoreModelLrb.get("J_P"));
      _SETTINGS_TRANSLATIONS.put("NUM_PARAMS",
                                 CoreModelLrb.get("NUM_PARAMS"));
      _SETTINGS_TRANSLATIONS.put("VALID_COVARIANCE_MATRIX",
                                 CoreModelLrb.get("VALID_COVARIANCE_MATRIX"));
      _SETTINGS_TRANSLATIONS.put("AIC_INTERCEPT",
                                 CoreModelLrb.get("AIC_INTERCEPT"));
      _SETTINGS_TRANSLATIONS.put("AIC_MODEL", CoreModelLrb.get("AIC_MODEL"));
      _SETTINGS_TRANSLATIONS.put("SC_INTERCEPT",
                                 CoreModelLrb.get("SC_INTERCEPT"));
      _SETTINGS_TRANSLATIONS.put("SC_MODEL", CoreModelLrb.get("SC_MODEL"));
      // Likelihood-based statistics: intercept and model values of NEG2_LL, then the LR_ test and
      // pseudo R-squared names, each keyed as spelled.
      _SETTINGS_TRANSLATIONS.put("NEG2_LL_INTERCEPT",
                                 CoreModelLrb.get("NEG2_LL_INTERCEPT"));
      _SETTINGS_TRANSLATIONS.put("NEG2_LL_MODEL",
                                 CoreModelLrb.get("NEG2_LL_MODEL"));
      _SETTINGS_TRANSLATIONS.put("LR_DF", CoreModelLrb.get("LR_DF"));
      _SETTINGS_TRANSLATIONS.put("LR_CHI_SQ", CoreModelLrb.get("LR_CHI_SQ"));
      _SETTINGS_TRANSLATIONS.put("LR_CHI_SQ_P_VALUE",
                                 CoreModelLrb.get("LR_CHI_SQ_P_VALUE"));
      _SETTINGS_TRANSLATIONS.put("PSEUDO_R_SQ_CS",
                                 CoreModelLrb.get("PSEUDO_R_SQ_CS"));
      _SETTINGS_TRANSLATIONS.put("PSEUDO_R_SQ_N",
                                 CoreModelLrb.get("PSEUDO_R_SQ_N"));
      _SETTINGS_TRANSLATIONS.put("PCT_CORRECT", CoreModelLrb.get("PCT_CORRECT"));
      _SETTINGS_TRANSLATIONS.put("PCT_INCORRECT",
                                 CoreModelLrb.get("PCT_INCORRECT"));
      _SETTINGS_TRANSLATIONS.put("PCT_TIED", CoreModelLrb.get("PCT_TIED"));
      // Back to GLMS_ build settings. Each uses a key of its own except GLMS_NUM_ITERATIONS,
      // GLMS_BATCH_ROWS and GLMS_SOLVER, which use the generic labels.
      _SETTINGS_TRANSLATIONS.put("GLMS_PRUNE_MODEL",
                                 CoreModelLrb.get("GLMS_PRUNE_MODEL"));
      _SETTINGS_TRANSLATIONS.put("GLMS_MAX_FEATURES",
                                 CoreModelLrb.get("GLMS_MAX_FEATURES"));
      _SETTINGS_TRANSLATIONS.put("GLMS_FTR_GENERATION",
                                 CoreModelLrb.get("GLMS_FTR_GENERATION"));
      _SETTINGS_TRANSLATIONS.put("GLMS_FTR_ACCEPTANCE",
                                 CoreModelLrb.get("GLMS_FTR_ACCEPTANCE"));
      _SETTINGS_TRANSLATIONS.put("GLMS_SELECT_BLOCK",
                                 CoreModelLrb.get("GLMS_SELECT_BLOCK"));
      _SETTINGS_TRANSLATIONS.put("GLMS_FTR_SEL_CRIT",
                                 CoreModelLrb.get("GLMS_FTR_SEL_CRIT"));
      _SETTINGS_TRANSLATIONS.put("GLMS_FTR_SELECTION",
                                 CoreModelLrb.get("GLMS_FTR_SELECTION"));
      _SETTINGS_TRANSLATIONS.put("GLMS_FTR_GEN_METHOD",
                                 CoreModelLrb.get("GLMS_FTR_GEN_METHOD"));
      _SETTINGS_TRANSLATIONS.put("GLMS_FTR_IDENTIFICATION",
                                 CoreModelLrb.get("GLMS_FTR_IDENTIFICATION"));
      // NUM_ITERATIONS and BATCH_ROWS are shared with the SVMS_, NMFS_ and KMNS_ counterparts and
      // with the bare names near the end of this block.
      _SETTINGS_TRANSLATIONS.put("GLMS_NUM_ITERATIONS",
                                 CoreModelLrb.get("NUM_ITERATIONS"));
      _SETTINGS_TRANSLATIONS.put("GLMS_BATCH_ROWS",
                                 CoreModelLrb.get("BATCH_ROWS"));
      _SETTINGS_TRANSLATIONS.put("RANK_DEFICIENCY",
                                 CoreModelLrb.get("RANK_DEFICIENCY"));
      _SETTINGS_TRANSLATIONS.put("GLMS_ROW_DIAGNOSTICS",
                                 CoreModelLrb.get("GLMS_ROW_DIAGNOSTICS"));
      _SETTINGS_TRANSLATIONS.put("GLMS_SOLVER",
                                 CoreModelLrb.get("SOLVER"));
      _SETTINGS_TRANSLATIONS.put("GLMS_SPARSE_SOLVER",
                                 CoreModelLrb.get("GLMS_SPARSE_SOLVER"));
      // KMNS_ and CLUS_ names; KMNS_ITERATIONS and KMNS_RANDOM_SEED reuse the NUM_ITERATIONS and
      // RANDOM_SEED labels.
      _SETTINGS_TRANSLATIONS.put("KMNS_BLOCK_GROWTH",
                                 CoreModelLrb.get("KMNS_BLOCK_GROWTH"));
      _SETTINGS_TRANSLATIONS.put("CLUS_NUM_CLUSTERS",
                                 CoreModelLrb.get("CLUS_NUM_CLUSTERS"));
      _SETTINGS_TRANSLATIONS.put("KMNS_NUM_BINS",
                                 CoreModelLrb.get("KMNS_NUM_BINS"));
      _SETTINGS_TRANSLATIONS.put("KMNS_CONV_TOLERANCE",
                                 CoreModelLrb.get("CONV_TOLERANCE"));
      _SETTINGS_TRANSLATIONS.put("KMNS_MIN_PCT_ATTR_SUPPORT",
                                 CoreModelLrb.get("KMNS_MIN_PCT_ATTR_SUPPORT"));
      _SETTINGS_TRANSLATIONS.put("KMNS_DISTANCE",
                                 CoreModelLrb.get("KMNS_DISTANCE"));
      _SETTINGS_TRANSLATIONS.put("KMNS_SPLIT_CRITERION",
                                 CoreModelLrb.get("KMNS_SPLIT_CRITERION"));
      _SETTINGS_TRANSLATIONS.put("KMNS_ITERATIONS",
                                 CoreModelLrb.get("NUM_ITERATIONS"));
      _SETTINGS_TRANSLATIONS.put("KMNS_DETAILS",
                                 CoreModelLrb.get("KMNS_DETAILS"));
      _SETTINGS_TRANSLATIONS.put("KMNS_RANDOM_SEED",
                                 CoreModelLrb.get("RANDOM_SEED"));
      // OCLT_ names, each keyed as spelled.
      _SETTINGS_TRANSLATIONS.put("OCLT_SENSITIVITY",
                                 CoreModelLrb.get("OCLT_SENSITIVITY"));
      _SETTINGS_TRANSLATIONS.put("OCLT_MAX_BUFFER",
                                 CoreModelLrb.get("OCLT_MAX_BUFFER"));
      // EMCS_ names. EMCS_NUM_ITERATIONS has its own resource key, while EMCS_RANDOM_SEED uses the
      // generic RANDOM_SEED one.
      _SETTINGS_TRANSLATIONS.put("EMCS_NUM_COMPONENTS",
                                 CoreModelLrb.get("EMCS_NUM_COMPONENTS"));
      _SETTINGS_TRANSLATIONS.put("EMCS_NUM_PROJECTIONS",
                                 CoreModelLrb.get("EMCS_NUM_PROJECTIONS"));
      _SETTINGS_TRANSLATIONS.put("EMCS_LINKAGE_FUNCTION",
                                 CoreModelLrb.get("EMCS_LINKAGE_FUNCTION"));
      _SETTINGS_TRANSLATIONS.put("EMCS_CONVERGENCE_CRITERION",
                                 CoreModelLrb.get("EMCS_CONVERGENCE_CRITERION"));
      _SETTINGS_TRANSLATIONS.put("EMCS_MAX_NUM_ATTR_2D",
                                 CoreModelLrb.get("EMCS_MAX_NUM_ATTR_2D"));
      _SETTINGS_TRANSLATIONS.put("EMCS_ATTRIBUTE_FILTER",
                                 CoreModelLrb.get("EMCS_ATTRIBUTE_FILTER"));
      _SETTINGS_TRANSLATIONS.put("EMCS_CLUSTER_COMPONENTS",
                                 CoreModelLrb.get("EMCS_CLUSTER_COMPONENTS"));
      _SETTINGS_TRANSLATIONS.put("EMCS_CLUSTER_THRESH",
                                 CoreModelLrb.get("EMCS_CLUSTER_THRESH"));
      _SETTINGS_TRANSLATIONS.put("EMCS_MIN_PCT_ATTR_SUPPORT",
                                 CoreModelLrb.get("EMCS_MIN_PCT_ATTR_SUPPORT"));
      _SETTINGS_TRANSLATIONS.put("EMCS_NUM_DISTRIBUTION",
                                 CoreModelLrb.get("EMCS_NUM_DISTRIBUTION"));
      _SETTINGS_TRANSLATIONS.put("EMCS_NUM_EQUIWIDTH_BINS",
                                 CoreModelLrb.get("EMCS_NUM_EQUIWIDTH_BINS"));
      _SETTINGS_TRANSLATIONS.put("EMCS_NUM_QUANTILE_BINS",
                                 CoreModelLrb.get("EMCS_NUM_QUANTILE_BINS"));
      _SETTINGS_TRANSLATIONS.put("ODMS_APPROXIMATE_COMPUTATION",
                                 CoreModelLrb.get("ODMS_APPROXIMATE_COMPUTATION"));
      _SETTINGS_TRANSLATIONS.put("EMCS_CLUSTER_STATISTICS",
                                 CoreModelLrb.get("EMCS_CLUSTER_STATISTICS"));
      _SETTINGS_TRANSLATIONS.put("EMCS_LOGLIKE_IMPROVEMENT",
                                 CoreModelLrb.get("EMCS_LOGLIKE_IMPROVEMENT"));
      _SETTINGS_TRANSLATIONS.put("EMCS_NUM_ITERATIONS",
                                 CoreModelLrb.get("EMCS_NUM_ITERATIONS"));
      _SETTINGS_TRANSLATIONS.put("EMCS_NUM_TOPN_BINS",
                                 CoreModelLrb.get("EMCS_NUM_TOPN_BINS"));
      _SETTINGS_TRANSLATIONS.put("EMCS_RANDOM_SEED",
                                 CoreModelLrb.get("RANDOM_SEED"));

      _SETTINGS_TRANSLATIONS.put("EMCS_MODEL_SEARCH",
                                 CoreModelLrb.get("EMCS_MODEL_SEARCH"));
      _SETTINGS_TRANSLATIONS.put("EMCS_REMOVE_COMPONENTS",
                                 CoreModelLrb.get("EMCS_REMOVE_COMPONENTS"));
      // REMOVED_COMPONENTS, NUM_CLUSTERS and LOGLIKELIHOOD are result names, not inputs; they are
      // looked up the same way as settings.
      _SETTINGS_TRANSLATIONS.put("REMOVED_COMPONENTS",
                                 CoreModelLrb.get("REMOVED_COMPONENTS"));
      _SETTINGS_TRANSLATIONS.put("NUM_CLUSTERS",
                                 CoreModelLrb.get("NUM_CLUSTERS"));
      _SETTINGS_TRANSLATIONS.put("LOGLIKELIHOOD",
                                 CoreModelLrb.get("LOGLIKELIHOOD"));
      // SVDS_ names; SVDS_SOLVER and SVDS_RANDOM_SEED use the generic SOLVER and RANDOM_SEED
      // labels.
      _SETTINGS_TRANSLATIONS.put("SVDS_SCORING_MODE",
                                 CoreModelLrb.get("SVDS_SCORING_MODE"));
      _SETTINGS_TRANSLATIONS.put("SVDS_U_MATRIX_OUTPUT",
                                 CoreModelLrb.get("SVDS_U_MATRIX_OUTPUT"));
      _SETTINGS_TRANSLATIONS.put("NMFS_NONNEGATIVE_SCORING",
                                 CoreModelLrb.get("NMFS_NONNEGATIVE_SCORING"));
      _SETTINGS_TRANSLATIONS.put("SVDS_SOLVER",
                                 CoreModelLrb.get("SOLVER"));
      _SETTINGS_TRANSLATIONS.put("SVDS_TOLERANCE",
                                 CoreModelLrb.get("SVDS_TOLERANCE"));
      _SETTINGS_TRANSLATIONS.put("SVDS_OVER_SAMPLING",
                                 CoreModelLrb.get("SVDS_OVER_SAMPLING"));
      _SETTINGS_TRANSLATIONS.put("SVDS_POWER_ITERATIONS",
                                 CoreModelLrb.get("SVDS_POWER_ITERATIONS"));
      _SETTINGS_TRANSLATIONS.put("SVDS_RANDOM_SEED",
                                 CoreModelLrb.get("RANDOM_SEED"));
      // SUGGESTED_CUTOFF is a result name; TREE_TERM_MINPCT_NODE rejoins the TREE_TERM_ names from
      // above.
      _SETTINGS_TRANSLATIONS.put("SUGGESTED_CUTOFF",
                                 CoreModelLrb.get("SUGGESTED_CUTOFF"));
      _SETTINGS_TRANSLATIONS.put("TREE_TERM_MINPCT_NODE",
                                 CoreModelLrb.get("TREE_TERM_MINPCT_NODE"));
      // ODMS_ partitioning names and CLAS_WEIGHTS_BALANCED, each keyed as spelled.
      _SETTINGS_TRANSLATIONS.put("ODMS_PARTITION_COLUMNS",
                                 CoreModelLrb.get("ODMS_PARTITION_COLUMNS"));
      _SETTINGS_TRANSLATIONS.put("ODMS_MAX_PARTITIONS",
                                 CoreModelLrb.get("ODMS_MAX_PARTITIONS"));
      _SETTINGS_TRANSLATIONS.put("CLAS_WEIGHTS_BALANCED",
                                 CoreModelLrb.get("CLAS_WEIGHTS_BALANCED"));
      // ESAS_ names, then REMOVED_ROWS_BY_FILTERS, a count reported for a model.
      _SETTINGS_TRANSLATIONS.put("ESAS_TOPN_FEATURES",
                                 CoreModelLrb.get("ESAS_TOPN_FEATURES"));
      _SETTINGS_TRANSLATIONS.put("ESAS_MIN_ITEMS",
                                 CoreModelLrb.get("ESAS_MIN_ITEMS"));
      _SETTINGS_TRANSLATIONS.put("ESAS_VALUE_THRESHOLD",
                                 CoreModelLrb.get("ESAS_VALUE_THRESHOLD"));
      _SETTINGS_TRANSLATIONS.put("REMOVED_ROWS_BY_FILTERS",
                                 CoreModelLrb.get("REMOVED_ROWS_BY_FILTERS"));

      // ODMS_SAMPLING is the name whose values are ODMS_SAMPLING_ENABLE and ODMS_SAMPLING_DISABLE
      // in the value map.
      _SETTINGS_TRANSLATIONS.put("ODMS_SAMPLING",
                                 CoreModelLrb.get("ODMS_SAMPLING"));

      _SETTINGS_TRANSLATIONS.put("ODMS_SAMPLE_SIZE",
                                 CoreModelLrb.get("ODMS_SAMPLE_SIZE"));

      _SETTINGS_TRANSLATIONS.put("ODMS_TEXT_MIN_DOCUMENTS",
                                 CoreModelLrb.get("ODMS_TEXT_MIN_DOCUMENTS"));

      _SETTINGS_TRANSLATIONS.put("ODMS_ITEM_ID_COLUMN_NAME",
                                 CoreModelLrb.get("ODMS_ITEM_ID_COLUMN_NAME"));

      _SETTINGS_TRANSLATIONS.put("ODMS_TEXT_MAX_FEATURES",
                                 CoreModelLrb.get("ODMS_TEXT_MAX_FEATURES"));
      // Repeats of the earlier SVMS_SOLVER, SVMS_REGULARIZER and SVMS_NUM_PIVOTS puts with the
      // same resource keys; SVMS_NUM_ITERATIONS and SVMS_BATCH_ROWS are new here.
      _SETTINGS_TRANSLATIONS.put("SVMS_SOLVER",
                                 CoreModelLrb.get("SOLVER"));

      _SETTINGS_TRANSLATIONS.put("SVMS_NUM_ITERATIONS",
                                 CoreModelLrb.get("NUM_ITERATIONS"));

      _SETTINGS_TRANSLATIONS.put("SVMS_REGULARIZER",
                                 CoreModelLrb.get("SVMS_REGULARIZER"));
      _SETTINGS_TRANSLATIONS.put("SVMS_BATCH_ROWS",
                                 CoreModelLrb.get("BATCH_ROWS"));
      _SETTINGS_TRANSLATIONS.put("SVMS_NUM_PIVOTS",
                                 CoreModelLrb.get("SVMS_NUM_PIVOTS"));
      // ASSO_IN_RULES and ASSO_EX_RULES are separate keys from the ASSO_ANT_ and ASSO_CONS_ pairs
      // above.
      _SETTINGS_TRANSLATIONS.put("ASSO_IN_RULES",
                                 CoreModelLrb.get("ASSO_IN_RULES"));
      _SETTINGS_TRANSLATIONS.put("ASSO_EX_RULES",
                                 CoreModelLrb.get("ASSO_EX_RULES"));
      _SETTINGS_TRANSLATIONS.put("ODMS_ITEM_VALUE_COLUMN_NAME",
                                 CoreModelLrb.get("ODMS_ITEM_VALUE_COLUMN_NAME"));

      // Count and support names reported for a model, keyed as spelled.
      _SETTINGS_TRANSLATIONS.put("ITEMSET_COUNT",
                                 CoreModelLrb.get("ITEMSET_COUNT"));
      _SETTINGS_TRANSLATIONS.put("MAX_SUPPORT",
                                 CoreModelLrb.get("MAX_SUPPORT"));
      _SETTINGS_TRANSLATIONS.put("RULE_COUNT",
                                 CoreModelLrb.get("RULE_COUNT"));
      _SETTINGS_TRANSLATIONS.put("TRANSACTION_COUNT",
                                 CoreModelLrb.get("TRANSACTION_COUNT"));
      // PREP_ names; their values PREP_SCALE_ and PREP_SHIFT_ are translated in the value map.
      _SETTINGS_TRANSLATIONS.put("PREP_SHIFT_2DNUM",
                                 CoreModelLrb.get("PREP_SHIFT_2DNUM"));
      _SETTINGS_TRANSLATIONS.put("PREP_SCALE_NNUM",
                                 CoreModelLrb.get("PREP_SCALE_NNUM"));
      _SETTINGS_TRANSLATIONS.put("PREP_SCALE_2DNUM",
                                 CoreModelLrb.get("PREP_SCALE_2DNUM"));
      // Bare, unprefixed names follow. Some share labels with prefixed ones, so a generic name and
      // an algorithm-specific name can display the same.
      _SETTINGS_TRANSLATIONS.put("NUM_ROWS",
                                 CoreModelLrb.get("NUM_ROWS"));
      _SETTINGS_TRANSLATIONS.put("MODEL_CONVERGED",
                                 CoreModelLrb.get("MODEL_CONVERGED"));
      // CONVERGED and MODEL_CONVERGED are two keys for the same MODEL_CONVERGED label.
      _SETTINGS_TRANSLATIONS.put("CONVERGED",
                                 CoreModelLrb.get("MODEL_CONVERGED"));
      // ITERATIONS has its own resource key, separate from NUM_ITERATIONS just below, so the two
      // bare names may display differently.
      _SETTINGS_TRANSLATIONS.put("ITERATIONS",
                                 CoreModelLrb.get("ITERATIONS"));
      _SETTINGS_TRANSLATIONS.put("NUM_ITERATIONS",
                                 CoreModelLrb.get("NUM_ITERATIONS"));
      _SETTINGS_TRANSLATIONS.put("BATCH_ROWS",
                                 CoreModelLrb.get("BATCH_ROWS"));
      _SETTINGS_TRANSLATIONS.put("SOLVER",
                                 CoreModelLrb.get("SOLVER"));

      _SETTINGS_TRANSLATIONS.put("RANDOM_SEED",
                                 CoreModelLrb.get("RANDOM_SEED"));

      _SETTINGS_TRANSLATIONS.put("NUM_COMPONENTS",
                                 CoreModelLrb.get("NUM_COMPONENTS"));
      // ALGO_EXTENSIBLE_LANG and the RALG_ function names, each keyed as spelled.
      _SETTINGS_TRANSLATIONS.put("ALGO_EXTENSIBLE_LANG",
                                 CoreModelLrb.get("ALGO_EXTENSIBLE_LANG"));
      _SETTINGS_TRANSLATIONS.put("RALG_BUILD_FUNCTION",
                                 CoreModelLrb.get("RALG_BUILD_FUNCTION"));
      _SETTINGS_TRANSLATIONS.put("RALG_BUILD_PARAMETER",
                                 CoreModelLrb.get("RALG_BUILD_PARAMETER"));
      _SETTINGS_TRANSLATIONS.put("RALG_SCORE_FUNCTION",
                                 CoreModelLrb.get("RALG_SCORE_FUNCTION"));
      _SETTINGS_TRANSLATIONS.put("RALG_WEIGHT_FUNCTION",
                                 CoreModelLrb.get("RALG_WEIGHT_FUNCTION"));
      _SETTINGS_TRANSLATIONS.put("RALG_DETAILS_FUNCTION",
                                 CoreModelLrb.get("RALG_DETAILS_FUNCTION"));
      _SETTINGS_TRANSLATIONS.put("RALG_DETAILS_FORMAT",
                                 CoreModelLrb.get("RALG_DETAILS_FORMAT"));

    }
  }

  /**
   * Owner of the model. The no-argument constructor sets it and the other four fields to "", so
   * they start non-null; the setters and the five-argument constructor accept null.
   */
  String _owner;

  /**
   * Name of the model the setting belongs to.
   */
  String _modelName;

  /**
   * Raw setting name, such as "ALGO_NAME"; findSetting reads this field directly and calls equals
   * on it, so a null here throws NullPointerException when findSetting reaches this instance.
   */
  String _settingName;

  /**
   * Raw setting value, such as "SVMS_LINEAR"; translateModelSettingsValue turns such a value into
   * display text.
   */
  String _settingValue;

  /**
   * Setting type, for example ALL_MINING_MODEL_SETTINGS.SETTING_TYPE_INPUT; toString prints it in
   * brackets.
   */
  String _settingType;

  /**
   * Starts every field as "", so toString and findSetting work on a fresh instance without a null
   * check.
   */
  public MiningModelSettings() {
    _owner = "";
    _modelName = "";
    _settingName = "";
    _settingType = "";
    _settingValue = "";
  }

  /**
   * Stores the arguments unchanged; note the parameter order name, value, type matches the field
   * order used by toString.
   */
  public MiningModelSettings(String owner, String modelName,
                             String settingName, String settingValue,
                             String settingType) {
    _owner = owner;
    _modelName = modelName;
    _settingName = settingName;
    _settingValue = settingValue;
    _settingType = settingType;
  }

  public void setOwner(String owner) {
    _owner = owner;
  }

  public String getOwner() {
    return _owner;
  }

  public void setModelName(String modelName) {
    _modelName = modelName;
  }

  public String getModelName() {
    return _modelName;
  }

  public void setSettingName(String settingName) {
    _settingName = settingName;
  }

  public String getSettingName() {
    return _settingName;
  }

  public String getSettingValue() {
    return _settingValue;
  }

  public void setSettingValue(String settingValue) {
    _settingValue = settingValue;
  }

  public void setSettingType(String settingType) {
    _settingType = settingType;
  }

  public String getSettingType() {
    return _settingType;
  }


  /**
   * Builds a one-line description of this setting; null fields print as "null".
   */
  @Override
  public String toString() {
    // Example: owner "U", model "M", name "ALGO_NAME", type "INPUT", value "X" gives "OWNER:U,
    // MODEL:M, SETTING: ALGO_NAME[INPUT] = X". Unlike after OWNER: and MODEL:, there is a space
    // after "SETTING:".
    return "OWNER:" + _owner + ", MODEL:" + _modelName + ", SETTING: " +
      _settingName + "[" + _settingType + "] = " + _settingValue;
  }

  /**
   * Returns the first element of the list whose setting name equals settingName, or null if none
   * does. With duplicates, the one earliest in list order wins. A null list throws
   * NullPointerException.
   */
  public static MiningModelSettings findSetting(String settingName,
                                                List<MiningModelSettings> list) {
    // Stays null unless a match is found, which is how the empty-list and no-match cases both
    // return null.
    MiningModelSettings settings = null;
    // Linear scan, so the cost grows with the list length; the list itself is not changed.
    for (MiningModelSettings setting : list) {
      // Case-sensitive String.equals on the stored name. A null settingName matches nothing, since
      // equals(null) is false; a null stored name throws.
      if (setting._settingName.equals(settingName)) {
        settings = setting;
        // Stops at the first match, so later elements with the same name are never returned.
        break;
      }
    }
    return settings;

  }

  /**
   * Returns the display label for a raw setting or statistic name. Unlike
   * translateModelSettingsValue it has no fallback, so an unknown name, including null, returns
   * null and callers must handle that. The first call runs the nested class's static initializer.
   */
  public static String translateModelSettingsName(String settingName) {
    return ALL_MINING_MODEL_SETTINGS._SETTINGS_TRANSLATIONS.get(settingName);
  }

  /**
   * True only for the three CLAS_*_TABLE_NAME names, compared case-sensitively; a null settingName
   * throws NullPointerException. It does not run the nested class's initializer, since it reads
   * only compile-time constants.
   */
  public static boolean filterOutSettings(String settingName) {
    return settingName.equals(ALL_MINING_MODEL_SETTINGS.CLAS_WEIGHTS_TABLE_NAME) ||
      settingName.equals(ALL_MINING_MODEL_SETTINGS.CLAS_PRIORS_TABLE_NAME) ||
      settingName.equals(ALL_MINING_MODEL_SETTINGS.CLAS_COST_TABLE_NAME);
  }

  /**
   * translate the setting's value to GUI string
   */
  public static String translateModelSettingsValue(String settingValue) {
    // First tries the value map. An unknown value, including null (HashMap allows a null key
    // lookup), yields null here.
    String translated =
      ALL_MINING_MODEL_SETTINGS._VALUES_TRANSLATIONS.get(settingValue);

    // The fallback runs only when the map has no entry, so a value that is both in the map and an
    // algorithm name gets the map's text.
    if (translated == null) {
      //just use the algorithm display value directly
      translated = ServerConstants.Algorithm.getUIAlgorithmName(settingValue);

    }
    // Either the mapped text or whatever getUIAlgorithmName returned for settingValue.
    return translated;
  }
}
