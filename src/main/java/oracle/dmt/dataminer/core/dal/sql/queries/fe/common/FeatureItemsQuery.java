/*
 * Builds and parameterizes an Oracle SQL query that returns, for each feature of a feature
 * extraction model, its highest-coefficient attribute tags joined into one text value, one row per
 * partition and feature. The builder setters store the fetch size, item set size, sort order,
 * match type and filters. getSQLCommand derives a filtering mode from the filters, picks one of
 * three SQL templates and fills its placeholders in two replacement passes, while setParameters
 * binds the partition name. Rows are mapped by column name into FeatureItemSet objects.
 * getFilterCondition writes filteringType and the two conditional fields, so it has to run before
 * the template is chosen.
 */
package oracle.dmt.dataminer.core.dal.sql.queries.fe.common;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.swing.SortOrder;

import oracle.dmt.dataminer.core.dal.sql.mapping.common.SqlDefaultMapper;
import oracle.dmt.dataminer.core.dal.sql.utils.SqlUtils;
import oracle.dmt.dataminer.core.model.common.build.ColumnFilter;
import oracle.dmt.dataminer.core.model.common.build.ModelDescriptor;
import oracle.dmt.dataminer.core.model.fe.common.FeatureItemSet;
import oracle.dmt.dataminer.core.utils.StringUtils;
import oracle.dmt.dataminer.workflow.xmlschema.ExplicitSemanticAnalysisModelType;
import oracle.dmt.dataminer.workflow.xmlschema.ModelType;
import oracle.dmt.dataminer.workflow.xmlschema.NonNegativeMatrixFactorModelType;
import oracle.dmt.dataminer.workflow.xmlschema.PCAModelType;
import oracle.dmt.dataminer.workflow.xmlschema.SVDModelType;
import oracle.javatools.util.Version;
import oracle.jdbc.internal.OraclePreparedStatement;

/**
 * FeatureItemsQuery is a class responsible for querying the list of most significant attributes of a class of feature extraction models.
 */
public final class FeatureItemsQuery extends AbstractFeatureCoefficientsQuery<FeatureItemSet, OraclePreparedStatement> {

