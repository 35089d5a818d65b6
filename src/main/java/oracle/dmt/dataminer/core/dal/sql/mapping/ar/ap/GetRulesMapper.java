/*
 * Maps one row of an association rule query to a Rule, picking once, in the constructor, between
 * two inner mappers by database version. Both share mapCommon for the rule's scalar measures.
 * Below 12.2 the antecedent and consequent come from Oracle object columns. From 12.2 the
 * consequent is only a name, the antecedent is split from separator-joined string columns, and
 * each configured aggregate adds rule-level totals and averages scaled by the transaction count
 * and rule support.
 */
package oracle.dmt.dataminer.core.dal.sql.mapping.ar.ap;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import oracle.dmt.dataminer.core.dal.sql.ISqlMapper;
import oracle.dmt.dataminer.core.dal.sql.SqlMapper;
import oracle.dmt.dataminer.core.model.ar.Item;
import oracle.dmt.dataminer.core.model.ar.Rule;
import oracle.dmt.dataminer.core.model.ar.RuleAggregateData;
import oracle.dmt.dataminer.core.model.generated.server.DmPredicates;
import oracle.dmt.dataminer.core.utils.Patterns;
import oracle.dmt.dataminer.core.utils.Strings;
import oracle.dmt.dataminer.core.utils.db.DbVersionHelper;
import oracle.javatools.util.Version;
import oracle.jdbc.OracleResultSet;

