/*
 * Holds one named set of aggregate figures for a rule: a rule value, antecedent and consequent
 * values at rule and itemset level, and three averages. It only stores what its setters are given
 * and computes nothing itself; Rule keeps instances keyed by name through addAggregateData.
 */
package oracle.dmt.dataminer.core.model.ar;

public class RuleAggregateData {
    /**
     * Every field starts as an empty name or zero, so a new instance returns no null until a
     * setter stores one.
     */
    private String name = "";
    private Double rule = 0d;
    private Double antecedentRule = 0d;
    private Double consequentRule = 0d;
    private Double antecedentItemset = 0d;
    private Double consequentItemset = 0d;
    private Double ruleAvg = 0d;
    private Double antecedentRuleAvg = 0d;
    private Double consequentRuleAvg = 0d;
    
    /**
     * Takes no arguments; the values are filled in afterwards through the setters.
     */
    public RuleAggregateData() {
        super();
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setRule(Double rule) {
        this.rule = rule;
    }

    public Double getRule() {
        return rule;
    }

    public void setAntecedentRule(Double antecedentRule) {
        this.antecedentRule = antecedentRule;
    }

    public Double getAntecedentRule() {
        return antecedentRule;
    }

    public void setConsequentRule(Double consequentRule) {
        this.consequentRule = consequentRule;
    }

    public Double getConsequentRule() {
        return consequentRule;
    }

    public void setAntecedentItemset(Double antecedentItemset) {
        this.antecedentItemset = antecedentItemset;
    }

    public Double getAntecedentItemset() {
        return antecedentItemset;
    }

    public void setConsequentItemset(Double consequentItemset) {
        this.consequentItemset = consequentItemset;
    }

    public Double getConsequentItemset() {
        return consequentItemset;
    }

    public void setRuleAvg(Double ruleAvg) {
        this.ruleAvg = ruleAvg;
    }

    public Double getRuleAvg() {
        return ruleAvg;
    }

    public void setAntecedentRuleAvg(Double antecedentRuleAvg) {
        this.antecedentRuleAvg = antecedentRuleAvg;
    }

    public Double getAntecedentRuleAvg() {
        return antecedentRuleAvg;
    }

    public void setConsequentRuleAvg(Double consequentRuleAvg) {
        this.consequentRuleAvg = consequentRuleAvg;
    }

    public Double getConsequentRuleAvg() {
        return consequentRuleAvg;
    }
}
