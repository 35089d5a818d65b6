/*
 * Builds the SQL text that reads model details for one or more mining models by filling {$KEY}
 * placeholders in a template that each subclass supplies. getSQLCommand first registers the column
 * alias replacements, then picks one of three paths by output type: a comma-joined list of
 * schema+name strings for the signature query, one rendered template block per model joined with
 * UNION ALL (optionally preceded by subclass virtual tables), or placeholders for the first model
 * only. Per-model values are resolved inside each block before the shared _replacements map is
 * applied in a final pass. Subclasses shape the result through the protected hooks for template,
 * columns, virtual tables, order by, algorithm source and algorithm-specific columns.
 */
package oracle.dmt.dataminer.core.dal.sql.queries.md;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import oracle.dmt.dataminer.core.model.common.build.RowDiagnosticTableDetails;
import oracle.dmt.dataminer.core.utils.StringUtils;
import oracle.dmt.dataminer.core.utils.db.DbVersionHelper;
import oracle.dmt.dataminer.workflow.xmlschema.MiningAlgorithmType;
import oracle.dmt.dataminer.workflow.xmlschema.ModelDetailType;
import oracle.dmt.dataminer.workflow.xmlschema.RefModelType;
import oracle.javatools.util.Version;

public abstract class ModelDetailsQuery extends ExtractQuery
{

   /**
    * Names of {$NAME} placeholders shared by templates and replacement maps; the per-model ones
    * such as MODEL_NAME_VALUE, MODEL_SCHEMA_VALUE, GET_MODEL_NAME and MODEL_POSITION are filled in
    * the methods below.
    */
   static final String GET_MODEL_DETAILS_KM = "GET_MODEL_DETAILS_KM";
   static final String GET_MODEL_DETAILS_OC = "GET_MODEL_DETAILS_OC";
   static final String GET_MODEL_DETAILS_EM = "GET_MODEL_DETAILS_EM";
   /**
    * Separator placed between per-model blocks; the newlines keep each block on its own lines in
    * the generated SQL.
    */
   static final String UNION_ALL = "\nUNION ALL\n";
   static final String MODEL_LIST = "MODEL_LIST";
   static final String ATTRIBUTE_LIST = "ATTRIBUTE_LIST";
   static final String MODEL_DETAILS_QUERY = "MODEL_DETAILS_QUERY";
   static final String GET_MODEL_NAME = "GET_MODEL_NAME";
   static final String MODEL_SCHEMA_VALUE = "MODEL_SCHEMA_VALUE";
   static final String MODEL_NAME_VALUE = "MODEL_NAME_VALUE";
   static final String LEAF_NODES_ONLY_QUERY = "LEAF_NODES_ONLY_QUERY";
   static final String MODEL_POSITION = "MODEL_POSITION";
   static final String ALGO_SOURCE = "ALGO_SOURCE";
   static final String GET_MODEL_DETAILS_CLUSTER_ALGO_FUNCTION = "GET_MODEL_DETAILS_CLUSTER_ALGO_FUNCTION";
   static final String GET_MODEL_DETAILS_FEATURE_ALGO_FUNCTION = "GET_MODEL_DETAILS_FEATURE_ALGO_FUNCTION";

   /**
    * Placeholder naming the combined union when a subclass defines virtual tables; it is not part
    * of the per-model replacements, so it survives into the text handed to the final pass over
    * _replacements.
    */
   public static final String NODE_SQL_NAME = "NODE_SQL_NAME";

   /**
    * When initColumns is false, initializeColumns is skipped and outputColumns is not set here, so
    * it must be supplied another way before aliases are built. initializeColumns runs after
    * super(dbVersion), so subclass overrides can already branch on dbVersion.
    */
   public ModelDetailsQuery(Version dbVersion, ModelDetailType outputType, boolean initColumns)
   {
      super(dbVersion);
      assert outputType != null : "Output Type Cannot be Undefined";
      this.outputType = outputType;
      if (initColumns)
      {
         this.initializeColumns();
         assert outputColumns != null : "Output Columns Cannot be Undefined";
      }
   }

   public ModelDetailsQuery(Version dbVersion, ModelDetailType outputType)
   {
      this(dbVersion, outputType, true);
   }

