/*
 * Holds a set of string keys and one shared message-bundle object, with static methods that
 * forward each lookup to that object. Every public String constant is set to a literal that
 * matches its own field name character for character, so the key text is what a lookup receives.
 * During class initialization the private constructor runs once to build INSTANCE from BUNDLE_NAME
 * and this class's loader. Each static accessor then calls the matching Impl method inherited from
 * MessagesBase on that one instance. Callers need no setup call first, because the first use of
 * the class triggers initialization.
 */
package oracle.dmt.dataminer.core.model;

import java.awt.Image;
import java.util.ResourceBundle;

import javax.swing.Icon;

import oracle.dbtools.raptor.utils.MessagesBase;

/**
 * Extends MessagesBase so that getStringImpl, getImageImpl, formatImpl, getIconImpl,
 * getIntegerImpl and getResourceBundle can be called on INSTANCE. Beyond the constants and that
 * one instance, the class adds no state of its own.
 */
public class CoreServerConstantsLrb extends MessagesBase {
  
  /**
   * Each constant below is static final and initialized with a string literal, which makes it a
   * compile-time constant. Code in other classes that reads it gets the text copied in when that
   * code is compiled, so editing a value here takes effect there only after those classes are
   * recompiled too.
   */
  public static final String MODEL_PREDICTION_FEATURE_VALUE =
      "MODEL_PREDICTION_FEATURE_VALUE";
  /**
   * The constants are neither grouped nor sorted. Keys that share a prefix, such as
   * MODEL_PREDICTION_ or STOPLIST_DEFAULT_, are scattered through the list, so search by name
   * rather than by position when adding or checking one.
   */
  public static final String MODEL_PREDICTION = "MODEL_PREDICTION";
  public static final String MODEL_DETAILS_OUTPUT_TYPE_FULL_TREE_XML =
      "MODEL_DETAILS_OUTPUT_TYPE_FULL_TREE_XML";
  public static final String MODEL_PREDICTION_PROBABILITY =
      "MODEL_PREDICTION_PROBABILITY";
  public static final String MODEL_PREDICTION_CLUSTER_PROBABILITY =
      "MODEL_PREDICTION_CLUSTER_PROBABILITY";
  public static final String MINING_TYPE_PARTITION = "MINING_TYPE_PARTITION";
  public static final String EMCS_NUM_DISTR_GAUSSIAN =
      "EMCS_NUM_DISTR_GAUSSIAN";