    /**
     * Result column names handed to the mapper; they match the three columns of the final SELECT
     * in each template.
     */
    private static final String[] COLUMNS = {"PARTITION_NAME", "FEATURE_ID", "ITEMS"};
    /**
     * Used with no filter or a feature-id-only filter: V$ALL applies the partition clause, filter
     * and ordering to the feature id source, V$FIDS keeps the first FETCH_SIZE ids, and
     * V$COEFFICIENTS ranks each kept feature's coefficient rows by descending coefficient, keeping
     * ranks up to ITEMS_PER_FEATURE. The final select joins each feature's tags, each followed by
     * a space, into one CLOB in descending coefficient order, and DBMS_XMLGEN.CONVERT with 1
     * decodes the entities that XML escaping added. Example: tags red (0.9) and 'dark blue' (0.5)
     * give "red 'dark blue' ".
     */
    private static final String FEATURE_FILTER_SQL =
            "WITH\n" +
                    "V$ALL AS (\n" +
                    "    {$FID_SOURCE}    {$PREPARTITION}\n" +
                    "    {$FILTER}\n" +
                    "    {$PREORDERING}\n" +
                    "),\n" +
                    "V$FIDS AS (\n" +
                    "  SELECT FEATURE_ID\n" +
                    "  FROM V$ALL\n" +
                    "      WHERE ROWNUM <= {$FETCH_SIZE}\n" +
                    "),\n" +
                    "V$COEFFICIENTS AS (\n" +
                    "  SELECT PARTITION_NAME, FEATURE_ID, ATTRIBUTE_NAME, TAG, COEFFICIENT\n" +
                    "  FROM (\n" +
                    "    SELECT PARTITION_NAME, FEATURE_ID, ATTRIBUTE_NAME, TAG, COEFFICIENT, RANK() OVER (PARTITION BY FEATURE_ID ORDER BY COEFFICIENT DESC, TAG, ROWNUM DESC) RANK\n" +
                    "    FROM (\n" +
                    "       SELECT * FROM (\n" +
                    "           SELECT PARTITION_NAME, {$FEATURE_COLUMN} FEATURE_ID, ATTRIBUTE_NAME,\n" +
                    "              (CASE WHEN ATTRIBUTE_SUBNAME IS NULL\n" +
                    "               THEN ATTRIBUTE_VALUE\n" +
                    "               ELSE\n" +
                    "                  CASE WHEN INSTR(ATTRIBUTE_SUBNAME, CHR(32)) > 0\n" +
                    "                  THEN\n" +
                    "                     '''' || ATTRIBUTE_SUBNAME ||  ''''\n" +
                    "                  ELSE\n" +
                    "                     ATTRIBUTE_SUBNAME\n" +
                    "                  END\n" +
                    "               END) TAG, {$COEFFICIENT_COLUMN} COEFFICIENT\n" +
                    "           FROM (\n" +
                    "                {$COEFFICIENT_SOURCE}\n" +
                    "           )\n" +
                    "       )\n" +
                    "       WHERE {$POSTPARTITION}\n" +
                    "          TAG IS NOT NULL AND FEATURE_ID IN (SELECT FEATURE_ID FROM V$FIDS)\n" +
                    "    )\n" +
                    "  ) WHERE RANK <= {$ITEMS_PER_FEATURE}\n" +
                    ")\n" +
                    "SELECT PARTITION_NAME, FEATURE_ID, DBMS_XMLGEN.CONVERT(XMLAGG(XMLELEMENT(E, TAG||' ') ORDER BY COEFFICIENT DESC).EXTRACT('//text()').GETCLOBVAL(), 1) ITEMS\n" +
                    "FROM V$COEFFICIENTS\n" +
                    "GROUP BY PARTITION_NAME, FEATURE_ID\n" +
                    "        {$POSTORDERING}";
    /**
     * Used for a single-attribute filter: the filter follows TAG IS NOT NULL, so only matching
     * coefficient rows are ranked and aggregated, and FETCH_SIZE limits the grouped, ordered rows
     * rather than picking feature ids first. TAG is ATTRIBUTE_VALUE when ATTRIBUTE_SUBNAME is
     * null, else the subname, wrapped in single quotes when it contains a space (CHR(32)).
     */
    private static final String ATTRIBUTE_FILTER_SQL =
            "WITH\n" +
                    "V$COEFFICIENTS AS (\n" +
                    "  SELECT PARTITION_NAME, FEATURE_ID, ATTRIBUTE_NAME, TAG, COEFFICIENT\n" +
                    "  FROM (\n" +
                    "    SELECT PARTITION_NAME, FEATURE_ID, ATTRIBUTE_NAME, TAG, COEFFICIENT, RANK() OVER (PARTITION BY FEATURE_ID ORDER BY COEFFICIENT DESC, TAG, ROWNUM DESC) RANK\n" +
                    "    FROM (\n" +
                    "       SELECT * FROM (\n" +
                    "           SELECT PARTITION_NAME, {$FEATURE_COLUMN} FEATURE_ID, ATTRIBUTE_NAME,\n" +
                    "              (CASE WHEN ATTRIBUTE_SUBNAME IS NULL\n" +
                    "               THEN ATTRIBUTE_VALUE\n" +
                    "               ELSE\n" +
                    "                  CASE WHEN INSTR(ATTRIBUTE_SUBNAME, CHR(32)) > 0\n" +
                    "                  THEN\n" +
                    "                         '''' || ATTRIBUTE_SUBNAME ||  ''''\n" +
                    "                  ELSE\n" +
                    "                    ATTRIBUTE_SUBNAME\n" +
                    "                  END\n" +
                    "               END) TAG, {$COEFFICIENT_COLUMN} COEFFICIENT\n" +
                    "           FROM (\n" +
                    "               {$COEFFICIENT_SOURCE}\n" +
                    "           )\n" +
                    "       )\n" +
                    "       WHERE {$POSTPARTITION}\n" +
                    "          TAG IS NOT NULL\n" +
                    "          {$FILTER}\n" +
                    "    )\n" +
                    "  ) WHERE RANK <= {$ITEMS_PER_FEATURE}\n" +
                    ")\n" +
                    "SELECT * FROM (\n" +
                    "    SELECT PARTITION_NAME, FEATURE_ID, DBMS_XMLGEN.CONVERT(XMLAGG(XMLELEMENT(E, TAG||' ') ORDER BY COEFFICIENT DESC).EXTRACT('//text()').GETCLOBVAL(), 1) ITEMS\n" +
                    "    FROM V$COEFFICIENTS\n" +
                    "    GROUP BY PARTITION_NAME, FEATURE_ID\n" +
                    "        {$POSTORDERING}\n" +
                    ")\n" +
                    "WHERE ROWNUM <= {$FETCH_SIZE}\n";
    /**
     * Used for multi-attribute filters: NN$TAGS holds the non-null tags of the partition, and
     * FLT$FIDS keeps feature ids that have rows matching FILTER, plus, for Match.ALL, matches on
     * exactly distinctAttributeCount distinct attribute names. The first FETCH_SIZE of those ids
     * in PREORDERING order are then ranked over their matching rows only. FILTER appears twice and
     * is inserted bare, since each site already supplies WHERE or AND.
     */
    private static final String MULTIPLE_ATTRIBUTE_FILTER_SQL =
            "WITH NN$TAGS AS (\n" +
                    "  SELECT * \n" +
                    "    FROM (\n" +
                    "      SELECT PARTITION_NAME, {$FEATURE_COLUMN} FEATURE_ID, ATTRIBUTE_NAME,\n" +
                    "        (CASE WHEN ATTRIBUTE_SUBNAME IS NULL\n" +
                    "          THEN ATTRIBUTE_VALUE\n" +
                    "          ELSE\n" +
                    "            CASE WHEN INSTR(ATTRIBUTE_SUBNAME, CHR(32)) > 0\n" +
                    "              THEN\n" +
                    "                '''' || ATTRIBUTE_SUBNAME ||  ''''\n" +
                    "              ELSE\n" +
                    "                ATTRIBUTE_SUBNAME\n" +
                    "            END\n" +
                    "        END) TAG, {$COEFFICIENT_COLUMN} COEFFICIENT\n" +
                    "      FROM (\n" +
                    "        {$COEFFICIENT_SOURCE}\n" +
                    "      )\n" +
                    "    )\n" +
                    "  WHERE \n" +
                    "  TAG IS NOT NULL\n" +
                    "  {$AND_PARTITION}\n" +
                    "),\n" +
                    "FLT$FIDS AS (\n" +
                    "  SELECT FEATURE_ID\n" +
                    "    FROM NN$TAGS\n" +
                    "    WHERE\n" +
                    "    {$FILTER}\n" +
                    "    GROUP BY FEATURE_ID\n" +
                    "    {$DIFFERENT_ATTRIBUTES}\n" +
                    "),\n" +
                    "V$COEFFICIENTS AS (\n" +
                    "  SELECT PARTITION_NAME, FEATURE_ID, ATTRIBUTE_NAME, TAG, COEFFICIENT\n" +
                    "  FROM (\n" +
                    "    SELECT PARTITION_NAME, FEATURE_ID, ATTRIBUTE_NAME, TAG, COEFFICIENT, RANK() OVER (PARTITION BY FEATURE_ID ORDER BY COEFFICIENT DESC, TAG, ROWNUM DESC) RANK\n" +
                    "      FROM (\n" +
                    "        SELECT *\n" +
                    "          FROM NN$TAGS\n" +
                    "          WHERE FEATURE_ID IN (\n" +
                    "                SELECT FEATURE_ID \n" +
                    "                FROM (\n" +
                    "                  SELECT FEATURE_ID \n" +
                    "                  FROM FLT$FIDS\n" +
                    "                  {$PREORDERING}\n" +
                    "                )\n" +
                    "                WHERE ROWNUM <= {$FETCH_SIZE}\n" +
                    "              )\n" +
                    "            AND (\n" +
                    "                {$FILTER}\n" +
                    "            )\n" +
                    "      )\n" +
                    "  )\n" +
                    "  WHERE RANK <= {$ITEMS_PER_FEATURE}\n" +
                    ")\n" +
                    "SELECT PARTITION_NAME, FEATURE_ID, DBMS_XMLGEN.CONVERT(XMLAGG(XMLELEMENT(E, TAG||' ') ORDER BY COEFFICIENT DESC).EXTRACT('//text()').GETCLOBVAL(), 1) ITEMS\n" +
                    "  FROM V$COEFFICIENTS\n" +
                    "  GROUP BY PARTITION_NAME, FEATURE_ID\n" +
                    "  {$POSTORDERING}";
    /**
     * Maximum tags per feature; it has no default and getSQLCommand calls toString on it, so
     * setItemSetSize must be called first.
     */
    private Integer itemSetSize;
    /**
     * Ordering of feature ids; UNSORTED adds no feature id ordering.
     */
    private SortOrder sortOrder;
    /**
     * Set by getFilterCondition on each getSQLCommand call, not by a setter; it selects the
     * template and how the filter is prefixed.
     */
    private Filtering filteringType;
    /**
     * Filter fragments last built by getFilterCondition; {$FEATURE_ID} is replaced in these fields
     * only in the branch that returns one of them alone.
     */
    private String attributeFilterConditional = "";
    private String featureIdsFilterConditional = "";