   /**
    * Sets the models and row diagnostic tables that getSQLCommand needs; the two-argument form
    * leaves both unset.
    */
   public ModelDetailsQuery(Version dbVersion, ModelDetailType outputType,
                            List<RefModelType> models, Map<String, RowDiagnosticTableDetails> diagnosticTables,
                            boolean isCodeGenerationVersion)
   {
      this(dbVersion, outputType);
      this.modelReferences = models;
      this.rowDiagnosticTables = diagnosticTables;
      this.isCodeGenerationVersion = isCodeGenerationVersion;
   }

   /**
    * Same as the five-argument form, but lets the caller skip initializeColumns.
    */
   public ModelDetailsQuery(Version dbVersion, ModelDetailType outputType,
                            List<RefModelType> models, Map<String, RowDiagnosticTableDetails> diagnosticTables,
                            boolean isCodeGenerationVersion, boolean initColumns)
   {
      this(dbVersion, outputType, initColumns);
      this.modelReferences = models;
      this.rowDiagnosticTables = diagnosticTables;
      this.isCodeGenerationVersion = isCodeGenerationVersion;
   }

   @Override
   public String getSQLCommand()
   {
      // These asserts only fire with assertions enabled; every path below reads modelReferences,
      // so without them a missing list fails with a NullPointerException.
      assert modelReferences != null : "Model List Cannot be Undefined";
      assert rowDiagnosticTables != null : "Diagnositic Tables Map Cannot be Undefined";
      String replaceTemplate = getSQLTemplate();
      // Column aliases go into _replacements before any branch, so the final replacement below can
      // resolve the alias placeholders left inside every per-model block.
      addColumnAliasReplacements(getOutputColumnList());
      // Signature output lists all models in one query through MODEL_LIST, instead of one block
      // per model.
      if (ModelDetailType.MODEL_SIGNATURE.equals(outputType))
      {

         addModelListReplacement();

      }
      /*
       * If ModelDetailType requires combining the outputs from single models
       * into a single result set return the models UNION ALL block. 
       */
      else if (ModelDetailType.AD_COEFFICIENTS.equals(outputType)
               || ModelDetailType.AR_RULES_STRING_VERSION
                     .equals(outputType)
               || ModelDetailType.AR_RULES_AGGREGATES_STRING_VERSION
                     .equals(outputType)
               || ModelDetailType.AR_FREQUENT_ITEM_SETS_TRANSACTIONAL_VERSION
                     .equals(outputType)
               || ModelDetailType.AR_FREQUENT_ITEM_SETS_AGGREGATES_TRANSACTIONAL_VERSION
                     .equals(outputType)
               || ModelDetailType.CENTROIDS.equals(outputType)
               || ModelDetailType.CENTROID_SCORING.equals(outputType)
               || ModelDetailType.CLUSTER_DETAILS.equals(outputType)
               || ModelDetailType.CLUSTER_ATTRIBUTE_HISTOGRAMS
                     .equals(outputType)
               || ModelDetailType.CLUSTER_RULES.equals(outputType)
               || ModelDetailType.DT_FULL_TREE.equals(outputType)
               || ModelDetailType.DT_FULL_TREE_XML_VERSION
                     .equals(outputType)
               || ModelDetailType.DT_LEAF_NODES_ONLY.equals(outputType)
               || ModelDetailType.DT_LEAF_NODES_ONLY_PROFILE_VERSION
                     .equals(outputType)
               || ModelDetailType.EM_COMPONENTS.equals(outputType)
               || ModelDetailType.EM_PROJECTIONS.equals(outputType)
               || ModelDetailType.FEATURE_PROJECTIONS.equals(outputType)
               || ModelDetailType.GLMC_COEFFICIENTS_AND_STATISTICS
                     .equals(outputType)
               || ModelDetailType.GLMR_COEFFICIENTS_AND_STATISTICS
                     .equals(outputType)
               || ModelDetailType.GLMC_ROW_DIAGNOSTICS.equals(outputType)
               || ModelDetailType.GLMR_ROW_DIAGNOSTICS.equals(outputType)
               || ModelDetailType.GLOBAL_DETAILS.equals(outputType)
               || ModelDetailType.NB_PAIR_PROBABILITIES.equals(outputType)
               || ModelDetailType.NMF_DETAILS_TRANSACTIONAL_VERSION
                     .equals(outputType)
               || ModelDetailType.PCA_EIGENVALUES.equals(outputType)
               || ModelDetailType.SVD_SINGULAR_VALUES.equals(outputType)
               || ModelDetailType.SVMC_COEFFICIENTS.equals(outputType)
               || ModelDetailType.R_MODEL_DETAILS.equals(outputType))
      {
         // The union text replaces the template, so the final pass below resolves the shared keys
         // across all blocks at once.
         replaceTemplate = addModelsByUnionReplacements(replaceTemplate);
      }
      /*
       * No virtual tables or reference lists are necessary for other ModelDetailsType
       */
      else
      {
         // Other types describe one model, so only the first reference is used.
         addSingleModelReplacements();
      }
      return StringUtils.getReplacedString(replaceTemplate,
                                           _replacements);
   }

