/*
 * Builds SQL filter text for feature-coefficient queries from the ColumnFilter list, and picks the
 * feature column name and feature id source that suit the model type and database version.
 * attributeFilters and matchingType are never assigned here, so both must be set before either
 * filter method is called. Filters whose target column is FEATURE_ID_TAG go to
 * getFeatureFilterCondition, and all others go to getAttributeFilterCondition. Both paths turn
 * each filter into a parenthesised predicate through getFilterConditional, quoting values inline
 * rather than binding them. getAttributeFilterCondition also stores distinctAttributeCount as a
 * side effect.
 */
package oracle.dmt.dataminer.core.dal.sql.queries.fe.common;

import java.sql.PreparedStatement;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import oracle.dmt.dataminer.core.dal.sql.SqlMapper;
import oracle.dmt.dataminer.core.dal.sql.builder.Conditional;
import oracle.dmt.dataminer.core.dal.sql.utils.SqlUtils;
import oracle.dmt.dataminer.core.model.common.build.ColumnFilter;
import oracle.dmt.dataminer.core.model.common.build.ModelDescriptor;
import oracle.dmt.dataminer.core.utils.StringUtils;
import oracle.dmt.dataminer.core.utils.db.DbVersionHelper;
import oracle.dmt.dataminer.workflow.xmlschema.ExplicitSemanticAnalysisModelType;
import oracle.dmt.dataminer.workflow.xmlschema.ModelType;
import oracle.dmt.dataminer.workflow.xmlschema.NonNegativeMatrixFactorModelType;
import oracle.dmt.dataminer.workflow.xmlschema.PCAModelType;
import oracle.dmt.dataminer.workflow.xmlschema.SVDModelType;
import oracle.javatools.util.Version;

/**
 * Abstract superclass for queries retrieving coefficients of a model
 *
 * @param <T> data type for the results of the query
 */
public abstract class AbstractFeatureCoefficientsQuery<T, V extends PreparedStatement> extends AbstractCoefficientQuery<T, V> {
    /**
     * The column is upper-cased, and getFilterConditional upper-cases the value too, so CONTAINS
     * and STARTS match regardless of case. The value lands inside single quotes, so it must be
     * quote-escaped first.
     */
    private static final String LIKE_FORMAT = "UPPER(%s) LIKE '%s'";
    /**
     * Both sides are inserted verbatim. Callers pass the right-hand side through toStringLiteral
     * so it arrives quoted and escaped.
     */
    private static final String EQUALS_FORMAT = "%s = %s";

    protected static final String ATTRIBUTE_SUBNAME = "ATTRIBUTE_SUBNAME";
    protected static final String ATTRIBUTE_VALUE = "ATTRIBUTE_VALUE";
    protected static final String ATTRIBUTE_NAME = "ATTRIBUTE_NAME";
    /**
     * A target column with this name marks the filter as applying to the feature id rather than to
     * a model attribute.
     */
    protected static final String FEATURE_ID_TAG = "<FEATURE ID>";
    protected static final String FEATURE_ID = "FEATURE_ID";
    protected static final String TAG = "TAG";

    protected List<ColumnFilter> attributeFilters;

    /**
     * Number of different target columns among the attribute filters. It stays 0 until
     * getAttributeFilterCondition runs and is overwritten on each call.
     */
    protected long distinctAttributeCount;

    /**
     * Resolved once in the constructor from dbVersion and modelType, which the superclass
     * constructor has already set.
     */
    protected String featureColumn;

    /**
     * ALL joins the conditions with AND. Any other value, null included, joins them with OR.
     */
    protected ColumnFilter.Match matchingType;

    protected Integer fetchSize;

    public AbstractFeatureCoefficientsQuery(Version dbVersion, SqlMapper<T> mapper,
            Class<? extends ModelType> modelType, ModelDescriptor descriptor) {
        super(dbVersion, mapper, descriptor, modelType);
        featureColumn = getFeatureColumn();
    }

    protected enum Filtering {
        NONE, BY_FEATURE, BY_SINGLE_ATTRIBUTE, BY_MULTIPLE_ATTRIBUTE
    }

