/*
 * Lists attribute metadata (attribute type, data type, length, precision, scale, usage and target)
 * for every selected model in one query against ALL_MINING_MODEL_ATTRIBUTES. The base class fills
 * MODEL_LIST only when the output type is MODEL_SIGNATURE, so this query is built for that type.
 */
package oracle.dmt.dataminer.core.dal.sql.queries.md;

import java.util.List;
import java.util.Map;

import oracle.dmt.dataminer.core.model.common.build.RowDiagnosticTableDetails;
import oracle.dmt.dataminer.workflow.xmlschema.ModelDetailType;
import oracle.dmt.dataminer.workflow.xmlschema.RefModelType;
import oracle.javatools.util.Version;

public class ModelSignatureQuery extends ModelDetailsQuery
{

   /**
    * Keys that serve both as output column names and as alias placeholders in the template, which
    * keeps the two in step.
    */
   private static final String ATTRIBUTE_TYPE = "ATTRIBUTE_TYPE";
   private static final String DATA_TYPE = "DATA_TYPE";
   private static final String DATA_LENGTH = "DATA_LENGTH";
   private static final String DATA_PRECISION = "DATA_PRECISION";
   private static final String DATA_SCALE = "DATA_SCALE";
   private static final String USAGE_TYPE = "USAGE_TYPE";
   private static final String TARGET = "TARGET";

   public ModelSignatureQuery(Version dbVersion, ModelDetailType outputType,
                              List<RefModelType> models, Map<String, RowDiagnosticTableDetails> diagnosticTables,
                              boolean isCodeGenerationVersion)
   {
      super(dbVersion, outputType, models, diagnosticTables, isCodeGenerationVersion);
   }

   public ModelSignatureQuery(Version dbVersion, ModelDetailType outputType)
   {
      super(dbVersion, outputType);
   }

   @Override
   protected void initializeColumns()
   {
       // Ten columns in select order; each name becomes an alias placeholder in the template, so
       // adding or reordering one here needs the same change there.
       outputColumns = new String[][]
       {
         {
             "MODEL_SCHEMA", "VARCHAR2" 
         },
         {
             "MODEL_NAME", "VARCHAR2" 
         },
         {
             "ATTRIBUTE_NAME", "VARCHAR2" 
         },
         {
             ATTRIBUTE_TYPE, "VARCHAR2" 
         },  
         {
             DATA_TYPE, "VARCHAR2" 
         },  
         {
             DATA_LENGTH,  "NUMBER"               
         },
         {
             DATA_PRECISION,  "NUMBER"               
         },
         {
             DATA_SCALE,  "NUMBER"               
         },  
         {
             USAGE_TYPE,  "VARCHAR2"
         }, 
         {
             TARGET,  "VARCHAR2"
         }
       };
   }

    @Override
    protected String getSQLTemplate()
    {
       // The builder is replaced on each call, so repeated calls return the same text instead of
       // accumulating it.
       _builder = new StringBuilder();
       // Rows are matched by owner and model name concatenated without a separator, the same form
       // MODEL_LIST uses, for example SCOTTM1.
       _builder.append(
       "\n   SELECT owner as \"{$MODEL_SCHEMA}\",\n   model_name as \"{$MODEL_NAME}\",\n   attribute_name as \"{$ATTRIBUTE_NAME}\",\n   attribute_type as \"{$"+ATTRIBUTE_TYPE+"}\",\n   data_type as \"{$"+DATA_TYPE+"}\",\n   data_length as \"{$"+DATA_LENGTH+"}\",\n   data_precision as \"{$"+DATA_PRECISION+"}\",\n   data_scale as \"{$"+DATA_SCALE+"}\",\n   usage_type as \"{$"+USAGE_TYPE+"}\",\n   target as \"{$"+TARGET+"}\"\n   FROM all_mining_model_attributes\n   WHERE concat(owner,model_name) in ({$"+MODEL_LIST+"})");
       return _builder.toString();
    }  
}