    /**
     * Creates a new FeatureItemsQuery object that is used for the execution of a query.
     *
     * @param rdbmsVersion   RDBMS version
     * @param modelType      the type of the model that is source of the coefficients
     * @param cachedModel    model descriptor object that stores metadata information about the model
     */
    public FeatureItemsQuery(Version rdbmsVersion, Class<? extends ModelType> modelType, ModelDescriptor cachedModel) {
        // The mapper binds the COLUMNS result columns to FeatureItemSet fields.
        super(rdbmsVersion, new SqlDefaultMapper<>(COLUMNS, FeatureItemSet.class), modelType, cachedModel);

        // Defaults: no filtering, no feature id ordering, no match and an empty filter list, so no
        // condition is built until both setMatchType and setFilterList are used.
        filteringType = Filtering.NONE;
        sortOrder = SortOrder.UNSORTED;
        matchingType = ColumnFilter.Match.NONE;
        attributeFilters = new ArrayList<>();
    }

    /**
     * Creates the SQL command that can be executed on the database.
     *
     * @return an SQL query
     */
    @Override
    protected String getSQLCommand() {
        // Only these four model types are accepted; the check runs only with assertions enabled.
        assert ExplicitSemanticAnalysisModelType.class.equals(modelType) || PCAModelType.class.equals(modelType) ||
                SVDModelType.class.equals(modelType) || NonNegativeMatrixFactorModelType.class.equals(modelType) : "Invalid Model Type";

        // Fragments start empty so unused placeholders vanish from the SQL; the final rows are
        // always ordered by partition name first.
        String orderBy = "";
        String partitionFilter = "";
        String partition = "";
        String outerPartition = "";
        String outerOrderBy = "ORDER BY PARTITION_NAME";
        String partitionName = "PARTITION_NAME = :PARTITION_NAME";

        // Example: DESCENDING gives "ORDER BY FEATURE_ID DESC" for the inner id selection and
        // "ORDER BY PARTITION_NAME, FEATURE_ID DESC" for the final rows.
        if (SortOrder.DESCENDING.equals(sortOrder)) {
            orderBy = "ORDER BY FEATURE_ID DESC";
            outerOrderBy += ", FEATURE_ID DESC";
        } else if (SortOrder.ASCENDING.equals(sortOrder)) {
            orderBy = "ORDER BY FEATURE_ID";
            outerOrderBy += ", FEATURE_ID";
        }

        // Must run before the switch below, because it sets filteringType as a side effect.
        String filterCondition = getFilterCondition();

        // Each template places the partition clause differently: AND_PARTITION follows TAG IS NOT
        // NULL, PREPARTITION opens a WHERE after the feature id source, and POSTPARTITION precedes
        // TAG IS NOT NULL. With that WHERE already present, a feature filter must join with AND.
        if (isPartitioned()) {
            partitionFilter = " AND " + partitionName;
            partition = "WHERE " + partitionName;
            outerPartition = partitionName + " AND ";

            if (Filtering.BY_FEATURE.equals(filteringType) || Filtering.BY_SINGLE_ATTRIBUTE.equals(filteringType))
                filterCondition = "AND " + filterCondition;
        } else {
            // Without partitioning the feature filter opens V$ALL's WHERE itself, while the
            // single-attribute filter still follows TAG IS NOT NULL and needs AND; multi-attribute
            // filters stay bare because their template writes WHERE and AND around them.
            if (Filtering.BY_FEATURE.equals(filteringType))
                filterCondition = "WHERE " + filterCondition;
            else if (Filtering.BY_SINGLE_ATTRIBUTE.equals(filteringType))
                filterCondition = "AND " + filterCondition;
        }

        final String sql;
        final Map<String, String> params = new HashMap();
        params.put("FID_SOURCE", getFeatureIdSource());
        params.put("COEFFICIENT_SOURCE", getCoefficientsSource());

        switch (filteringType) {
            case BY_SINGLE_ATTRIBUTE:
                sql = ATTRIBUTE_FILTER_SQL;
                break;
            case BY_MULTIPLE_ATTRIBUTE:
                sql = MULTIPLE_ATTRIBUTE_FILTER_SQL;
                params.put("AND_PARTITION", partitionFilter);
                // With Match.ALL a feature passes only if its matching rows cover
                // distinctAttributeCount distinct attribute names, e.g. two filters on different
                // attributes need both to match; other match types add no HAVING.
                params.put("DIFFERENT_ATTRIBUTES", ColumnFilter.Match.ALL.equals(matchingType)? String.format("HAVING COUNT(DISTINCT ATTRIBUTE_NAME) = %d", distinctAttributeCount) : "");
                break;
            default: // BY_FEATURE or NONE
                sql = FEATURE_FILTER_SQL;
        }

        // First pass: inserts the sources and the template-specific fragments chosen above.
        String stringWithParams = StringUtils.getReplacedString(sql, params);

        // Second pass over the combined text; SCHEMA and MODEL_NAME occur in none of the
        // templates, so they only replace placeholders brought in by the first pass.
        params.clear();
        params.put("SCHEMA", getSchema());
        params.put("MODEL_NAME", getModelName());
        params.put("FILTER", filterCondition);
        params.put("PREORDERING", orderBy);
        params.put("PREPARTITION", partition);
        params.put("POSTORDERING", outerOrderBy);
        params.put("POSTPARTITION", outerPartition);
        // Both limits are written into the SQL as literal numbers rather than bound.
        params.put("FETCH_SIZE", fetchSize.toString());
        params.put("FEATURE_COLUMN", featureColumn);
        params.put("ITEMS_PER_FEATURE", itemSetSize.toString());
        params.put("COEFFICIENT_COLUMN", getCoefficientColumn());

        // performs the name replacements in the SQL statement according to the params Map
        return StringUtils.getReplacedString(stringWithParams, params);
    }