    /**
     * Function to apply filtering on the coefficients
     */
    protected String getAttributeFilterCondition(String valueColumn) {
        String result = "";

        // does the filter have attribute filter?
        List<ColumnFilter> attributeColumnFilter = attributeFilters.stream()
                .filter(it -> !(FEATURE_ID_TAG.equals(it.getTargetColumn().getColumnName())))
                .collect(Collectors.toList());
        // Counts distinct target column objects, so the choice among the three branches below
        // depends on how the column type defines equality.
        distinctAttributeCount = attributeColumnFilter.stream().map(ColumnFilter::getTargetColumn).distinct().count();

        if (distinctAttributeCount == 0) {
            result = "";
        } else if (distinctAttributeCount == 1) {
            result = attributeColumnFilter.stream().map(columnFilter -> {
                String format = String.format(EQUALS_FORMAT, ATTRIBUTE_NAME,
                        toStringLiteral(columnFilter.getTargetColumn().getColumnName()));
                String columnFilterConditional = getFilterConditional(columnFilter, valueColumn);

                return StringUtils.isNotEmpty(columnFilterConditional) ?
                        StringUtils.addParentheses(format + " AND " + columnFilterConditional) :
                        "";
            }).filter(StringUtils::isNotEmpty).collect(Collectors.joining(ColumnFilter.Match.ALL.equals(matchingType) ? " AND " : " OR "));
        } else {
            // Filters are grouped by attribute name. Within a group the conditions are joined per
            // matchingType behind a single name test, while groups are always joined by OR, since
            // one row has only one ATTRIBUTE_NAME. For example, A CONTAINS x with B EQUALS y gives
            // (ATTRIBUTE_NAME = 'A' AND (...)) OR (ATTRIBUTE_NAME = 'B' AND (...)). Group order
            // follows the map's iteration order.
            Map<String, List<ColumnFilter>> filterMap = attributeColumnFilter.stream()
                    .collect(Collectors.groupingBy(it -> it.getTargetColumn().getColumnName()));

            result = filterMap.entrySet().stream().map(entry -> {
                String format = String.format(EQUALS_FORMAT, ATTRIBUTE_NAME, toStringLiteral(entry.getKey()));
                String jsonClause = entry.getValue().stream().map(it -> {
                    return getFilterConditional(it, valueColumn);
                }).filter(StringUtils::isNotEmpty).collect(Collectors.joining(ColumnFilter.Match.ALL.equals(matchingType) ? " AND " : " OR "));

                // A group whose conditions all came out empty contributes nothing, and the outer
                // filter drops it.
                return StringUtils.isNotEmpty(jsonClause) ? StringUtils.addParentheses(format + " AND " + jsonClause) : "";
            }).filter(StringUtils::isNotEmpty).collect(Collectors.joining(" OR "));
        }

        return result;
    }

    /**
     * Function to apply the filter on Features
     */
    protected String getFeatureFilterCondition() {
        // filtering based on feature column
        String featureExpression =
                attributeFilters.stream().filter(it -> FEATURE_ID_TAG.equals(it.getTargetColumn().getColumnName()))
                        .map(it -> {
                            // Targets the {$FEATURE_ID} placeholder instead of a column name. If
                            // there are no feature filters, the method returns an empty string.
                            return getFilterConditional(it, "{$FEATURE_ID}");
                        }).filter(StringUtils::isNotEmpty).collect(Collectors.joining(ColumnFilter.Match.ALL.equals(matchingType) ? " AND " :
                                " OR "));

        return featureExpression;
    }

