/*
 * Builds a query that returns a decision tree model's PMML document as an XMLType column next to
 * the model's schema and name, with initializeColumns and getSQLTemplate picking matching layouts
 * through DbVersionHelper.isDB122Up. On 12.2 and later it yields one row per distinct partition
 * found in the model's DM$VG view and passes that partition name to
 * dbms_data_mining.get_model_details_xml; on older databases it yields a single row from dual.
 */
package oracle.dmt.dataminer.core.dal.sql.queries.md;

import java.util.List;
import java.util.Map;

import oracle.dmt.dataminer.core.model.common.build.RowDiagnosticTableDetails;
import oracle.dmt.dataminer.core.utils.db.DbVersionHelper;
import oracle.dmt.dataminer.workflow.xmlschema.ModelDetailType;
import oracle.dmt.dataminer.workflow.xmlschema.RefModelType;
import oracle.javatools.util.Version;

public class DTFullTreeXMLQuery extends ModelDetailsQuery
{
  /**
   * Column name for the XMLType column that holds the PMML document.
   */
  private final static String PMML_TREE = "PMML_TREE";

  public DTFullTreeXMLQuery(Version dbVersion, ModelDetailType outputType, List<RefModelType> refModels,
                            Map<String, RowDiagnosticTableDetails> diagnosticTableMap, boolean leafNodes)
  {
    super(dbVersion, outputType, refModels, diagnosticTableMap, leafNodes);
  }

  public DTFullTreeXMLQuery(Version dbVersion, ModelDetailType outputType)
  {

    super(dbVersion, outputType);
  }

  @Override
  protected void initializeColumns()
  {
    // 12.2+ adds PARTITION_NAME because that template returns one document per partition.
    if (DbVersionHelper.isDB122Up(dbVersion))
    {
      outputColumns =
        new String[][]
        {
          {MODEL_SCHEMA, VARCHAR2},
          {MODEL_NAME, VARCHAR2},
          {PARTITION_NAME, VARCHAR2},
          {PMML_TREE, XMLTYPE}
        };
      
    }
    else
    {
      outputColumns =
        new String[][]
        {
          {MODEL_SCHEMA, VARCHAR2},
          {MODEL_NAME, VARCHAR2},
          {PMML_TREE, XMLTYPE}
        };
    }

  }

  @Override
  protected String getSQLTemplate()
  {
    String sqlTemplate = null;
    
    if (DbVersionHelper.isDB122Up(dbVersion))
    {
      
      // UNIQUE collapses the repeated partition rows of DM$VG, so each partition's XML is fetched
      // only once.
      sqlTemplate =
                    "\n" +
                    "   SELECT CAST('{$" + MODEL_SCHEMA_VALUE + "}' AS VARCHAR2(128)) as \"{$" + MODEL_SCHEMA +
                    "}\",\n" +
                    "   CAST('{$" + MODEL_NAME_VALUE + "}' AS VARCHAR2(128)) as \"{$" + MODEL_NAME +
                    "}\",\n" +
                    "   B.PARTITION_NAME AS \"{$" + PARTITION_NAME+ "}\",\n" +
                    "   dbms_data_mining.get_model_details_xml('{$" + GET_MODEL_NAME + "}', B.PARTITION_NAME) as \"{$" + PMML_TREE +
                    "}\"\n" +
                    "   FROM (SELECT UNIQUE(PARTITION_NAME) FROM {$"+MODEL_SCHEMA_VALUE+"}.DM$VG{$"+MODEL_NAME_VALUE+"}) B\n";     
    }
    else
    {
      // The one-argument get_model_details_xml call takes no partition, and selecting from dual
      // yields exactly one row.
      sqlTemplate =
        "\n" +
        "   SELECT CAST('{$" + MODEL_SCHEMA_VALUE + "}' AS VARCHAR2(30)) as \"{$" + MODEL_SCHEMA +
        "}\",\n" +
        "   CAST('{$" + MODEL_NAME_VALUE + "}' AS VARCHAR2(30)) as \"{$" + MODEL_NAME +
        "}\",\n" +
        "   dbms_data_mining.get_model_details_xml('{$" + GET_MODEL_NAME + "}') as \"{$" + PMML_TREE +
        "}\"\n" +
        "   FROM dual\n";
    }

    return sqlTemplate;
  }
}
