/*
 * Extends an attribute coefficient with a feature id, a partition name and a filtered flag, and
 * exposes it as a Tag. Its text is taken from the first non-empty of subname, value and name, and
 * its weight is the coefficient. getColumnFilterPredicate builds a test that matches a
 * ColumnFilter against this coefficient's column name and its subname or value. Which of the two
 * fields serves as the value depends on the database version and the model type. Equality and
 * hashing combine the coefficient with the name, subname and value fields.
 */
package oracle.dmt.dataminer.core.model.fe.common;

import java.util.Arrays;
import java.util.function.Predicate;
import java.util.stream.Stream;

import oracle.dmt.dataminer.core.model.common.build.AttributeCoefficient;
import oracle.dmt.dataminer.core.model.common.build.Column;
import oracle.dmt.dataminer.core.model.common.build.ColumnFilter;
import oracle.dmt.dataminer.core.utils.StringUtils;
import oracle.dmt.dataminer.core.utils.db.DbVersionHelper;
import oracle.dmt.dataminer.workflow.xmlschema.ExplicitSemanticAnalysisModelType;
import oracle.dmt.dataminer.workflow.xmlschema.ModelType;
import oracle.dmt.dataminer.workflow.xmlschema.NonNegativeMatrixFactorModelType;
import oracle.javatools.util.Version;

/**
 * Internal representation of {@link oracle.dmt.dataminer.workflow.xmlschema.FeatureCoefficientType}
 */
public class FeatureCoefficient extends AttributeCoefficient implements Tag {
    private String featureId;
    private String partitionName;
    /**
     * Backs isFiltered and setFiltered from the Tag contract. It is assigned directly only by the
     * four-argument constructor.
     */
    private boolean filtered;

    public FeatureCoefficient() {
        initInstanceVariables();
    }

    public FeatureCoefficient(String attrName) {
        super(attrName);
        initInstanceVariables();
    }

    public FeatureCoefficient(String attrName, String attrSubname, double coefficient, boolean filtered) {
        super(
            attrName,
            attrSubname,
            coefficient
        );

        this.filtered = filtered;

    }

    /**
     * Sets the feature id, partition name and inherited attribute value to empty strings. Only the
     * no-argument and single-argument constructors call it.
     */
    private void initInstanceVariables() {
        featureId = "";
        partitionName = "";
        attributeValue = "";
    }

    /**
     * Maps both null and empty to "", so callers, including equals on the other object, get a
     * non-null value.
     */
    @Override
    public String getAttributeName() {
        return StringUtils.isEmpty(attributeName) ? "" : attributeName;
    }

    @Override
    public String getAttributeSubname() {
        return StringUtils.isEmpty(attributeSubname) ? "" : attributeSubname;
    }

    public void setFeatureId(String featureId) {
        this.featureId = featureId;
    }

    public String getFeatureId() {
        return featureId;
    }

    public void setPartitionName(String partitionName) {
        this.partitionName = partitionName;
    }

    public String getPartitionName() {
        return partitionName;
    }

    /**
     * Returns the raw attribute name without the empty-string mapping that getAttributeName
     * applies.
     */
    @Override
    public String getSource() {
        return attributeName;
    }

    /**
     * Checks in priority order, subname first, then value, then name, e.g. name "COLOR" with value
     * "red" and no subname yields "red".
     */
    @Override
    public String getText() {
        if (StringUtils.isNotEmpty(attributeSubname)) {
            return attributeSubname;
        }

        if (StringUtils.isNotEmpty(attributeValue)) {
            return attributeValue;
        }

        if (StringUtils.isNotEmpty(attributeName)) {
            return attributeName;
        }

        // All three fields are empty here. With assertions enabled this fails, and without them an
        // empty tag text is returned.
        assert false: "The coefficient has not enough data to be represented as a Tag.";
        return "";
    }

    @Override
    public double getWeight() {
        return coefficient;
    }

    @Override
    public boolean isFiltered() {
        return filtered;
    }

    @Override
    public void setFiltered(boolean filtered) {
        this.filtered = filtered;
    }

    public Predicate<ColumnFilter> getColumnFilterPredicate(Version dbVersion, Class<? extends ModelType> modelType) {
        return filter -> {
            // A filter with no column, operator or value never matches, and neither does a
            // coefficient that has neither a subname nor a value to compare.
            if (filter.getTargetColumn() == null ||
                    filter.getOperator() == null ||
                    filter.getValue() == null ||
                    StringUtils.isEmpty(attributeSubname) && StringUtils.isEmpty(attributeValue)) {
                return false;
            }

            Column targetColumn = filter.getTargetColumn();

            // The column name must equal the attribute name exactly, case-sensitively.
            if (StringUtils.isEmpty(targetColumn.getColumnName()) ||
                    !targetColumn.getColumnName().equals(attributeName)) {
                return false;
            }

            // EXIST ignores the filter's value text and matches whenever this coefficient has a
            // non-empty attribute value.
            if (ColumnFilter.Operator.EXIST.equals(filter.getOperator())) {
                return StringUtils.isNotEmpty(attributeValue);
            }

            // The filter value is a semicolon-separated list with empty entries dropped, e.g.
            // "ab;;cd" becomes "ab" and "cd". The predicate matches if any entry matches.
            Stream<String> values = Arrays.stream(filter.getValue()
                                                          .split(";"))
                                          .filter(StringUtils::isNotEmpty);

            // When isDB122Up is true, ESA models compare the subname and all other models compare
            // the value. Otherwise NMF models compare the value and all others compare the
            // subname.
            String attrSubvalue = DbVersionHelper.isDB122Up(dbVersion) ?
                    (ExplicitSemanticAnalysisModelType.class.equals(modelType) ? attributeSubname : attributeValue) :
                    (NonNegativeMatrixFactorModelType.class.equals(modelType) ? attributeValue : attributeSubname);

            // STARTS and CONTAINS compare upper-cased text, so "Red" starts with "re". EQUALS is
            // case-sensitive.
            return values.anyMatch(value -> {
                switch (filter.getOperator()) {
                    case STARTS:
                        return attrSubvalue.toUpperCase().startsWith(value.toUpperCase());
                    case CONTAINS:
                        return attrSubvalue.toUpperCase().contains(value.toUpperCase());
                    case EQUALS:
                        return attrSubvalue.equals(value);
                    default:
                        assert false : "Operator Not Supported.";
                        return false;
                }
            });
        };
    }

    @Override
    public boolean equals(Object obj) {
        // A null argument fails the instanceof check and returns false.
        if(!(obj instanceof FeatureCoefficient)) {
            return false;
        }

        FeatureCoefficient that = (FeatureCoefficient) obj;
        // Compares coefficients with Double.compare, so NaN equals NaN, and compares this object's
        // raw string fields against the other object's getters.
        return Double.compare(this.coefficient, that.getCoefficient()) == 0 &&
                this.attributeValue.equals(that.getAttributeValue()) &&
                this.attributeSubname.equals(that.getAttributeSubname()) &&
                this.attributeName.equals(that.getAttributeName());
    }

    @Override
    public int hashCode() {
        // Without a subname this XORs the hashes of name, value and coefficient. With a subname,
        // the name and subname are first combined through StringUtils.join with ".".
        return (StringUtils.isEmpty(attributeSubname))?
        attributeName.hashCode() ^ attributeValue.hashCode() ^ Double.valueOf(coefficient).hashCode() :
                StringUtils.join(".", attributeName, attributeSubname).hashCode() ^ attributeValue.hashCode() ^ Double.valueOf(coefficient).hashCode();
    }
}
