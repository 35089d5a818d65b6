/*
 * Groups the fixed string names of mining functions and algorithms into two nested constant
 * holders. ModelGeneralDescription compares its stored strings against these values with equals,
 * so the values are the contract and the constant names are not.
 */
package oracle.dmt.dataminer.core.model.common.build;

public class ODMServerConstants
  {
    /**
     * These are the mining-function values the is...Model predicates accept. A stored function
     * must equal one of them exactly to be recognized.
     */
    public static class ODMMiningFunction
      {
        public static final String REGRESSION                = "REGRESSION";
        public static final String CLUSTERING                = "CLUSTERING";
        public static final String CLASSIFICATION            = "CLASSIFICATION";
        public static final String ANOMALY_DETECTION         = "ANOMALY_DETECTION";
        public static final String ASSOCIATION_RULES         = "ASSOCIATION_RULES";
        public static final String FEATURE_EXTRACTION        = "FEATURE_EXTRACTION";
        public static final String EXPLICIT_FEATURE_EXTRACTION = "EXPLICIT_FEATURE_EXTRACTION";
        public static final String ATTRIBUTE_IMPORTANCE      = "ATTRIBUTE_IMPORTANCE";
      }

    /**
     * These are the algorithm values the is...Algorithm predicates accept. Matching is on the
     * exact string value.
     */
    public static class ODMAlgorithm
      {
        public static final String NAIVE_BAYES                   = "NAIVE_BAYES";
        public static final String ADAPTIVE_BAYES_NETWORK        = "ADAPTIVE_BAYES_NETWORK";
        public static final String DECISION_TREE                 = "DECISION_TREE";
        public static final String SUPPORT_VECTOR_MACHINES       = "SUPPORT_VECTOR_MACHINES";
        public static final String KMEANS                        = "KMEANS";
        public static final String O_CLUSTER                     = "O_CLUSTER";
        public static final String EXPECTATION_MAXIMIZATION      = "EXPECTATION_MAXIMIZATION";
        public static final String NONNEGATIVE_MATRIX_FACTOR     = "NONNEGATIVE_MATRIX_FACTOR";
        public static final String SINGULAR_VALUE_DECOMP         = "SINGULAR_VALUE_DECOMP";
        public static final String APRIORI_ASSOCIATION_RULES     = "APRIORI_ASSOCIATION_RULES";
        public static final String MINIMUM_DESCRIPTION_LENGTH    = "MINIMUM_DESCRIPTION_LENGTH";
        public static final String GENERALIZED_LINEAR_MODEL      = "GENERALIZED_LINEAR_MODEL";
        /**
         * The string value is shorter than the constant name. A stored algorithm must equal this
         * shorter value for isExplicitSemanticAnalysisAlgorithm to return true.
         */
        public static final String EXPLICIT_SEMANTIC_ANALYSIS    = "EXPLICIT_SEMANTIC_ANALYS";
        public static final String PRINCIPAL_COMPONENT_ANALYSIS  = "PRINCIPAL_COMPONENT_ANALYSIS";
        public static final String R_EXTENSIBLE                  = "R_EXTENSIBLE";
      }

  }
