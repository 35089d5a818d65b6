/*
 * Reads Naive Bayes prior and conditional probabilities for each model, and the base class joins
 * one block per model with UNION ALL. The column set and the template both depend on the database
 * version and must agree alias for alias. From 12.2 on, each block joins the model's DM$VV and
 * DM$VP views, adds a partition column and returns target and attribute values as text. Before
 * 12.2, each block reads the GET_MODEL_DETAILS_NB table function and unnests its conditionals,
 * returning string and numeric values in separate columns.
 */
package oracle.dmt.dataminer.core.dal.sql.queries.md;

import java.util.List;
import java.util.Map;

import oracle.dmt.dataminer.core.model.common.build.RowDiagnosticTableDetails;
import oracle.dmt.dataminer.core.utils.db.DbVersionHelper;
import oracle.dmt.dataminer.workflow.xmlschema.ModelDetailType;
import oracle.dmt.dataminer.workflow.xmlschema.RefModelType;
import oracle.javatools.util.Version;

public class NBProbabilitiesQuery extends ModelDetailsQuery
{

   /**
    * Used both as column set entries and as template placeholders; the pre-12.2 template also uses
    * most of them as column names of the table function rows.
    */
   private static final String TARGET_ATTRIBUTE_NAME = "TARGET_ATTRIBUTE_NAME";
   private static final String TARGET_ATTRIBUTE_STR_VALUE = "TARGET_ATTRIBUTE_STR_VALUE";
   private static final String TARGET_ATTRIBUTE_NUM_VALUE = "TARGET_ATTRIBUTE_NUM_VALUE";
   private static final String PRIOR_PROBABILITY = "PRIOR_PROBABILITY";
   private static final String CONDITIONAL_PROBABILITY = "CONDITIONAL_PROBABILITY";

   public NBProbabilitiesQuery(Version dbVersion, ModelDetailType outputType,
                               List<RefModelType> models, Map<String, RowDiagnosticTableDetails> diagnosticTables,
                               boolean isCodeGenerationVersion)
   {
      super(dbVersion, outputType, models, diagnosticTables, isCodeGenerationVersion);
   }

   public NBProbabilitiesQuery(Version dbVersion, ModelDetailType outputType)
   {
      super(dbVersion, outputType);
   }

   @Override
   protected void initializeColumns()
   {
      // Ten columns from 12.2 on, with one text column each for target and attribute value; eleven
      // before, where each value is split into string and numeric columns and there is no
      // partition column.
      if (DbVersionHelper.isDB122Up(this.dbVersion))
      {
         outputColumns = new String[][]
         {
           {
               "MODEL_SCHEMA", "VARCHAR2" 
           },
           {
               "MODEL_NAME", "VARCHAR2" 
           },
           {
               "PARTITION_NAME", "VARCHAR2" 
           },
           {
               TARGET_ATTRIBUTE_NAME, "VARCHAR2" 
           },  
           {
               "TARGET_ATTRIBUTE_VALUE", "VARCHAR2" 
           },  
           {
               PRIOR_PROBABILITY,  "NUMBER"               
           },
           {
               "ATTRIBUTE_NAME", "VARCHAR2" 
           },
           {
               "ATTRIBUTE_SUBNAME", "VARCHAR2" 
           },
           {
               "ATTRIBUTE_VALUE", "VARCHAR2" 
           },
           {
               CONDITIONAL_PROBABILITY,  "NUMBER"               
           }
         };
      }
      else
      {
         outputColumns = new String[][]
         {
            {
               "MODEL_SCHEMA", "VARCHAR2" 
             },
             {
               "MODEL_NAME", "VARCHAR2" 
            },
            {
               TARGET_ATTRIBUTE_NAME, "VARCHAR2" 
            },  
            {
               TARGET_ATTRIBUTE_STR_VALUE, "VARCHAR2" 
            },
            {
               TARGET_ATTRIBUTE_NUM_VALUE,  "NUMBER"               
            },
            {
               PRIOR_PROBABILITY,  "NUMBER"               
            },
            {
               "ATTRIBUTE_NAME", "VARCHAR2" 
            },
            {
               "ATTRIBUTE_SUBNAME", "VARCHAR2" 
            },
            {
               "ATTRIBUTE_STR_VALUE", "VARCHAR2" 
            },
            {
               "ATTRIBUTE_NUM_VALUE",  "NUMBER"               
            },
            {
               CONDITIONAL_PROBABILITY,  "NUMBER"               
            }
          };
      }
   }