public class GetRulesMapper
  extends SqlMapper<Rule> {
  private static final String NAMES = "INAMES";
  private static final String SUBNAMES = "ISUBNAMES";
  private static final String VALUES = "IVALUES";
  private List<String> aggregates;
  private Integer transactionCount;
  private ISqlMapper<Rule> m;

  public GetRulesMapper(Version dbVersion, List<String> aggregates, Integer transactionCount) {
    super(dbVersion);
    // On 12.2 and later the transaction count is required because every average divides by it;
    // below 12.2 it may be null.
    assert (!DbVersionHelper.isDB122Up(dbVersion) || DbVersionHelper.isDB122Up(dbVersion) && transactionCount != null) : "TransactionCount can't be null on 12.2 and above";
    // A null aggregate list is treated as empty, so the aggregate loops simply do nothing.
    this.aggregates = aggregates != null ? aggregates : Collections.emptyList();
    this.transactionCount = transactionCount;
    // The version check is made here once, so map only forwards to the chosen mapper.
    this.m = DbVersionHelper.isDB122Up(dbVersion) ? new Db12_2Mapper() : new OriginalMapper();
  }

  @Override
  public Rule map(ResultSet rs) throws Exception {
    return this.m.map(rs);
  }

  /**
   * Reads the measures common to both layouts; getInt and getDouble return 0 for SQL NULL columns.
   */
  private Rule mapCommon(ResultSet rs) throws SQLException {
    Rule r = new Rule(rs.getInt("RULE_ID"));
    r.setSupport(rs.getDouble("RULE_SUPPORT"));
    r.setLift(rs.getDouble("RULE_LIFT"));
    r.setConfidence(rs.getDouble("RULE_CONFIDENCE"));
    r.setNumberOfItems(rs.getInt("NUMBER_OF_ITEMS"));
    r.setConsequentSupport(rs.getDouble("CONSEQUENT_SUPPORT"));
    r.setAntecedentSupport(rs.getDouble("ANTECEDENT_SUPPORT"));
    return r;
  }

  private class OriginalMapper
  implements ISqlMapper<Rule> {
    private OriginalMapper() {
    }

    @Override
    public Rule map(ResultSet base) throws Exception {
      // Needs the driver's OracleResultSet to read the object-typed CONSEQUENT and ANTECEDENT
      // columns.
      OracleResultSet rs = (OracleResultSet)base;
      Rule r = GetRulesMapper.this.mapCommon(rs);
      DmPredicates consequent = (DmPredicates)rs.getORAData("CONSEQUENT", DmPredicates.getORADataFactory());
      List<Item> items = Item.createItemsFrom(consequent);
      // Only the first item of the consequent predicates becomes the rule's consequent, so that
      // list must hold at least one item.
      r.setConsequent(items.get(0));
      DmPredicates antecedent = (DmPredicates)rs.getORAData("ANTECEDENT", DmPredicates.getORADataFactory());
      items = Item.createItemsFrom(antecedent);
      r.setAntecedent(items);
      return r;
    }
  }

  private class Db12_2Mapper
  implements ISqlMapper<Rule> {
    private Db12_2Mapper() {
    }

    @Override
    public Rule map(ResultSet rs) throws Exception {
      Rule r = GetRulesMapper.this.mapCommon(rs);
      r.setReverseConfidence(rs.getDouble("RULE_REVCONFIDENCE"));
      // The 12.2 layout supplies only the consequent's name, so its subname is set empty and it
      // carries no value.
      Item consequenItem = new Item();
      consequenItem.setAttributeName(rs.getString("CONSEQUENT_NAME"));
      consequenItem.setAttributeSubname("");
      r.setConsequent(consequenItem);
      List<Item> items = this.parseAntecedentItemset(rs, r);
      r.setAntecedent(items);
      HashMap<String, RuleAggregateData> aMap = new HashMap<String, RuleAggregateData>();
      for (final String aggregate : GetRulesMapper.this.aggregates) {
        String columnNameAntecedent = "ANT_" + aggregate;
        String columnNameAntecedentRule = "ANT_RULE_" + aggregate;
        String columnNameConsequent = "CON_" + aggregate;
        String columnNameConsequentRule = "CON_RULE_" + aggregate;
        Double ruleSupportAntecedent = rs.getDouble(columnNameAntecedentRule);
        Double ruleSupportConsequent = rs.getDouble(columnNameConsequentRule);
        // For example, ANT_RULE_ 30 and CON_RULE_ 20 with transactionCount 500 and support 0.1
        // give ruleSupport 50 and, over the denominator 50, averages 0.6, 0.4 and 1.0.
        Double ruleSupport = ruleSupportAntecedent + ruleSupportConsequent;
        Double itemSupportAntecedent = rs.getDouble(columnNameAntecedent);
        Double itemSupportConsequent = rs.getDouble(columnNameConsequent);
        Double ruleAvgAntecedent = ruleSupportAntecedent / ((double)GetRulesMapper.this.transactionCount.intValue() * r.getSupport());
        Double ruleAvgConsequent = ruleSupportConsequent / ((double)GetRulesMapper.this.transactionCount.intValue() * r.getSupport());
        Double ruleAvg = ruleSupport / ((double)GetRulesMapper.this.transactionCount.intValue() * r.getSupport());
        RuleAggregateData ragd = new RuleAggregateData();
        ragd.setName(aggregate);
        ragd.setRule(ruleSupport);
        ragd.setAntecedentRule(ruleSupportAntecedent);
        ragd.setAntecedentItemset(itemSupportAntecedent);
        ragd.setConsequentRule(ruleSupportConsequent);
        ragd.setConsequentItemset(itemSupportConsequent);
        ragd.setAntecedentRuleAvg(ruleAvgAntecedent);
        ragd.setConsequentRuleAvg(ruleAvgConsequent);
        ragd.setRuleAvg(ruleAvg);
        aMap.put(aggregate, ragd);
        r.addAggregateData(aggregate, ragd);
      }
      return r;
    }

    // The antecedent holds all items of the rule except the consequent
    private List<Item> parseAntecedentItemset(ResultSet rs, Rule r) throws SQLException {
      // For example, a rule with NUMBER_OF_ITEMS 3 yields two antecedent items, so each split
      // column must give at least two pieces.
      int length = r.getNumberOfItems() - 1;
      String names = rs.getString("INAMES");
      String subnames = rs.getString("ISUBNAMES");
      String values = rs.getString("IVALUES");
      String[] aggregatesSplitted = new String[GetRulesMapper.this.aggregates.size()];
      for (int i = 0; i < GetRulesMapper.this.aggregates.size(); ++i) {
        // Aggregate columns are named by position, not by aggregate name: the first aggregate
        // reads IASSO_AGG0S, the second IASSO_AGG1S.
        aggregatesSplitted[i] = rs.getString("IASSO_AGG" + i + "S");
      }
      String[] namesSplitted = names != null ? names.split(Strings.SEPARATOR) : new String[length];
      String[] subnamesSplitted = subnames != null ? subnames.split(Strings.SEPARATOR) : new String[length];
      String[] valuesSplitted = values != null ? values.split(Strings.SEPARATOR) : new String[length];
      String[][] aggregatesSplittedTo2d = new String[GetRulesMapper.this.aggregates.size()][length];
      for (int x = 0; x < aggregatesSplittedTo2d.length; ++x) {
        // A NULL aggregate column becomes an all-null row, so every item skips that aggregate.
        aggregatesSplittedTo2d[x] = aggregatesSplitted[x] != null ? aggregatesSplitted[x].split(Strings.SEPARATOR) : new String[length];
      }
      ArrayList<Item> items = new ArrayList<Item>(length);
      for (int j = 0; j < length; ++j) {
        String name = namesSplitted[j];
        String subname = subnamesSplitted[j];
        String value = valuesSplitted[j];
        Double numVal = null;
        // A value matching Patterns.DIGIT becomes the numeric value and its string is cleared.
        boolean isNumVal = value != null && Patterns.DIGIT.matcher(value).matches();
        if (isNumVal) {
          numVal = Double.parseDouble(value);
          value = null;
        }
        Item item = new Item(name, subname, numVal, value);
        for (int k = 0; k < GetRulesMapper.this.aggregates.size(); ++k) {
          if (aggregatesSplittedTo2d[k][j] == null) {
            continue;
          }
          Double amount = Double.parseDouble(aggregatesSplittedTo2d[k][j]);
          // The percent is the amount over transactionCount times the rule support; for example,
          // 25 over 1000 × 0.05 = 50 gives 0.5.
          Double percent = amount / ((double)GetRulesMapper.this.transactionCount.intValue() * r.getSupport());
          item.addAggregate(GetRulesMapper.this.aggregates.get(k), amount, percent);
        }
        items.add(item);
      }
      return items;
    }
  }

}