  public static final String CLUS_LEVEL_DETAILS_NONE =
      "CLUS_LEVEL_DETAILS_NONE";
  public static final String MODEL_DETAILS_MODEL_TYPE_SCORING_MODELS =
      "MODEL_DETAILS_MODEL_TYPE_SCORING_MODELS";
  public static final String KMEANS_VARIANCE = "KMEANS_VARIANCE";
  /**
   * Keep the literal spelled exactly as written, including HOMONGENITY, because the string, not
   * the field name, is what reaches getString. Renaming only the field keeps lookups working,
   * while changing the literal changes the key.
   */
  public static final String DECISION_TREE_HOMONGENITY_GINI =
      "DECISION_TREE_HOMONGENITY_GINI";
  public static final String ODMS_PARTITION_BUILD_INTER =
      "ODMS_PARTITION_BUILD_INTER";
  public static final String STOPLIST_DEFAULT_ESTONIAN =
      "STOPLIST_DEFAULT_ESTONIAN";
  public static final String KMEANS_SIZE = "KMEANS_SIZE";
  public static final String STOPLIST_DEFAULT_JAPANESE =
      "STOPLIST_DEFAULT_JAPANESE";
  public static final String SAMPLING_TYPE_STRATIFIED =
      "SAMPLING_TYPE_STRATIFIED";
  /**
   * This key and GLMS_FTR_IDENT_COMPLETE further down are different literals, so they are separate
   * keys that can map to separate values. The same holds for GLMS_FTR_IDENTIFICATION_QUICK and
   * GLMS_FTR_IDENT_QUICK.
   */
  public static final String GLMS_FTR_IDENTIFICATION_COMPLETE =
      "GLMS_FTR_IDENTIFICATION_COMPLETE";
  public static final String ALGO_PRINCIPAL_COMPONENT_ANALYSIS =
      "ALGO_PRINCIPAL_COMPONENT_ANALYSIS";
  public static final String ODMS_PARTITION_BUILD_TYPE =
      "ODMS_PARTITION_BUILD_TYPE";
  public static final String STOPLIST_DEFAULT_TRADITIONAL_CHINESE =
      "STOPLIST_DEFAULT_TRADITIONAL_CHINESE";
  public static final String ALGO_KMEANS = "ALGO_KMEANS";
  /**
   * Each ENABLE key and its DISABLE partner, such as GLMS_VIF_RIDGE_DISABLE below, are independent
   * strings. Nothing in this class ties one to the other, so adding one of a pair does not add the
   * other.
   */
  public static final String GLMS_VIF_RIDGE_ENABLE = "GLMS_VIF_RIDGE_ENABLE";
  public static final String STOPLIST_DEFAULT_NORWEGIAN =
      "STOPLIST_DEFAULT_NORWEGIAN";
  /**
   * The field name and the literal both end in ANALYS. They must keep matching, because the value,
   * not the name, is the key that is looked up.
   */
  public static final String ALGO_EXPLICIT_SEMANTIC_ANALYS =
      "ALGO_EXPLICIT_SEMANTIC_ANALYS";
  public static final String STOPLIST_TYPE_THEME = "STOPLIST_TYPE_THEME";
  public static final String SAMPLING_TYPE_RANDOM = "SAMPLING_TYPE_RANDOM";
  public static final String PREDICTION_DETAILS_SORT_ABS =
      "PREDICTION_DETAILS_SORT_ABS";
  public static final String ALGO_O_CLUSTER = "ALGO_O_CLUSTER";
  public static final String MODEL_DETAILS_OUTPUT_TYPE_ATTRIBUTE_GAUSSIAN_DISTRIBUTION =
      "MODEL_DETAILS_OUTPUT_TYPE_ATTRIBUTE_GAUSSIAN_DISTRIBUTION";
  public static final String PREDICTION_DETAILS_SORT_ASC =
      "PREDICTION_DETAILS_SORT_ASC";
  public static final String ALGO_EXPECTATION_MAXIMIZATION =
      "ALGO_EXPECTATION_MAXIMIZATION";
  public static final String STOPLIST_DEFAULT_POLISH =
      "STOPLIST_DEFAULT_POLISH";
  public static final String STOPLIST_DEFAULT_DANISH =
      "STOPLIST_DEFAULT_DANISH";
  public static final String STOPLIST_DEFAULT_TURKISH =
      "STOPLIST_DEFAULT_TURKISH";
  public static final String JSON_FILTER_MATCH_TYPE_ALL =
      "JSON_FILTER_MATCH_TYPE_ALL";
  /**
   * Short keys such as PARTITION_NAME sit in the same flat namespace as the long prefixed ones.
   * Any new constant whose literal equals an existing one would read the same entry under a
   * different field name.
   */
  public static final String PARTITION_NAME = "PARTITION_NAME";
  public static final String MODEL_PREDICTION_CLUSTER_DISTANCE =
      "MODEL_PREDICTION_CLUSTER_DISTANCE";
  public static final String MODEL_PREDICTION_DETAILS =
      "MODEL_PREDICTION_DETAILS";
  public static final String MODEL_DETAILS_MODEL_TYPE_GENERALIZED_LINEAR_REGRESSION =
      "MODEL_DETAILS_MODEL_TYPE_GENERALIZED_LINEAR_REGRESSION";
  public static final String STOPLIST_DEFAULT_HUNGARIAN =
      "STOPLIST_DEFAULT_HUNGARIAN";
  public static final String STOPLIST_DEFAULT_RUSSIAN =
      "STOPLIST_DEFAULT_RUSSIAN";
  public static final String STOPLIST_DEFAULT_SPANISH =
      "STOPLIST_DEFAULT_SPANISH";
  public static final String MINING_TYPE_CATEGORICAL =
      "MINING_TYPE_CATEGORICAL";
  public static final String STOPLIST_DEFAULT_UNKNOWN =
      "STOPLIST_DEFAULT_UNKNOWN";
  public static final String SPLIT_DATA_FORMAT_VIEW =
      "SPLIT_DATA_FORMAT_VIEW";
  public static final String GLMS_FTR_ACCEPTANCE_RELAXED =
      "GLMS_FTR_ACCEPTANCE_RELAXED";
  public static final String SAMPLE_DISTRIBUTION_ORIGINAL =
      "SAMPLE_DISTRIBUTION_ORIGINAL";
  public static final String ODMS_PARTITION_BUILD_HYBRID =
      "ODMS_PARTITION_BUILD_HYBRID";
  public static final String STOPLIST_DEFAULT_PORTUGUESE =
      "STOPLIST_DEFAULT_PORTUGUESE";
  public static final String MODEL_DETAILS_MODEL_TYPE_SVD_FEATURE_EXTRACTION =
      "MODEL_DETAILS_MODEL_TYPE_SVD_FEATURE_EXTRACTION";
  public static final String MODEL_DETAILS_OUTPUT_TYPE_CLUSTERING_OBJECTS =
      "MODEL_DETAILS_OUTPUT_TYPE_CLUSTERING_OBJECTS";
  public static final String ATTRIBUTE_IMPORTANCE = "ATTRIBUTE_IMPORTANCE";
  public static final String ODMS_MISSING_VALUE_MEAN_MODE =
      "ODMS_MISSING_VALUE_MEAN_MODE";
  public static final String GLMS_VIF_RIDGE_DISABLE = "GLMS_VIF_RIDGE_DISABLE";
  public static final String MODEL_DETAILS_OUTPUT_TYPE_STATISTICS =
      "MODEL_DETAILS_OUTPUT_TYPE_STATISTICS";
  public static final String MODEL_DETAILS_OUTPUT_TYPE_ROW_DIAGNOSTICS =
      "MODEL_DETAILS_OUTPUT_TYPE_ROW_DIAGNOSTICS";
  public static final String MODEL_PREDICTION_CLUSTER_ID =
      "MODEL_PREDICTION_CLUSTER_ID";
  public static final String MODEL_DETAILS_MODEL_TYPE_ASSOCIATION =
      "MODEL_DETAILS_MODEL_TYPE_ASSOCIATION";
  public static final String EMCS_NUM_DISTR_SYSTEM =
      "EMCS_NUM_DISTR_SYSTEM";
  public static final String MODEL_PREDICTION_BOUNDS =
      "MODEL_PREDICTION_BOUNDS";
  public static final String MODEL_PREDICTION_COST =
      "MODEL_PREDICTION_COST";
  public static final String STOPLIST_DEFAULT_CZECH =
      "STOPLIST_DEFAULT_CZECH";
  public static final String MODEL_DETAILS_MODEL_TYPE_SUPPORT_VECTOR_MACHINES_REGRESSION =
      "MODEL_DETAILS_MODEL_TYPE_SUPPORT_VECTOR_MACHINES_REGRESSION";
  /**
   * Bare words like CLUSTERING, CLASSIFICATION, REGRESSION and ASSOCIATION carry no prefix. Their
   * literals must stay distinct from every other key here, or two fields would silently share one
   * entry.
   */
  public static final String CLUSTERING = "CLUSTERING";
  public static final String EMCS_LINKAGE_COMPLETE = "EMCS_LINKAGE_COMPLETE";
  public static final String STOPLIST_DEFAULT_BULGARIAN =
      "STOPLIST_DEFAULT_BULGARIAN";
  public static final String MODEL_DETAILS_OUTPUT_TYPE_CENTROID =
      "MODEL_DETAILS_OUTPUT_TYPE_CENTROID";
  public static final String STOPLIST_DEFAULT_DUTCH = "STOPLIST_DEFAULT_DUTCH";
  public static final String KMEANS_FAST_COSINE = "KMEANS_FAST_COSINE";
  public static final String MODEL_PREDICTION_SET = "MODEL_PREDICTION_SET";
  public static final String STOPLIST_DEFAULT_GERMAN =
      "STOPLIST_DEFAULT_GERMAN";
  public static final String STOPLIST_DEFAULT_SLOVAK =
      "STOPLIST_DEFAULT_SLOVAK";
  public static final String SAMPLING_TYPE_SYS_DETERMINED =
      "SAMPLING_TYPE_SYS_DETERMINED";
  public static final String ODMS_PARTITION_BUILD_INTRA =
      "ODMS_PARTITION_BUILD_INTRA";
  public static final String ALGO_APRIORI_ASSOCIATION_RULES =
      "ALGO_APRIORI_ASSOCIATION_RULES";
  public static final String ALGO_SUPPORT_VECTOR_MACHINE =
      "ALGO_SUPPORT_VECTOR_MACHINE";
  public static final String STOPLIST_DEFAULT_ARABIC =
      "STOPLIST_DEFAULT_ARABIC";
  public static final String ALGO_ALL_ALGORITHMS = "ALGO_ALL_ALGORITHMS";
  public static final String STOPLIST_DEFAULT_THAI = "STOPLIST_DEFAULT_THAI";
  public static final String SPLIT_DATA_FORMAT_TABLE =
      "SPLIT_DATA_FORMAT_TABLE";
  public static final String MODEL_DETAILS_OUTPUT_TYPE_GLOBAL_DETAILS =
      "MODEL_DETAILS_OUTPUT_TYPE_GLOBAL_DETAILS";
  public static final String CLUS_LEVEL_DETAILS_HIERARCHY =
      "CLUS_LEVEL_DETAILS_HIERARCHY";
  public static final String GLMS_FTR_GEN_CUBIC = "GLMS_FTR_GEN_CUBIC";
  public static final String SAMPLE_DISTRIBUTION_BALANCED =
      "SAMPLE_DISTRIBUTION_BALANCED";
  public static final String ODMS_APPR_COMP_DISABLE =
      "ODMS_APPR_COMP_DISABLE";
  public static final String KMEANS_COSINE = "KMEANS_COSINE";
  public static final String STOPLIST_DEFAULT_SWEDISH =
      "STOPLIST_DEFAULT_SWEDISH";
  public static final String MODEL_DETAILS_OUTPUT_TYPE_CENTROID_SCORING =
      "MODEL_DETAILS_OUTPUT_TYPE_CENTROID_SCORING";
  /**
   * STOPLIST_DEFAULT is also the start of many other keys in this list. Each of those is still a
   * complete literal of its own, and this class never builds a key by joining a prefix and a
   * suffix.
   */
  public static final String STOPLIST_DEFAULT = "STOPLIST_DEFAULT";
  public static final String MODEL_DETAILS_OUTPUT_TYPE_MODEL_SIGNATURE =
      "MODEL_DETAILS_OUTPUT_TYPE_MODEL_SIGNATURE";
  public static final String STOPLIST_DEFAULT_CATALAN =
      "STOPLIST_DEFAULT_CATALAN";
  public static final String MODEL_DETAILS_MODEL_TYPE_R_EXTENSIBLE =
      "MODEL_DETAILS_MODEL_TYPE_R_EXTENSIBLE";
  public static final String MODEL_DETAILS_OUTPUT_TYPE_COMPONENT_PRIORS =
      "MODEL_DETAILS_OUTPUT_TYPE_COMPONENT_PRIORS";
  public static final String MINING_TYPE_TEXT = "MINING_TYPE_TEXT";
  public static final String STOPLIST_DEFAULT_SIMPLIFIED_CHINESE =
      "STOPLIST_DEFAULT_SIMPLIFIED_CHINESE";
  public static final String MODEL_PREDICTION_BOUNDS_UPPER =
      "MODEL_PREDICTION_BOUNDS_UPPER";
  public static final String JSON_FILTER_APPLY_TYPE_UNNEST =
      "JSON_FILTER_APPLY_TYPE_UNNEST";
  public static final String MODEL_PREDICTION_FEATURE_DETAILS =
      "MODEL_PREDICTION_FEATURE_DETAILS";
  public static final String GLMS_FTR_SELECTION_ENABLE =
      "GLMS_FTR_SELECTION_ENABLE";
  public static final String ALGO_GENERALIZED_LINEAR_MODEL =
      "ALGO_GENERALIZED_LINEAR_MODEL";
  public static final String MODEL_PREDICTION_BOUNDS_LOWER =
      "MODEL_PREDICTION_BOUNDS_LOWER";
  public static final String MODEL_DETAILS_OUTPUT_TYPE_NMF_TRANSACTIONAL =
      "MODEL_DETAILS_OUTPUT_TYPE_NMF_TRANSACTIONAL";
  public static final String ALGO_NONNEGATIVE_MATRIX_FACTOR =
      "ALGO_NONNEGATIVE_MATRIX_FACTOR";
  public static final String MODEL_DETAILS_OUTPUT_TYPE_FULL_TREE =
      "MODEL_DETAILS_OUTPUT_TYPE_FULL_TREE";
  public static final String TEXT_TRANSFORM_THEME = "TEXT_TRANSFORM_THEME";
  public static final String STOPLIST_DEFAULT_MALAY = "STOPLIST_DEFAULT_MALAY";
  public static final String MODEL_DETAILS_OUTPUT_TYPE_RULE_OBJECTS =
      "MODEL_DETAILS_OUTPUT_TYPE_RULE_OBJECTS";
  public static final String GLMS_FTR_IDENTIFICATION_QUICK =
      "GLMS_FTR_IDENTIFICATION_QUICK";
  public static final String MODEL_PREDICTION_CLUSTER_DETAILS =
      "MODEL_PREDICTION_CLUSTER_DETAILS";
  public static final String GLMS_FTR_SEL_SBIC = "GLMS_FTR_SEL_SBIC";
  public static final String MODEL_DETAILS_OUTPUT_TYPE_COEFFICIENTS =
      "MODEL_DETAILS_OUTPUT_TYPE_COEFFICIENTS";
  public static final String TEXT_TRANSFORM_TOKEN = "TEXT_TRANSFORM_TOKEN";
  public static final String STOPLIST_DEFAULT_ENGLISH =
      "STOPLIST_DEFAULT_ENGLISH";
  public static final String MODEL_DETAILS_OUTPUT_TYPE_COMPONENTS =
      "MODEL_DETAILS_OUTPUT_TYPE_COMPONENTS";
  public static final String GLMS_RIDGE_REG_ENABLE = "GLMS_RIDGE_REG_ENABLE";
  public static final String EMCS_LINKAGE_AVERAGE = "EMCS_LINKAGE_AVERAGE";
  public static final String EMCS_ATTR_FILTER_DISABLE =
      "EMCS_ATTR_FILTER_DISABLE";
  public static final String GLMS_SEL_ALPHA_INV = "GLMS_SEL_ALPHA_INV";
  public static final String MODEL_DETAILS_OUTPUT_TYPE_PROJECTIONS =
      "MODEL_DETAILS_OUTPUT_TYPE_PROJECTIONS";
  public static final String CLASSIFICATION = "CLASSIFICATION";
  public static final String STOPLIST_DEFAULT_HEBREW =
      "STOPLIST_DEFAULT_HEBREW";
  public static final String GLMS_FTR_SEL_AIC = "GLMS_FTR_SEL_AIC";
  public static final String FEATURE_EXTRACTION = "FEATURE_EXTRACTION";
  public static final String STOPLIST_DEFAULT_ROMANIAN =
      "STOPLIST_DEFAULT_ROMANIAN";
  public static final String ODMS_MISSING_VALUE_DELETE_ROW =
      "ODMS_MISSING_VALUE_DELETE_ROW";
  public static final String STOPLIST_DEFAULT_ITALIAN =
      "STOPLIST_DEFAULT_ITALIAN";
  public static final String EMCS_NUM_DISTR_BERNOULLI =
      "EMCS_NUM_DISTR_BERNOULLI";
  public static final String MODEL_DETAILS_MODEL_TYPE_EM_CLUSTERING =
      "MODEL_DETAILS_MODEL_TYPE_EM_CLUSTERING";
  public static final String MODEL_PREDICTION_FEATURE_SET =
      "MODEL_PREDICTION_FEATURE_SET";
  public static final String MODEL_DETAILS_OUTPUT_TYPE_SINGULAR_VALUES =
      "MODEL_DETAILS_OUTPUT_TYPE_SINGULAR_VALUES";
  public static final String MODEL_DETAILS_OUTPUT_TYPE_ITEM_SET_OBJECTS =
      "MODEL_DETAILS_OUTPUT_TYPE_ITEM_SET_OBJECTS";
  public static final String MINING_TYPE_MIXED = "MINING_TYPE_MIXED";
  public static final String STOPLIST_DEFAULT_SINGLE =
      "STOPLIST_DEFAULT_SINGLE";
  public static final String JSON_FILTER_APPLY_TYPE_ALL =
      "JSON_FILTER_APPLY_TYPE_ALL";
  public static final String EMCS_CONV_CRIT_BIC = "EMCS_CONV_CRIT_BIC";
  /**
   * The literal keeps CLASSIFICAION exactly as spelled in the field name. Correcting only one of
   * the two would leave the field pointing at a different key from the one its name suggests.
   */
  public static final String MODEL_DETAILS_MODEL_TYPE_SUPPORT_VECTOR_MACHINES_CLASSIFICAION =
      "MODEL_DETAILS_MODEL_TYPE_SUPPORT_VECTOR_MACHINES_CLASSIFICAION";
  public static final String DECISION_TREE_HOMONGENITY_ENTROPY =
      "DECISION_TREE_HOMONGENITY_ENTROPY";
  public static final String STOPLIST_NONE = "STOPLIST_NONE";
  public static final String MODEL_DETAILS_MODEL_TYPE_CLUSTERING =
      "MODEL_DETAILS_MODEL_TYPE_CLUSTERING";
  public static final String MODEL_DETAILS_OUTPUT_TYPE_LEAF_NODES =
      "MODEL_DETAILS_OUTPUT_TYPE_LEAF_NODES";
  public static final String GLMS_FTR_IDENT_COMPLETE =
      "GLMS_FTR_IDENT_COMPLETE";
  public static final String SAMPLE_DISTRIBUTION_CUSTOM =
      "SAMPLE_DISTRIBUTION_CUSTOM";
  public static final String GLMS_FTR_IDENT_QUICK = "GLMS_FTR_IDENT_QUICK";
  public static final String MODEL_DETAILS_MODEL_TYPE_ANOMALY_DETECTION =
      "MODEL_DETAILS_MODEL_TYPE_ANOMALY_DETECTION";
  public static final String EMCS_CONV_CRIT_HELDASIDE =
      "EMCS_CONV_CRIT_HELDASIDE";
  public static final String ALGO_DECISION_TREE = "ALGO_DECISION_TREE";
  public static final String MODEL_DETAILS_MODEL_TYPE_GENERALIZED_LINEAR_CLASSIFICATION =
      "MODEL_DETAILS_MODEL_TYPE_GENERALIZED_LINEAR_CLASSIFICATION";
  public static final String ASSOCIATION = "ASSOCIATION";
  public static final String GLMS_FTR_GENERATION_ENABLE =
      "GLMS_FTR_GENERATION_ENABLE";
  public static final String ALGO_AI_MDL = "ALGO_AI_MDL";
  public static final String MODEL_DETAILS_OUTPUT_TYPE_COMPONENT_BERNOULLI_DISTRIBUTION =
      "MODEL_DETAILS_OUTPUT_TYPE_COMPONENT_BERNOULLI_DISTRIBUTION";
  public static final String MODEL_PREDICTION_FEATURE_ID =
      "MODEL_PREDICTION_FEATURE_ID";
  public static final String GLMS_FTR_ACCEPTANCE_STRICT =
      "GLMS_FTR_ACCEPTANCE_STRICT";
  public static final String JSON_FILTER_MATCH_TYPE_ANY =
      "JSON_FILTER_MATCH_TYPE_ANY";
  public static final String GLMS_FTR_GENERATION_DISABLE =
      "GLMS_FTR_GENERATION_DISABLE";
  public static final String ALGO_SINGULAR_VALUE_DECOMP =
      "ALGO_SINGULAR_VALUE_DECOMP";
  public static final String STOPLIST_TYPE_WORD = "STOPLIST_TYPE_WORD";
  public static final String MODEL_DETAILS_OUTPUT_TYPE_COMPONENT_CLUSTERS =
      "MODEL_DETAILS_OUTPUT_TYPE_COMPONENT_CLUSTERS";
  public static final String TEXT_TRANSFORM_SYNONYM = "TEXT_TRANSFORM_SYNONYM";
  /**
   * ALL_MINING_FUNCTIONS and ALGO_ALL_ALGORITHMS are ordinary keys like the rest. Nothing in this
   * class expands them into the other constants.
   */
  public static final String ALL_MINING_FUNCTIONS = "ALL_MINING_FUNCTIONS";
  public static final String MODEL_DETAILS_MODEL_TYPE_FEATURE_EXTRACTION =
      "MODEL_DETAILS_MODEL_TYPE_FEATURE_EXTRACTION";
  public static final String STOPLIST_DEFAULT_FINNISH =
      "STOPLIST_DEFAULT_FINNISH";
  public static final String MINING_TYPE_NUMERICAL = "MINING_TYPE_NUMERICAL";
  public static final String STOPLIST_DEFAULT_FRENCH =
      "STOPLIST_DEFAULT_FRENCH";
  public static final String MODEL_DETAILS_OUTPUT_TYPE_R_MODEL_DETAILS =
      "MODEL_DETAILS_OUTPUT_TYPE_R_MODEL_DETAILS";
  public static final String ALGO_R_USER_DEFINED = "ALGO_R_USER_DEFINED";
  public static final String GLMS_PRUNE_MODEL_ENABLE =
      "GLMS_PRUNE_MODEL_ENABLE";
  public static final String GLMS_FTR_SELECTION_DISABLE =
      "GLMS_FTR_SELECTION_DISABLE";
  public static final String CLUS_LEVEL_DETAILS_ALL = "CLUS_LEVEL_DETAILS_ALL";
  public static final String STOPLIST_DEFAULT_KOREAN =
      "STOPLIST_DEFAULT_KOREAN";
  public static final String ANOMALY_DETECTION = "ANOMALY_DETECTION";
  public static final String ODMS_APPR_COMP_ENABLE = "ODMS_APPR_COMP_ENABLE";
  public static final String MODEL_DETAILS_MODEL_TYPE_DECISION_TREE =
      "MODEL_DETAILS_MODEL_TYPE_DECISION_TREE";
  public static final String MODEL_DETAILS_OUTPUT_TYPE_EIGENVALUES =
      "MODEL_DETAILS_OUTPUT_TYPE_EIGENVALUES";
  public static final String STOPLIST_DEFAULT_ALL = "STOPLIST_DEFAULT_ALL";
  public static final String GLMS_RIDGE_REG_DISABLE =
      "GLMS_RIDGE_REG_DISABLE";
  public static final String ALGO_NAIVE_BAYES = "ALGO_NAIVE_BAYES";
  public static final String EMCS_ATTR_FILTER_ENABLE =
      "EMCS_ATTR_FILTER_ENABLE";
  public static final String KMEANS_EUCLIDEAN = "KMEANS_EUCLIDEAN";
  public static final String STOPLIST_DEFAULT_GREEK = "STOPLIST_DEFAULT_GREEK";
  public static final String GLMS_FTR_GEN_QUADRATIC =
      "GLMS_FTR_GEN_QUADRATIC";
  public static final String STOPLIST_DEFAULT_CROATIAN =
      "STOPLIST_DEFAULT_CROATIAN";
  public static final String REGRESSION = "REGRESSION";
  public static final String JSON_FILTER_APPLY_TYPE_AGGREG =
      "JSON_FILTER_APPLY_TYPE_AGGREG";
  public static final String MODEL_DETAILS_OUTPUT_TYPE_PAIR_PROB =
      "MODEL_DETAILS_OUTPUT_TYPE_PAIR_PROB";
  public static final String MODEL_DETAILS_MODEL_TYPE_EXPLICIT_FEATURE_EXTRACTION =
      "MODEL_DETAILS_MODEL_TYPE_EXPLICIT_FEATURE_EXTRACTION";
  public static final String MODEL_DETAILS_OUTPUT_TYPE_NMF_OBJECTS =
      "MODEL_DETAILS_OUTPUT_TYPE_NMF_OBJECTS";
  public static final String GLMS_FTR_SEL_RIC = "GLMS_FTR_SEL_RIC";
  public static final String MODEL_PREDICTION_CLUSTER_SET =
      "MODEL_PREDICTION_CLUSTER_SET";
  public static final String MODEL_DETAILS_OUTPUT_TYPE_ITEM_SETS_AGGREGATES =
      "MODEL_DETAILS_OUTPUT_TYPE_ITEM_SETS_AGGREGATES";
  public static final String STOPLIST_DEFAULT_MULTIPLE =
      "STOPLIST_DEFAULT_MULTIPLE";
  public static final String ALGO_ADAPTIVE_BAYES_NETWORK =
      "ALGO_ADAPTIVE_BAYES_NETWORK";
  public static final String GLMS_PRUNE_MODEL_DISABLE =
      "GLMS_PRUNE_MODEL_DISABLE";
  public static final String MODEL_DETAILS_OUTPUT_TYPE_RULES_AGGREGATES =
      "MODEL_DETAILS_OUTPUT_TYPE_RULES_AGGREGATES";
  public static final String EMCS_LINKAGE_SINGLE = "EMCS_LINKAGE_SINGLE";
  public static final String MODEL_DETAILS_MODEL_TYPE_NAIVE_BAYES =
      "MODEL_DETAILS_MODEL_TYPE_NAIVE_BAYES";
  public static final String MODEL_DETAILS_OUTPUT_TYPE_ITEM_SETS =
      "MODEL_DETAILS_OUTPUT_TYPE_ITEM_SETS";
  public static final String MODEL_DETAILS_OUTPUT_TYPE_ATTRIBUTE_HISTOGRAMS =
      "MODEL_DETAILS_OUTPUT_TYPE_ATTRIBUTE_HISTOGRAMS";
  public static final String MODEL_DETAILS_OUTPUT_TYPE_RULES =
      "MODEL_DETAILS_OUTPUT_TYPE_RULES";
  public static final String PREDICTION_DETAILS_SORT_DESC =
      "PREDICTION_DETAILS_SORT_DESC";
  /**
   * This is the last key constant. New keys can go anywhere in the block, because no constant
   * refers to another and nothing below depends on their order.
   */
  public static final String ODMS_MISSING_VALUE_AUTO =
      "ODMS_MISSING_VALUE_AUTO";
  /**
   * Equals this class's package name followed by its simple name, so the bundle is named after the
   * class. Nothing derives the literal, so moving or renaming the class means updating it by hand.
   * The NON-NLS marker tells tooling that this literal is not text to translate.
   */
  private static final String BUNDLE_NAME =
      "oracle.dmt.dataminer.core.model.CoreServerConstantsLrb"; //$NON-NLS-1$