  /**
   * Picks the template that matches the column set chosen in initializeColumns for the same
   * version.
   */
  @Override
  public String getSQLTemplate()
  {
      //DB 12.2 table query
      if (DbVersionHelper.isDB122Up(this.dbVersion))
      {
          // Model schema and name appear as literals cast to VARCHAR2(128), and the schema also
          // qualifies the view names built from the model name, for example SCOTT.DM$VVM1 for
          // model M1 in schema SCOTT. NVL maps a null PARTITION_NAME to 0 on both sides so
          // unpartitioned models still join, and matching on target name and value pairs each
          // conditional row with its target's prior.
          return(
                  "\nSELECT CAST('{$" + MODEL_SCHEMA_VALUE + "}' AS VARCHAR2(128)) as \"{$MODEL_SCHEMA}\",\n" + 
                          "CAST('{$" + MODEL_NAME_VALUE + "}' AS VARCHAR2(128)) as \"{$MODEL_NAME}\",\n" + 
                          "VV.PARTITION_NAME as \"{$PARTITION_NAME}\",\n" + 
                          "VV.TARGET_NAME as \"{$" + TARGET_ATTRIBUTE_NAME + "}\",\n" + 
                          "VV.TARGET_VALUE as \"{$TARGET_ATTRIBUTE_VALUE}\",\n" + 
                          "VP.PRIOR_PROBABILITY as \"{$"+ PRIOR_PROBABILITY +"}\",\n" + 
                          "VV.ATTRIBUTE_NAME as \"{$ATTRIBUTE_NAME}\",\n" +
                          "VV.ATTRIBUTE_SUBNAME as \"{$ATTRIBUTE_SUBNAME}\",\n" +
                          "VV.ATTRIBUTE_VALUE as \"{$ATTRIBUTE_VALUE}\",\n" +
                          "VV.CONDITIONAL_PROBABILITY as \"{$"+ CONDITIONAL_PROBABILITY + "}\" \n" +
                          "FROM {$" + MODEL_SCHEMA_VALUE + "}.DM$VV{$" + MODEL_NAME_VALUE + "} VV INNER JOIN {$" + MODEL_SCHEMA_VALUE + "}.DM$VP{$" + MODEL_NAME_VALUE + "} VP \n" +
                          "ON NVL(VV.PARTITION_NAME, 0) = NVL(VP.PARTITION_NAME, 0) \n" +
                          "AND VV.TARGET_NAME = VP.TARGET_NAME \n" + 
                          "AND VV.TARGET_VALUE = VP.TARGET_VALUE");
      }
       // Before 12.2, T holds one row per target value with its prior, and TABLE(T.conditionals)
       // unnests that row's nested conditional entries as C, so each output row pairs a target
       // with one conditional; schema and name are cast to VARCHAR2(30).
       return(
                 "\n   SELECT CAST('{$" + MODEL_SCHEMA_VALUE + "}' AS VARCHAR2(30)) as \"{$MODEL_SCHEMA}\",\n" + 
                                          "   CAST('{$" + MODEL_NAME_VALUE + "}' AS VARCHAR2(30)) as \"{$MODEL_NAME}\",  \n" + 
                                          "   T." + TARGET_ATTRIBUTE_NAME + " as \"{$" + TARGET_ATTRIBUTE_NAME + "}\",\n" + 
                                          "   T." + TARGET_ATTRIBUTE_STR_VALUE + " as \"{$"+ TARGET_ATTRIBUTE_STR_VALUE +"}\",\n" + 
                                          "   T." + TARGET_ATTRIBUTE_NUM_VALUE + " as \"{$"+ TARGET_ATTRIBUTE_NUM_VALUE +"}\",\n" + 
                                          "   T." + PRIOR_PROBABILITY + " as \"{$"+ PRIOR_PROBABILITY +"}\",\n" + 
                                          "   C.ATTRIBUTE_NAME as \"{$ATTRIBUTE_NAME}\",\n" +
                                          "   C.ATTRIBUTE_SUBNAME as \"{$ATTRIBUTE_SUBNAME}\",\n" +
                                          "   C.ATTRIBUTE_STR_VALUE as \"{$ATTRIBUTE_STR_VALUE}\",\n" +
                                          "   C.ATTRIBUTE_NUM_VALUE as \"{$ATTRIBUTE_NUM_VALUE}\",\n" +
                                          "   C." + CONDITIONAL_PROBABILITY + " as \"{$"+ CONDITIONAL_PROBABILITY + "}\" \n" +
                                          "FROM TABLE(DBMS_DATA_MINING.GET_MODEL_DETAILS_NB('{$" + GET_MODEL_NAME + "}')) T,\n" +
                                          "TABLE(T.conditionals) C"); 
    }  
     
  
}