    /**
     * Function to get the filter condition
     */
    protected String getFilterConditional(ColumnFilter columnFilter, String targetColumn) {
        String expression;

        // EXIST ignores the filter's value and only tests for a non-null column.
        if (ColumnFilter.Operator.EXIST.equals(columnFilter.getOperator())) {
            expression = String.format("%s IS NOT NULL", targetColumn);
        } else {
            // The value may hold several alternatives separated by semicolons; empty parts are
            // skipped, and the rest are always OR-ed whatever matchingType is. For example, "a;;b"
            // with EQUALS on V gives V = 'a' OR V = 'b' before the outer parentheses are added.
            expression = Arrays.stream(columnFilter.getValue().split(";")).filter(StringUtils::isNotEmpty)
                    .map(formValue -> {
                        switch (columnFilter.getOperator()) {
                            case CONTAINS:
                                return String.format(LIKE_FORMAT, targetColumn,
                                        escapeQuotes(Conditional.getLikeParameter(formValue.toUpperCase(), SqlUtils.LikeMode.CONTAINS)));
                            case STARTS:
                                return String.format(LIKE_FORMAT, targetColumn,
                                        escapeQuotes(Conditional.getLikeParameter(formValue.toUpperCase(), SqlUtils.LikeMode.STARTS)));
                            case EQUALS:
                                // EQUALS compares the raw value as a quoted string literal,
                                // without case folding.
                                return String.format(EQUALS_FORMAT, targetColumn, toStringLiteral(formValue));
                            default:
                                assert false : "Illegal operator";
                                return "";
                        }
                    }).collect(Collectors.joining(" OR "));
        }

        return StringUtils.addParentheses(expression);
    }

    /**
     * Doubles each single quote, as SQL string literals require, so it's becomes it''s. Null
     * becomes the empty string.
     */
    private static String escapeQuotes(String value) {
        return value == null ? "" : value.replace("'", "''");
    }

    /**
     * Wraps the escaped value in single quotes. A null value gives the empty literal ''.
     */
    private static String toStringLiteral(String value) {
        return "'" + escapeQuotes(value) + "'";
    }

    /**
     * Retrieve the feature column source
     */
    protected String getFeatureColumn() {
        // FEATURE_ID is the default. On 12.2 and later, PCA, SVD and NMF use FEATURE_NAME instead,
        // while ESA keeps FEATURE_ID.
        String equal = FEATURE_ID;

        if (DbVersionHelper.isDB122Up(dbVersion)) {
            if ((PCAModelType.class.equals(modelType) || SVDModelType.class.equals(modelType)
                    || NonNegativeMatrixFactorModelType.class.equals(modelType))) {
                equal = "FEATURE_NAME";
            }
        }

        return equal;
    }

    /**
     * Retrieve the featureSource, useful for getting the Features for a Model
     */
    protected String getFeatureIdSource() {
        // Every branch aliases its column to FEATURE_ID so callers read one name. For PCA, SVD and
        // NMF the source is the coefficient data, which repeats a feature once per attribute, so
        // DISTINCT reduces it to one row per feature. ESA reads its own view without DISTINCT.
        // Below 12.2 ESA, like any unsupported type, yields null.
        String source = null;

        if (DbVersionHelper.isDB122Up(dbVersion)) {
            if (ExplicitSemanticAnalysisModelType.class.equals(modelType)) {
                source = "SELECT FEATURE_ID\n      FROM {$SCHEMA}.DM$VF{$MODEL_NAME}";
            } else if (PCAModelType.class.equals(modelType) || SVDModelType.class.equals(modelType)) {
                source = "SELECT DISTINCT FEATURE_NAME FEATURE_ID\n      FROM {$SCHEMA}.DM$VV{$MODEL_NAME}";
            } else if (NonNegativeMatrixFactorModelType.class.equals(modelType)) {
                source = "SELECT DISTINCT FEATURE_NAME FEATURE_ID\n      FROM {$SCHEMA}.DM$VE{$MODEL_NAME}";
            }
        } else {
            if (PCAModelType.class.equals(modelType) || SVDModelType.class.equals(modelType)) {
                source = String.format(
                        "SELECT DISTINCT MAPPED_FEATURE_ID FEATURE_ID\n" + "      FROM TABLE(dbms_data_mining.GET_MODEL_DETAILS_SVD('%s'))",
                        getQualifiedName());
            } else if (NonNegativeMatrixFactorModelType.class.equals(modelType)) {
                source = String.format(
                        "SELECT DISTINCT MAPPED_FEATURE_ID FEATURE_ID\n" + "      FROM TABLE(dbms_data_mining.GET_MODEL_DETAILS_NMF('%s'))",
                        getQualifiedName());
            }
        }

        return source;
    }

}
