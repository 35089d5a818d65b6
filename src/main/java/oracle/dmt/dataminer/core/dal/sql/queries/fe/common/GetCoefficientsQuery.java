/*
 * Fetches the coefficients of a single feature, each paired with its attribute name, optionally
 * sorted and capped at a row count. getSQLCommand wraps the version-specific inner query chosen in
 * the constructor in BASE_QUERY. There the inner rows are merged into one ATTRIBUTE_NAME_SUBNAME
 * column, ordered by the clause getSortSpec builds, then cut to fetchSize rows by getFetchSize.
 * setParameters delegates to the same inner query, which binds the model or partition and the
 * feature.
 */
package oracle.dmt.dataminer.core.dal.sql.queries.fe.common;

import java.sql.SQLException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.dmt.dataminer.core.dal.sql.ISqlQuery;
import oracle.dmt.dataminer.core.dal.sql.builder.Conditional;
import oracle.dmt.dataminer.core.dal.sql.builder.SqlBuilder;
import oracle.dmt.dataminer.core.dal.sql.mapping.fe.common.GetCoefficientsMapper;
import oracle.dmt.dataminer.core.dal.sql.queries.SqlBaseModelQuery;
import oracle.dmt.dataminer.core.dal.sql.utils.SqlUtils;
import oracle.dmt.dataminer.core.model.common.build.ModelDescriptor;
import oracle.dmt.dataminer.core.model.fe.svd.SVDCoefficient;
import oracle.dmt.dataminer.core.model.filter.SortSpec;
import oracle.dmt.dataminer.core.utils.StringUtils;
import oracle.dmt.dataminer.core.utils.db.DbVersionHelper;
import oracle.javatools.util.Version;
import oracle.jdbc.OraclePreparedStatement;

/**
 * Query obtaining the coefficients for a given feature and their associated attributes.
 */
public class GetCoefficientsQuery extends SqlBaseModelQuery<SVDCoefficient, OraclePreparedStatement> {

    /**
     * Public alias of the combined name column produced by BASE_QUERY; a sort spec naming it
     * orders by that column.
     */
    public static final String                    ATTRIBUTE_NAME_SUBNAME = "ATTRIBUTE_NAME_SUBNAME";

    private Object                                targetValue;
    private Integer                               fetchSize;
    private boolean                               sortByAbs;
    private List<SortSpec>                        sortSpecs;
    private ISqlQuery<OraclePreparedStatement>    query;

    /**
     * Template whose {$QUERY}, {$ORDER_BY} and {$FETCH_SIZE} placeholders are filled in
     * getSQLCommand. The CASE joins name and subname with a dot, so AGE with no subname stays AGE
     * while TEXT with subname WORD becomes TEXT.WORD. The ROWNUM filter sits on the outermost
     * SELECT so it counts rows after the inner ORDER BY, keeping the first fetchSize rows in sort
     * order rather than arbitrary ones.
     */
    private static final String                   BASE_QUERY ="SELECT * FROM ( " +
            "\n  SELECT CASE WHEN ATTRIBUTE_SUBNAME IS NOT NULL THEN \n " +
            "            ATTRIBUTE_NAME || '.' || ATTRIBUTE_SUBNAME" +
            "\n           ELSE " +
            "\n             ATTRIBUTE_NAME " +
            "\n           END " + ATTRIBUTE_NAME_SUBNAME + ", " +
            "\n         VALUE " +
            "\n  FROM ( " +
            "\n    {$QUERY} " +
            "\n  ) {$ORDER_BY} " +
            "\n) {$FETCH_SIZE} " +
            "\n";

    public GetCoefficientsQuery(Version version, ModelDescriptor modelDescriptor, Object target, List<SortSpec> sortSpecs, boolean sortByAbs, Integer fetchSize) {
        super(version, new GetCoefficientsMapper(), modelDescriptor);
        // A null target becomes an empty string, so both inner queries can call toString on it
        // without a null check.
        this.targetValue = (target != null) ? target : "";
        this.sortByAbs = sortByAbs;
        this.fetchSize = fetchSize;
        // A null sort list becomes an empty list, for which getSortSpec yields no ORDER BY at all.
        this.sortSpecs = (sortSpecs != null) ? SortSpec.getEnabledSortSpec(sortSpecs) : Collections.<SortSpec> emptyList();
        this.query = DbVersionHelper.isDB122Up(version) ? new Db122Query() : new OriginalQuery();
    }