   /**
    * Builds MODEL_LIST from each model's schema and name concatenated with no separator, then
    * escaped, single-quoted and comma-joined; models SCOTT.M1 and SCOTT.M2 give
    * 'SCOTTM1','SCOTTM2', which matches concat(owner, model_name) in the signature template. An
    * empty model list yields an empty string.
    */
   private void addModelListReplacement()
   {
      String modelList = modelReferences.stream()
                                         .map(m -> {
                                            return StringUtils.addSingleQuotes(StringUtils.escapeSingleQuotesForSQL(m.getSchema()
                                                                                               + m.getName()));
                                         })
                                         .collect((Collectors.joining(",")));
      _replacements.put(ModelDetailsQuery.MODEL_LIST, modelList);
   }

   /**
    * Renders the template once per model with that model's own replacement map and joins the
    * blocks with UNION ALL; the returned text still holds the shared placeholders, which
    * getSQLCommand resolves afterward.
    */
   private String addModelsByUnionReplacements(String replaceTemplate)
   {
      Map<String, String> modelUnionReplacements = new HashMap<String, String>();
      StringBuilder virtualTablesStringBuilder = new StringBuilder();
      String virtualTables = getVirtualTables();
      List<String> blocks = new ArrayList<String>();
      String orderBy = "";
      String nodeName = "";
      String innerBlocks = "";
      String virtualTable = "";
      // Zero-based position of each model, passed to the virtual table text as MODEL_POSITION; the
      // third model gets "2".
      int modelListPosition = 0;
      // An empty string from getVirtualTables selects the plain union with no named block.
      boolean hasVirtualModels = StringUtils.isNotEmpty(virtualTables);
      for (RefModelType m : modelReferences)
      {
         String modelPositionFormatted = String.format("%d",
                                                       modelListPosition++);
         // Owner and name joined by a quoted dot, passed through addDoubleQuotes, then escaped for
         // use inside a SQL string literal; this becomes GET_MODEL_NAME and, in code generation,
         // part of the schema and table markers.
         String schemaName = StringUtils.escapeSingleQuotesForSQL(StringUtils.addDoubleQuotes((m.getSchema()) + "\".\""
                  + m.getName()));
         String modelName = StringUtils.escapeSingleQuotesForSQL(m.getName());
         String modelSchema = "";
         // In code generation the schema value is the SCHEMA_ONLY: marker followed by the full
         // model identifier, instead of the bare owner name.
         if (isCodeGenerationVersion)
         {
            modelSchema = StringUtils.escapeSingleQuotesForSQL(ModelDetailsQuery.SCHEMA_ONLY
                     + schemaName);
         }
         else
         {
            modelSchema = StringUtils.escapeSingleQuotesForSQL(m.getSchema());
         }
         modelUnionReplacements.put(ModelDetailsQuery.MODEL_NAME_VALUE,
                                    modelName);
         modelUnionReplacements.put(ModelDetailsQuery.MODEL_SCHEMA_VALUE,
                                    modelSchema);
         // Virtual table text is rendered per model before GET_MODEL_NAME and the algorithm keys
         // are added, so at that point it sees only the model name, schema and position; each
         // rendering is appended in model order.
         if (hasVirtualModels)
         {
            modelUnionReplacements.put(ModelDetailsQuery.MODEL_POSITION,
                                       modelPositionFormatted);
            virtualTablesStringBuilder.append(StringUtils.getReplacedString(virtualTables,
                                                                            modelUnionReplacements));
         }
         modelUnionReplacements.put(ModelDetailsQuery.GET_MODEL_NAME,
                                    schemaName);
         // Algorithm specific source, resolved against the replacements of the current model
         String actualSource = getActualSource(m.getMiningAlgorithm());
         // The source is resolved after GET_MODEL_NAME but before the algorithm columns, so it can
         // use the name, schema and identifier but not those columns; a null or empty source
         // leaves ALGO_SOURCE unset for this model.
         if (StringUtils.isNotEmpty(actualSource))
         {
            modelUnionReplacements.put(ModelDetailsQuery.ALGO_SOURCE,
                                       StringUtils.getReplacedString(actualSource,
                                                                     modelUnionReplacements));
         }
         // Add the algorithm specific column replacements
         for (Map.Entry<String, String> columnEntry : getSpecificColumns(m.getMiningAlgorithm()).entrySet())
         {
            // Algorithm columns are put after the shared keys, so one with the same key replaces
            // the earlier value for this model only.
            modelUnionReplacements.put(columnEntry.getKey(),
                                       columnEntry.getValue());
         }
         // Before database 12.2, GLM row diagnostics come from a separate table per model, looked
         // up in rowDiagnosticTables by model id, so every model needs an entry there.
         if (!DbVersionHelper.isDB122Up(this.dbVersion)
                  && (ModelDetailType.GLMC_ROW_DIAGNOSTICS.equals(outputType) || ModelDetailType.GLMR_ROW_DIAGNOSTICS
                        .equals(outputType)))
         {
            RowDiagnosticTableDetails diagDetails = rowDiagnosticTables.get(m.getModelId());
            String tableName = diagDetails.getRowDiagnosticTableName();
            String workflowNodeId = diagDetails.getWorkflowNodeId();
            // A null or empty table name stops the whole query with an IllegalStateException that
            // names the model.
            if ((tableName == null) || tableName.length() == 0)
            {
               throw new IllegalStateException("Model " + m.getName()
                        + " missing row diagnostic table name.");
            }
            else
            {
               // Code generation replaces the table with a marker built from ROW_DIAGNOSTICS:, the
               // model identifier, CODE_GEN_WF_NODE_ID: and the workflow node id, escaped like the
               // other values.
               if (isCodeGenerationVersion)
               {
                  modelUnionReplacements.put("TABLE_NAME",
                                             StringUtils.escapeSingleQuotesForSQL(ModelDetailsQuery.ROW_DIAGNOSTICS
                                                      + "" + schemaName
                                                      + ModelDetailsQuery.CODE_GEN_WF_NODE_ID
                                                      + workflowNodeId));
               }
               else
               {
                  modelUnionReplacements.put("TABLE_NAME",
                                             tableName);
               }
            }
         }
         // Each block is the full template rendered with this model's values only.
         blocks.add(StringUtils.getReplacedString(replaceTemplate,
                                                  modelUnionReplacements));
         // Clearing is required so keys set for one model, such as ALGO_SOURCE, TABLE_NAME or
         // algorithm columns, do not carry into the next model, whose source or algorithm may
         // differ.
         modelUnionReplacements.clear();
      }
      String unionAllBlocks = blocks.stream()
                                    .collect(Collectors.joining(ModelDetailsQuery.UNION_ALL));
      // With virtual tables, the result is the per-model virtual text followed by {$NODE_SQL_NAME}
      // AS ( union ORDER BY … ), so the subclass order by must be a bare column list. Without
      // them, the order by text is appended directly after the last block and must bring its own
      // ORDER BY keyword and spacing.
      if (hasVirtualModels)
      {
         innerBlocks = String.format("%s\n{$NODE_SQL_NAME} AS (\n%s\nORDER BY %s\n)",
                                     virtualTablesStringBuilder.toString(),
                                     unionAllBlocks,
                                     getUnionOrderBy());
         return innerBlocks;
      }
      else
      {
         return unionAllBlocks + getUnionOrderBy();
      }
   }