    /**
     * Sets the parameters of the created SQL statement, binding the :PARTITION_NAME variable
     * to the partition id.
     *
     * @param statement the SQL statement on which the parameters must be defined
     * @throws SQLException if an exception occurs
     */
    @Override
    protected void setParameters(OraclePreparedStatement statement) throws SQLException {
        // Binds the :PARTITION_NAME named variable that the partition clauses built in
        // getSQLCommand refer to.
        SqlUtils.setStringAtName(statement, "PARTITION_NAME", getPartitionId());
    }

    /**
     * Prepares the filter clause condition part of the query and sets the filtering type accordingly.
     *
     * @return the filter condition in parentheses, or an empty string if there is no filter
     */
    private String getFilterCondition() {
        // Filtering needs a match type other than NONE and at least one filter; otherwise the mode
        // falls back to NONE below.
        if (!ColumnFilter.Match.NONE.equals(matchingType) && !attributeFilters.isEmpty()) {
            featureIdsFilterConditional = getFeatureFilterCondition();
            attributeFilterConditional = getAttributeFilterCondition("TAG");

            // An empty fragment from the inherited builders means no filter of that kind.
            boolean hasFeatureName = StringUtils.isNotEmpty(featureIdsFilterConditional);
            boolean hasAttrFilter = StringUtils.isNotEmpty(attributeFilterConditional);

            if (hasFeatureName && hasAttrFilter) {
                // Joined with AND for Match.ALL and OR otherwise, then {$FEATURE_ID} becomes
                // FEATURE_ID and the whole is parenthesized, e.g. "(f AND a)".
                String filterCondition = Arrays.stream(new String[]{featureIdsFilterConditional, attributeFilterConditional})
                        .filter(StringUtils::isNotEmpty)
                        .collect(Collectors.joining((ColumnFilter.Match.ALL.equals(matchingType) ? " AND " : " OR ")));

                // One distinct attribute uses the single-attribute template, any other count the
                // multi-attribute one.
                filteringType = distinctAttributeCount == 1 ? Filtering.BY_SINGLE_ATTRIBUTE : Filtering.BY_MULTIPLE_ATTRIBUTE;

                return StringUtils.addParentheses(StringUtils.getReplacedString(filterCondition, "{$FEATURE_ID}", "FEATURE_ID"));
            } else if (hasAttrFilter) {
                filteringType = distinctAttributeCount == 1 ? Filtering.BY_SINGLE_ATTRIBUTE : Filtering.BY_MULTIPLE_ATTRIBUTE;
                attributeFilterConditional = StringUtils.getReplacedString(attributeFilterConditional, "{$FEATURE_ID}", "FEATURE_ID");

                return StringUtils.addParentheses(attributeFilterConditional);
            } else if (hasFeatureName) {
                filteringType = Filtering.BY_FEATURE;
                // Only the feature-only filter names featureColumn, because it is applied in the
                // V$ALL block over the feature id source rather than to the aliased coefficient
                // rows.
                featureIdsFilterConditional = StringUtils.getReplacedString(featureIdsFilterConditional, "{$FEATURE_ID}", featureColumn);

                return StringUtils.addParentheses(featureIdsFilterConditional);
            } else {
                filteringType = Filtering.NONE;
                return "";
            }
        }

        // Reached when the match type is NONE or the filter list is empty.
        filteringType = Filtering.NONE;
        return "";
    }

