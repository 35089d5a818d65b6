/*
 * Fetches the partition definitions of one or more mining models: for each selected partition, its
 * owner, position, attribute name, data type and column value. getSQLCommand assembles the text
 * from QUERY_BASE and RULE_SQL by placeholder replacement. setParameters binds positional values
 * in the order those placeholders appear: owner first, then two values per rule, then the row
 * limit. Both methods read the owner and filter data from the chained setters, so a change to the
 * placeholders one emits needs the same change in the other.
 */
package oracle.dmt.dataminer.core.dal.sql.queries.common.build;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.dmt.dataminer.core.dal.sql.SqlQuery;
import oracle.dmt.dataminer.core.dal.sql.mapping.common.build.GetModelPartitionsMapper;
import oracle.dmt.dataminer.core.model.common.build.partition.ModelPartitions;
import oracle.dmt.dataminer.core.model.common.build.partition.Rule;
import oracle.dmt.dataminer.core.model.common.build.partition.RulesPartitionFilterData;
import oracle.dmt.dataminer.core.utils.StringUtils;
import oracle.javatools.util.Version;
import oracle.jdbc.OraclePreparedStatement;

public class GetModelPartitionsQuery extends SqlQuery<ModelPartitions, OraclePreparedStatement> {
  /**
   * Template for one partition-name selection. {$MODEL} is left in place here and filled in later
   * along with QUERY_BASE's placeholders, while {$FILTER} receives either an ORDER BY or one
   * rule's conditions.
   */
  private static final String RULE_SQL = 
    "SELECT DISTINCT partition_name\n" + 
    "    FROM PartitionsTable\n" + 
    "    WHERE model_name IN ({$MODEL})\n" + 
    "    {$FILTER}";
  /**
   * PartitionsTable joins each partition column to its model attribute to get the data type.
   * PartNameTable holds the chosen partition names, optionally cut to the first rows. The final
   * select keeps every column row of those partitions and shows null column values as '(null)'.
   */
  private static final String QUERY_BASE =
    "WITH \n" +
    "PartitionsTable AS \n" +
    "  (SELECT mp.owner, mp.model_name, mp.partition_name, mp.position, ma.attribute_name, \n" +
    "          ma.data_type, mp.column_value\n" + 
    "   FROM all_mining_model_partitions mp\n" + 
    "   INNER JOIN all_mining_model_attributes ma \n" +
    "    ON  mp.owner       = ma.owner\n" +
    "    AND mp.model_name  = ma.model_name\n" +
    "    AND mp.column_name = ma.attribute_name\n" + 
    "   {$OWNER_CONDITIONAL}), \n" +
    "PartNameTable AS\n" +
    " (SELECT * FROM\n" +
    "   ({$QUERY})\n" +
    " {$FETCH_CONDITIONAL})\n" +
    "SELECT DISTINCT owner, p.partition_name, position, attribute_name, data_type, \n" +
    "       NVL(column_value, '(null)') AS column_value \n" +
    "FROM PartitionsTable p INNER JOIN PartNameTable t ON p.partition_name = t.partition_name  \n" +
    "WHERE model_name IN ({$MODEL})\n" +
    "ORDER BY partition_name, position";
  
  private String owner;
  private String modelsQuery;
  private RulesPartitionFilterData filterData;

  public GetModelPartitionsQuery(Version dbVers, String...names) {
    // The mapper gets true only when more than one model name is given.
    super(dbVers, new GetModelPartitionsMapper(names.length > 1));
    this.modelsQuery = StringUtils.toSqlList(names);
  }
  
  public GetModelPartitionsQuery setFilterData(RulesPartitionFilterData filter) {
    this.filterData = filter;
    return this;
  }
  
  public GetModelPartitionsQuery setOwner(String owner) {
    this.owner = owner;
    return this;
  }