    @Override
    protected String getSQLCommand() {
        Map<String, String> dataMap = new HashMap<String, String>();
        dataMap.put("QUERY", query.getSQLCommand());
        dataMap.put("ORDER_BY", getSortSpec());
        dataMap.put("FETCH_SIZE", getFetchSize());
        return StringUtils.getReplacedString(BASE_QUERY, dataMap);
    }

    @Override
    protected void setParameters(OraclePreparedStatement statement) throws SQLException {
        query.setParameters(statement);
    }

    /**
     * @return row number filtering specification
     */
    private String getFetchSize() {
        // With fetchSize 50 this yields WHERE ROWNUM <= 50; the number is concatenated into the
        // text, not bound as a parameter.
        return "WHERE ROWNUM <= " + fetchSize;
    }

    /**
     * @return order by specification
     */
    private String getSortSpec() {
        StringBuilder sb = new StringBuilder();
        // An empty list leaves the builder empty, so the {$ORDER_BY} placeholder is replaced by
        // nothing.
        if (sortSpecs.size() > 0) {
            sb.append("order by ");
            Iterator<SortSpec> it = sortSpecs.iterator();
            while (it.hasNext()) {
                SortSpec sortSpec = it.next();

                // Only the VALUE column can be wrapped in ABS when sortByAbs is set; other columns
                // are written bare. For specs VALUE descending then ATTRIBUTE_NAME_SUBNAME
                // ascending with sortByAbs true, the result is "order by  ABS (VALUE)  DESC NULLS
                // LAST  , ATTRIBUTE_NAME_SUBNAME ASC ".
                if ("VALUE".equalsIgnoreCase(sortSpec.getAttributeName())) {
                    if (sortByAbs) {
                        sb.append(" ABS");
                    }
                    sb.append(" (");
                    sb.append(sortSpec.getAttributeName());
                    sb.append(") ");
                } else
                    sb.append(sortSpec.getAttributeName());

                // Descending sorts push nulls to the end explicitly; ascending sorts rely on
                // Oracle's default, which already places nulls last.
                if (sortSpec.isAscending())
                    sb.append(" ASC ");
                else
                    sb.append(" DESC NULLS LAST ");

                // The separator is added only between items, so no comma trails the last spec.
                if (it.hasNext())
                    sb.append(" , ");

            }
        }
        return sb.toString();
    }

    /**
     * Original SQL query for pre 12.2 databases.
     */
    private class OriginalQuery implements ISqlQuery<OraclePreparedStatement> {

        @Override
        public String getSQLCommand() {
            // MATRIX_TYPE 'V' is fixed in the text, while the feature id goes through the
            // :feature_id bind.
            return "SELECT ATTRIBUTE_NAME, ATTRIBUTE_SUBNAME, VALUE\n" +
                    "    FROM TABLE(dbms_data_mining.get_model_details_svd(:model))\n" +
                    "    WHERE MATRIX_TYPE = 'V' AND MAPPED_FEATURE_ID = :feature_id";
        }

        @Override
        public void setParameters(OraclePreparedStatement statement) throws SQLException {
            statement.setStringAtName("model", getQualifiedName());
            // The target is bound as a string through toString, whatever its runtime type.
            statement.setStringAtName("feature_id", targetValue.toString());
        }

    }

    /**
     * Used on 12.2 and up versions; reads the DM$VV view.
     */
    private class Db122Query implements ISqlQuery<OraclePreparedStatement> {

        @Override
        public String getSQLCommand() {
            // On 12.2 and later the coefficients come from the model's DM$VV view, filtered by
            // partition and by FEATURE_NAME equal to the target's string form.
            return new SqlBuilder().select("ATTRIBUTE_NAME", "ATTRIBUTE_SUBNAME", "VALUE")
                    .from(getViewName("DM$VV"))
                    .where(Conditional.equals("PARTITION_NAME", getPartitionId()),
                           Conditional.equals("FEATURE_NAME", targetValue.toString())
                            ).toString();
        }

        @Override
        public void setParameters(OraclePreparedStatement statement) throws SQLException {
            // These bind names match the columns passed to Conditional in getSQLCommand, so the
            // two must change together.
            SqlUtils.setStringAtName(statement, "PARTITION_NAME", getPartitionId());
            SqlUtils.setStringAtName(statement, "FEATURE_NAME", targetValue.toString());
        }

    }

}