    /*-----------------------*
     * BUILDER METHODS       *
     * ----------------------*/
    /**
     * Defines the maximal number of records returned by the query.
     *
     * @param fetchSize maximal number of records returned by the query, must be greater than zero
     * @return a reference to {@code this}
     */
    public FeatureItemsQuery setFetchSize(Integer fetchSize) {
        // Checked only with assertions enabled; the value becomes a ROWNUM limit on feature ids or
        // result rows, depending on the template.
        assert fetchSize != null && fetchSize > 0 : "Fetch size must be a natural number";

        this.fetchSize = fetchSize;
        return this;
    }

    /**
     * Defines the size of the item set, that is maximal number of coefficients queried for a feature.
     *
     * @param itemSetSize maximal number of coefficients queried for a feature, must be greater than zero
     * @return a reference to {@code this}
     */
    public FeatureItemsQuery setItemSetSize(Integer itemSetSize) {
        // Becomes the RANK limit, e.g. 5 keeps each feature's five top-ranked coefficient rows.
        assert itemSetSize != null && itemSetSize > 0 : "Item set fetch size must be a natural number";

        this.itemSetSize = itemSetSize;
        return this;
    }

    /**
     * Defines the order definition.
     *
     * @param sortOrder Sort order definition on feature ids
     * @return a reference to {@code this}
     */
    public FeatureItemsQuery setSortOrder(SortOrder sortOrder) {
        // DESCENDING and ASCENDING order feature ids; any other value leaves them unordered apart
        // from the partition name ordering.
        assert sortOrder != null : "Order definition cannot be null";
        this.sortOrder = sortOrder;
        return this;
    }

    /**
     * Defines the match type.
     *
     * @param matchingType set the match type of the filter clauses of where clause
     * @return a reference to {@code this}
     */
    public FeatureItemsQuery setMatchType(ColumnFilter.Match matchingType) {
        // NONE disables filtering in getFilterCondition; ALL joins feature and attribute
        // conditions with AND and adds the distinct-attribute HAVING, while other values join with
        // OR.
        assert matchingType != null : "Match type cannot be null";

        this.matchingType = matchingType;
        return this;
    }

    /**
     * Defines the filter clauses of where clause, that is a list of conditionals.
     *
     * @param list the list of filters queried by attributes belonging to a feature
     * @return a reference to {@code this}
     */
    public FeatureItemsQuery setFilterList(List<ColumnFilter> list) {
        // Filters are appended, so repeated calls accumulate; a null list is ignored.
        if (list != null)
            this.attributeFilters.addAll(list);

        return this;
    }
}