   /**
    * Fills the shared _replacements map from the first model only; an empty model list throws
    * IndexOutOfBoundsException. For schema SCOTT and model M1, GET_MODEL_NAME becomes "SCOTT"."M1"
    * and MODEL_SCHEMA_VALUE becomes SCOTT, or SCHEMA_ONLY:"SCOTT"."M1" in code generation.
    */
   private void addSingleModelReplacements()
   {
      RefModelType m = modelReferences.get(0);
      String schemaName = StringUtils.escapeSingleQuotesForSQL("\"" + (m.getSchema()) + "\".\""
               + m.getName()) + "\"";
      String modelName = StringUtils.escapeSingleQuotesForSQL(m.getName());

      String modelSchema = "";
      if (isCodeGenerationVersion)
      {
         modelSchema = StringUtils.escapeSingleQuotesForSQL(ModelDetailsQuery.SCHEMA_ONLY
                  + schemaName);
      }
      else
      {
         modelSchema = StringUtils.escapeSingleQuotesForSQL(m.getSchema());
      }
      _replacements.put(ModelDetailsQuery.GET_MODEL_NAME,
                        schemaName);
      _replacements.put(ModelDetailsQuery.MODEL_SCHEMA_VALUE,
                        modelSchema);
      _replacements.put(ModelDetailsQuery.MODEL_NAME_VALUE,
                        modelName);

      // No ALGO_SOURCE or virtual tables apply on this path; only algorithm-specific columns are
      // added.
      for (Map.Entry<String, String> columnEntry : getSpecificColumns(m.getMiningAlgorithm()).entrySet())
      {
         _replacements.put(columnEntry.getKey(),
                           columnEntry.getValue());
      }
   }

