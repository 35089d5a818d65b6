/*
 * Carries the general properties of a mining model: owner, name, mining function, algorithm,
 * creation date, build duration, size, comments and target attribute. Its predicate methods
 * compare the stored algorithm or mining function strings with the constants in
 * ODMServerConstants. Because they compare exact strings, which model kind a description reports
 * depends entirely on the values passed in through the constructor or setters.
 */
package oracle.dmt.dataminer.core.model.common.build;

import java.math.BigDecimal;

import oracle.dmt.dataminer.core.model.CoreModelLrb;
import oracle.dmt.dataminer.core.model.common.build.ODMServerConstants.ODMAlgorithm;
import oracle.dmt.dataminer.core.model.common.build.ODMServerConstants.ODMMiningFunction;

public class ModelGeneralDescription
  {
    /**
     * Text fields start as empty strings, so every is...Algorithm and is...Model check returns
     * false instead of failing on a null. The date, size, duration and target name stay null.
     */
    public ModelGeneralDescription()
      {
        _owner          = "";  // NOI18N
        _comments       = "";  // NOI18N
        _modelName      = "";  // NOI18N
        _algorithm      = "";  // NOI18N
        _miningFunction = "";  // NOI18N
      }


    /**
     * Values are stored as given. Callers must pass a non-null algorithm and mining function,
     * because the predicates call equals on them directly.
     */
    public ModelGeneralDescription(String owner,
                                   String modelName,
                                   String miningFunction,
                                   String algorithm,
                                   java.sql.Date creationDate,
                                   BigDecimal buildDuration,
                                   BigDecimal modelSize,
                                   String comments)
      {
        _owner          = owner;
        _comments       = comments;
        _algorithm      = algorithm;
        _modelName      = modelName;
        _modelSize      = modelSize;
        _creationDate   = creationDate;
        _buildDuration  = buildDuration;
        _miningFunction = miningFunction;
      }

    /**
     * Each algorithm predicate is an exact, case-sensitive equals against one ODMAlgorithm
     * constant. A description whose algorithm is "decision_tree" therefore does not count as a
     * decision tree.
     */
    public boolean isDecisionTreeAlgorithm()
      {
        return getAlgorithm().equals(ODMAlgorithm.DECISION_TREE);
      }
    public boolean isNaiveBayesAlgorithm()
      {
        return getAlgorithm().equals(ODMAlgorithm.NAIVE_BAYES);
      }
    
    public boolean isAdaptiveBayesNetworkAlgorithm()
      {
        return getAlgorithm().equals(ODMAlgorithm.ADAPTIVE_BAYES_NETWORK);
      }
    
    public boolean isSupportVectorMachinesAlgorithm()
      {
        return getAlgorithm().equals(ODMAlgorithm.SUPPORT_VECTOR_MACHINES);
      }

    public boolean isKmeansAlgorithm()
      {
        return getAlgorithm().equals(ODMAlgorithm.KMEANS);
      }

    public boolean isEMAlgorithm()
      {
        return getAlgorithm().equals(ODMAlgorithm.EXPECTATION_MAXIMIZATION);
      }
    
    public boolean isOClusterAlgorithm()
      {
        return getAlgorithm().equals(ODMAlgorithm.O_CLUSTER);
      }

    public boolean isNonnegativeMatrixFactorAlgorithm()
      {
        return getAlgorithm().equals(ODMAlgorithm.NONNEGATIVE_MATRIX_FACTOR);
      }

    public boolean isPrincipalComponentAnalysisAlgorithm()
      {
        return getAlgorithm().equals(ODMAlgorithm.PRINCIPAL_COMPONENT_ANALYSIS);
      }
    
    public boolean isSingularValueDecompositionAlgorithm()
      {
        return getAlgorithm().equals(ODMAlgorithm.SINGULAR_VALUE_DECOMP);
      }

    public boolean isAPrioriAssociationRulesAlgorithm()
      {
        return getAlgorithm().equals(ODMAlgorithm.APRIORI_ASSOCIATION_RULES);
      }

    public boolean isMinimumDescriptionLengthAlgorithm()
      {
        return getAlgorithm().equals(ODMAlgorithm.MINIMUM_DESCRIPTION_LENGTH);
      }

    public boolean isGeneralizedLinearModelAlgorithm()
      {
        return getAlgorithm().equals(ODMAlgorithm.GENERALIZED_LINEAR_MODEL);
      }
    
    /**
     * This matches only the exact value of ODMAlgorithm.EXPLICIT_SEMANTIC_ANALYSIS, not the
     * spelling of the constant's name.
     */
    public boolean isExplicitSemanticAnalysisAlgorithm()
      {
        return getAlgorithm().equals(ODMAlgorithm.EXPLICIT_SEMANTIC_ANALYSIS);
      }
        
    /**
     * Each mining-function predicate is an exact equals against one ODMMiningFunction constant, so
     * at most one of them is true for a given description.
     */
    public boolean isClassificationModel()
      {
        return getMiningFunction().equals(ODMMiningFunction.CLASSIFICATION);
      }

    public boolean isRegressionModel()
      {
        return getMiningFunction().equals(ODMMiningFunction.REGRESSION);
      }

    public boolean isClusteringModel()
      {
        return getMiningFunction().equals(ODMMiningFunction.CLUSTERING);
      }
      
    public boolean isAttributeImportanceModel()
      {
        return getMiningFunction().equals(ODMMiningFunction.ATTRIBUTE_IMPORTANCE);
      }
    
    public boolean isAssociationRulesModel()
      {
        return getMiningFunction().equals(ODMMiningFunction.ASSOCIATION_RULES);
      }
      
    public boolean isAnomalyModel()
      {
        return getMiningFunction().equals(ODMMiningFunction.ANOMALY_DETECTION);
      }
      
    public boolean isFeatureExtractionModel()
      {
        return getMiningFunction().equals(ODMMiningFunction.FEATURE_EXTRACTION);
      }
    
    /**
     * This is a separate value from FEATURE_EXTRACTION: a model with mining function
     * FEATURE_EXTRACTION returns false here and true from isFeatureExtractionModel.
     */
    public boolean isExplicitFeatureExtractionModel()
      {
        return getMiningFunction().equals(ODMMiningFunction.EXPLICIT_FEATURE_EXTRACTION);
      }
    
    /**
     * The setters do no validation. Setting the algorithm or mining function to null makes the
     * matching predicates throw.
     */
    public void setOwner(String owner)
      {
        _owner = owner;
      }

    public String getOwner()
      {
        return _owner;
      }
    public void setModelName(String modelname)
      {
        _modelName = modelname;
      }

    public String getModelName()
      {
        return _modelName;
      }
    public void setMiningFunction(String miningf)
      {
        _miningFunction = miningf;
      }

    public String getMiningFunction()
      {
        return _miningFunction;
      }
    public void setAlgorithm(String algorithm)
      {
        _algorithm = algorithm;
      }

    public String getAlgorithm()
      {
        return _algorithm;
      }
    public void setCreationDate(java.sql.Date creationdate)
      {
        _creationDate = creationdate;
      }

    public java.sql.Date getCreationDate()
      {
        return _creationDate;
      }
    public void setBuildDuration(BigDecimal buildDuration)
      {
        _buildDuration = buildDuration;
      }

    public BigDecimal getBuildDuration()
      {
        return _buildDuration;
      }
    public void setModelSize(BigDecimal modelSize)
      {
        _modelSize = modelSize;
      }

    public BigDecimal getModelSize()
      {
        return _modelSize;
      }
    public void setComments(String comments)
      {
        _comments = comments;
      }

    public String getComments()
      {
        return _comments;
      }
    /**
     * Neither constructor sets the target attribute; it stays null until this setter is called.
     */
    public void setTargetAttributeName(String targetAttributeName)
      {
        _targetAttributeName = targetAttributeName;
      }

    public String getTargetAttributeName()
      {
        return _targetAttributeName;
      }            

    
    private String     _owner;
    private String     _comments;
    private String     _algorithm;
    private String     _modelName;
    private java.sql.Date     _creationDate;
    private BigDecimal _modelSize;
    private String     _miningFunction;
    private BigDecimal _buildDuration;
    
    private String _targetAttributeName;
        
    /**
     * A shared placeholder for a model that has not been built. Its name comes from the localized
     * MODEL_NOT_BUILT text, its size and duration are zero and its date is null. Because the
     * instance is static and has setters, any change made to it is seen by every holder.
     */
    public final static ModelGeneralDescription _NONE = new ModelGeneralDescription("",CoreModelLrb.get("MODEL_NOT_BUILT"),"","",null,BigDecimal.ZERO,BigDecimal.ZERO,""); // NOI18N
  }