  /**
   * Created eagerly when the class is initialized. The JVM runs a class's static initializer once,
   * under a lock, so concurrent first callers all see the same fully built instance. It is the
   * only instance, because the constructor is private and only this field calls it.
   */
  private static final CoreServerConstantsLrb INSTANCE =
      new CoreServerConstantsLrb();

  /**
   * Private, so INSTANCE is the only object of this type. The loader handed to MessagesBase is the
   * one that loaded this class, not the current thread's context loader, and it goes along with
   * BUNDLE_NAME.
   */
  private CoreServerConstantsLrb() {
    super( BUNDLE_NAME, CoreServerConstantsLrb.class.getClassLoader() );
  }

  /**
   * Returns whatever INSTANCE.getResourceBundle yields. It serves callers that need the
   * ResourceBundle object itself rather than one value looked up from it.
   */
  public static ResourceBundle getBundle() {
    return INSTANCE.getResourceBundle();
  }

  /**
   * Forwards s unchanged to INSTANCE.getStringImpl. No null check, trimming or default value is
   * applied here, so how a null or unknown key behaves depends entirely on MessagesBase.
   */
  public static String getString( String s ) {
    return INSTANCE.getStringImpl( s );
  }

  /**
   * Alias that only calls getString, adding one forwarding step. Results are identical, so either
   * name can be used.
   */
  public static String get( String s ) {
    return getString( s );
  }

  /**
   * Forwards the key to getImageImpl and returns its java.awt.Image result as is, with no caching
   * or conversion added in this class.
   */
  public static Image getImage( String s ) {
    return INSTANCE.getImageImpl( s );
  }

  /**
   * The varargs arrive as an Object[] and are passed to formatImpl as that one array. A call of
   * format(k) with no extra arguments passes an empty array, not null. For example, format(k, 3,
   * "x") gives formatImpl s=k and an args array of length two, with 3 boxed to an Integer at index
   * 0.
   */
  public static String format( String s, Object ... args ) {
    return INSTANCE.formatImpl( s, args );
  }

  /**
   * Same forwarding pattern as getImage, but the result is typed as a Swing Icon and comes from
   * getIconImpl.
   */
  public static Icon getIcon( String s ) {
    return INSTANCE.getIconImpl( s );
  }

  /**
   * Returns the boxed Integer from getIntegerImpl directly. Because the return type is Integer
   * rather than int, a caller that unboxes the result into an int gets a NullPointerException
   * whenever that result is null.
   */
  public static Integer getInteger( String s ) {
    return INSTANCE.getIntegerImpl( s );
  }

}