   /**
    * Affects only later getSQLCommand calls, where it decides whether the SCHEMA_ONLY and
    * ROW_DIAGNOSTICS markers are used.
    */
   public void setCodeGenerationVersion(boolean isCodeGenerationVersion)
   {
      this.isCodeGenerationVersion = isCodeGenerationVersion;
   }

   /**
    * Hook for an algorithm-specific source fragment; the default null leaves ALGO_SOURCE unset on
    * the union path.
    */
   protected String getActualSource(MiningAlgorithmType algorithm)
   {
      return null;
   }

   /**
    * This method should be overriden by the concret subclass to define the set of virtual
    * tables for a type of Model. 
    * <p>
    * Example:<tt>
    * <p/>
    *  {$NODE_SQL_NAME} AS (
    *    SELECT PARTITION_NAME, 
    *          MINING_ATTRIBUTE_SUBNAME,
    *          PREDICTED_TEXT AS PREDICTED_VALUE,
    *          PREDICTION_PROBABILITY AS PREDICTED_PROBABILITY
    *    FROM TABLE(dbms_data_mining.get_model_details_ai('{$GET_MODEL_NAME}'))  
    *    ORDER BY MINING_ATTRIBUTE_SUBNAME 
    *  )
    *  </tt><p>
    */
   protected String getVirtualTables()
   {
      // The default empty string keeps the union path from wrapping the blocks in a named block.
      return "";
   }

   /**
    * Hook for ordering the union; the default empty string adds nothing, and where the text is
    * placed depends on whether virtual tables exist.
    */
   protected String getUnionOrderBy()
   {
      return "";
   }

   /**
    * Hook for per-algorithm placeholder values added to each model's replacements; the default
    * empty map adds none.
    */
   protected Map<String, String> getSpecificColumns(MiningAlgorithmType algorithm)
   {
      return Collections.emptyMap();
   }

   public boolean hasWithBlock()
   {
      return this.hasWithBlock;
   }


   /**
    * Prefixes that mark code generation values in place of literal schema and row diagnostic table
    * names.
    */
   public static final String SCHEMA_ONLY = "SCHEMA_ONLY:";
   public static final String ROW_DIAGNOSTICS = "ROW_DIAGNOSTICS:";
   public static final String CODE_GEN_WF_NODE_ID = "CODE_GEN_WF_NODE_ID:";
   private static final String VIRTUAL_FORMAT = "%s\n{$NODE_SQL_NAME} AS (\n%s\nORDER BY %s\n)";

   protected boolean hasWithBlock;

   /**
    * Selects marker values instead of plain names in the schema and row diagnostic replacements.
    */
   protected boolean isCodeGenerationVersion;

   /**
    * Models to report on, in output order; must be set before getSQLCommand.
    */
   protected List<RefModelType> modelReferences;
   /**
    * Row diagnostic table details keyed by model id, read only for GLM row diagnostics before
    * database 12.2.
    */
   protected Map<String, RowDiagnosticTableDetails> rowDiagnosticTables;
}
