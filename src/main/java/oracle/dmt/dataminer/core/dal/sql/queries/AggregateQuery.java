package oracle.dmt.dataminer.core.dal.sql.queries;

import oracle.dmt.dataminer.core.dal.sql.SqlQuery;
import oracle.dmt.dataminer.core.dal.sql.builder.SqlBuilder;
import oracle.dmt.dataminer.core.dal.sql.mapping.common.SqlDoubleMapper;
import oracle.dmt.dataminer.core.utils.StringUtils;
import oracle.javatools.util.Version;
import oracle.jdbc.internal.OraclePreparedStatement;

/**
 * AggregateQuery class represents aggregate query
 * eg COUNT(*). It's result type is double.
 *
 */
public abstract class AggregateQuery extends SqlQuery<Double, OraclePreparedStatement> {

    /**
     * The aggregate functions available to the query.
     *
     */
    public enum Aggregate {
        COUNT,
        MAX,
        MIN,
        AVG;

        /**
         * Generates aggregate string from aggregate function and column name.
         * @param column
         * @return eg COUNT(*)
         */
        public String toString(String column) {
            if (StringUtils.isEmpty(column)) {
                // An empty column gives an empty select item instead of a malformed call such as
                // "COUNT()".
                return "";
            } else {
                // Example: COUNT with column "*" gives "COUNT(*)".
                return String.format(FORMAT, name(), column);
            }
        }
    }

    private static final String FORMAT = "%s(%s)";
    private Aggregate function;
    private String source;
    private String column;


    public AggregateQuery(Version version, Aggregate selectedFunction, String refColumn, String selectedSource) {
        this(version, selectedFunction);
        source = selectedSource;
        column = refColumn;
    }

    /**
     * Query constructor
     * @param version
     * @param function Aggregate function
     */
    public AggregateQuery(Version version, Aggregate function) {
        // This constructor leaves source and column unset; subclasses must call setSource and
        // setColumn before getSqlBuilder runs.
        super(version, new SqlDoubleMapper());
        this.function = function;
    }



    /**
     * Assembles sql query
     *
     * @return
     */
    protected SqlBuilder getSqlBuilder() {
        // Assertions run only when enabled; otherwise an unset column or source goes straight into
        // the builder.
        assert (StringUtils.isNotEmpty(column) && StringUtils.isNotEmpty(source)) :
                "Column and Source must be defined.";

        return new SqlBuilder()
            .select(function.toString(column))
            .from(source);
    }

    /**
     * Sets the name of source table
     *
     * @param source eg "my_table". Schema is sql query dependent.
     * @return this
     */
    protected AggregateQuery setSource(String source) {
        this.source = source;
        return this;
    }

    /**
     * Sets name of column.
     * Can be * for all columns.
     *
     * @param column
     * @return this
     */
    protected AggregateQuery setColumn(String column) {
        this.column = column;
        return this;
    }

}