  @Override
  protected String getSQLCommand() {
    String ruleSection;
    
    if (filterData == null) {
      ruleSection = StringUtils.getReplacedString(RULE_SQL, "{$FILTER}", "ORDER BY partition_name");
    } else {
      List<Rule> rules = filterData.getRules();
      
      boolean matchAll = filterData.isMatchAll();
      
      StringBuilder builder = new StringBuilder();
      
      // An empty rule list adds no filter, but the ROWNUM limit is still emitted below because
      // filterData is non-null.
      if (rules.isEmpty())  {
        ruleSection = StringUtils.getReplacedString(RULE_SQL, "{$FILTER}", "");
      } else {
        Rule rule;
        // Each rule becomes its own RULE_SQL select, chained with INTERSECT when all rules must
        // match or UNION when any may. With two rules and matchAll this gives '... AND
        // attribute_name = ? AND UPPER(column_value) <op> INTERSECT SELECT ... AND attribute_name
        // = ? AND TO_NUMBER(column_value) <op> ORDER BY partition_name'. The ORDER BY follows only
        // the last select, so it applies to the whole compound.
        for (int i = 0; i < rules.size(); i++) {
          rule = rules.get(i);
          
          StringBuilder builder2 = new StringBuilder();
          builder2.append("AND attribute_name = ? ");
          // String operators compare upper-cased text and the others compare the value as a
          // number; setParameters chooses setString or setDouble by the same test.
          if (rule.getOperator().isStringOperator()) {
            builder2.append("AND UPPER(column_value) ");
          } else {
            builder2.append("AND TO_NUMBER(column_value) ");
          }
          builder2.append(rule.getOperator().getSqlQueryOperator());
          
          if (isLastRule(i)) {
            builder2.append("\n   ORDER BY partition_name");
          } else {
            if (matchAll)
              builder2.append("\n     INTERSECT\n    ");
            else
              builder2.append("\n     UNION\n    ");
          }
          
          String ruleQuery = StringUtils.getReplacedString(RULE_SQL, "{$FILTER}", builder2.toString());
          builder.append(ruleQuery);
        }
        ruleSection = builder.toString();
      }
    }
    String sql = 
      StringUtils.getReplacedString(QUERY_BASE, "{$QUERY}", ruleSection);
  
    Map<String, String> replacements = new HashMap<String, String>();
    
    replacements.put("MODEL",             modelsQuery);
    // The owner condition and the row limit each add a placeholder only when used. setParameters
    // checks the same two conditions, which keeps the positions aligned.
    replacements.put("OWNER_CONDITIONAL", StringUtils.isNotEmpty(owner)                      ? "WHERE mp.owner = ?" : "");
    replacements.put("FETCH_CONDITIONAL", filterData != null ? "WHERE ROWNUM <= ?" : "");
    
    sql = StringUtils.getReplacedString(sql, replacements);
    
    return sql;
  }

  private boolean isLastRule(int i) {
    return i == (filterData.getRules().size() - 1);
  }
  
  @Override
  protected void setParameters (OraclePreparedStatement os)
    throws SQLException {
    
    int index = 1;
    // The owner placeholder comes first in the statement text
    if (StringUtils.isNotEmpty(owner)) {
      os.setString(index++, owner);
    }

    if (filterData != null) {
      for (Rule r: filterData.getRules()) {
        // Each rule takes two binds: one for 'attribute_name = ?' and one for the placeholder in
        // the operator's SQL text. index advances once after the value in both branches.
        os.setString(index++, r.getPartitionKey().getColumnName());
        if (r.getOperator().isStringOperator()) {
          os.setString(index, r.getOperator().toStringQueryParam(r.getValue()));
        } else {
          os.setDouble(index, Double.valueOf(r.getValue()));
        }
        index++;
      }
      
      // The fetch size fills the ROWNUM placeholder, which comes last in the text.
      os.setInt(index++, filterData.getFetchSize());
    }

  } 
}
