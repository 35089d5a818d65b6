/*
 * Builds and binds the query listing the tables owned by the chosen schemas, plus views and
 * synonyms unless tablesOnly is set, sorted by schema and name. getSQLCommand assembles a WITH
 * clause from text pieces in two replacement passes, and setParameters binds one owner name per
 * schema for the conditions in those pieces. Synonyms are searched in the chosen schemas plus
 * PUBLIC and kept only when they point at a table or view. Each synonym row carries its target in
 * SYNONYM_SCHEMA and SYNONYM_NAME, which are null for tables and views.
 */
package oracle.dmt.dataminer.core.dal.sql.queries.ds;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import oracle.dmt.dataminer.core.dal.sql.SqlQuery;
import oracle.dmt.dataminer.core.dal.sql.builder.Conditional;
import oracle.dmt.dataminer.core.dal.sql.mapping.common.SqlDefaultMapper;
import oracle.dmt.dataminer.core.model.ds.Table;
import oracle.dmt.dataminer.core.res.CoreCommonLrb;
import oracle.dmt.dataminer.core.utils.StringUtils;
import oracle.javatools.util.Version;
import oracle.jdbc.OraclePreparedStatement;

public class GetAccessableTablesQuery extends SqlQuery<Table, OraclePreparedStatement> {

    private boolean tablesOnly;
    private Set<String> schemas;
    /**
     * Chosen schemas plus PUBLIC, sorted and without duplicates by the TreeSet, used only for
     * synonym owners.
     */
    private Set<String> synonymSchemas;


    public GetAccessableTablesQuery(Version version, Set<String> schemas) {
        super(version, new SqlDefaultMapper(Table.class));
        assert schemas != null && schemas.size() > 0 : "Select at least one schema";
        this.schemas = schemas;
        Set<String> allSchemas = new TreeSet<>();
        allSchemas.addAll(schemas);
        allSchemas.add("PUBLIC");
        this.synonymSchemas = allSchemas;
    }

    /**
     * Returns this for chaining. Call it before getSQLCommand and setParameters, which both read
     * the flag.
     */
    public GetAccessableTablesQuery setTablesOnly(boolean tablesOnly) {
        this.tablesOnly = tablesOnly;
        return this;
    }

    @Override
    public String getSQLCommand() {
        String sqlStmt =
                "with \n" +
                        "TABLES_VIEWS as \n" +
                        "(select OWNER AS SCHEMA, TABLE_NAME AS NAME, TYPE \n" +
                        " from \n" +
                        "  (select OWNER, TABLE_NAME, '{$TABLE_STR}' as TYPE \n" +
                        "   from ALL_TABLES where {$LIST_OF_SCHEMAS} AND \n" +
                        "      {$EXCLUDE_TABLES}" +
                        "{$VIEWS_AND_SYNONYMS_SQL}\n" +
                        ") \n" +
                        "select * from \n" +
                        " ({$SYNONYM_TABLE}" +
                        "  select SCHEMA, NAME, TYPE, NULL AS SYNONYM_SCHEMA, NULL AS SYNONYM_NAME\n" +
                        "  from TABLES_VIEWS) \n" +
                        "order by SCHEMA, NAME";

        // In tables-only mode this is a single ) closing the ALL_TABLES subquery, and the
        // template's next ) closes TABLES_VIEWS. Otherwise it adds the ALL_VIEWS branch, closes
        // both, and opens the LIST_SYNONYMS and SYNONYMS blocks, whose final ) again comes from
        // the template.
        String viewsAndSynonymsSql = tablesOnly
                ? ")"
                : "\n" +
                        "   union all \n" +
                        "   select OWNER, VIEW_NAME as TABLE_NAME, '{$VIEW_STR}' as TYPE \n" +
                        "   from ALL_VIEWS where {$LIST_OF_SCHEMAS} AND \n" +
                        "      {$EXCLUDE_VIEWS} \n" +
                        ")\n" +
                        "), \n" +
                        "LIST_SYNONYMS as \n" +
                        " (select OWNER, SYNONYM_NAME AS NAME, TABLE_OWNER as SYNONYM_SCHEMA, TABLE_NAME as SYNONYM_NAME \n" +
                        "  from ALL_SYNONYMS where {$LIST_OF_SYNONYM_SCHEMAS} \n" +
                        "  ), \n" +
                        "SYNONYMS as \n" +
                        " (select S.OWNER AS SCHEMA, S.NAME, '{$SYNONYM_STR}' as TYPE, SYNONYM_SCHEMA, SYNONYM_NAME \n" +
                        "  from LIST_SYNONYMS S inner join ALL_OBJECTS A \n" +
                        "  on S.SYNONYM_NAME = A.OBJECT_NAME AND S.SYNONYM_SCHEMA = A.OWNER " +
                        " where OBJECT_TYPE = 'TABLE' or OBJECT_TYPE = 'VIEW' ";
        // Empty in tables-only mode, so the outer select reads TABLES_VIEWS alone. Otherwise
        // synonym rows come before it in the union.
        String synonymTableSql = tablesOnly
                ? ""
                : "select SCHEMA, NAME, TYPE, SYNONYM_SCHEMA, SYNONYM_NAME \n" +
                "from SYNONYMS \n" +
                "  union all \n  ";

        String schemasCondition = Conditional.in("OWNER", schemas);
        String synonymSchemasCondition = Conditional.in("OWNER", "SYNONYM_OWNER", synonymSchemas);

        Map<String, String> parameters = new HashMap<>();
        parameters.put("VIEWS_AND_SYNONYMS_SQL", viewsAndSynonymsSql);
        // First pass: inserting the views and synonyms text first lets the second pass fill the
        // placeholders that text contains.
        String res = StringUtils.getReplacedString(sqlStmt, parameters);

        parameters.clear();
        // Type labels are looked up by key and written as literals into the TYPE column.
        parameters.put("TABLE_STR", CoreCommonLrb.get("TABLE_UP"));
        parameters.put("VIEW_STR", CoreCommonLrb.get("VIEW_UP"));
        parameters.put("SYNONYM_STR", CoreCommonLrb.get("SYNONYM_UP"));
        // Tables whose names match these patterns are left out. In LIKE an underscore matches any
        // single character unless escaped, here as @_.
        parameters.put("EXCLUDE_TABLES", "TABLE_NAME NOT LIKE 'BIN$%'" +
                "AND TABLE_NAME NOT LIKE 'DM$%'" +
                "AND TABLE_NAME NOT LIKE 'DM4J$%'" +
                "AND TABLE_NAME NOT LIKE 'DR$%'" +
                "AND TABLE_NAME NOT LIKE 'DM$%' ESCAPE '@' " +
                "AND TABLE_NAME NOT LIKE 'Z__@___@___@___%' ESCAPE '@' " +
                "AND TABLE_NAME NOT LIKE 'ODMNUM@_%' ESCAPE '@' " +
                "AND TABLE_NAME NOT LIKE 'EUL_GW_%' ESCAPE '@' " +
                "AND TABLE_NAME NOT LIKE 'SYS_IOT_%' ESCAPE '@' " +
                "AND TABLE_NAME NOT LIKE 'ODMCAT@_%' ESCAPE '@' " +
                "AND TABLE_NAME NOT LIKE 'ODMR$%' ESCAPE '@' " +
                " AND TABLE_NAME NOT LIKE 'DM$%' ESCAPE '@' ");
        parameters.put("EXCLUDE_VIEWS", "VIEW_NAME NOT LIKE 'DM$%' " +
                " ESCAPE '@' " +
                "AND VIEW_NAME NOT LIKE 'DR$%' " +
                " ESCAPE '@' " +
                "AND VIEW_NAME NOT LIKE 'ODMR$%'" +
                " ESCAPE '@' " +
                " AND VIEW_NAME NOT LIKE 'DM4J$%' " +
                " ESCAPE '@' ");
        parameters.put("LIST_OF_SCHEMAS", schemasCondition);
        parameters.put("LIST_OF_SYNONYM_SCHEMAS", synonymSchemasCondition);
        parameters.put("SYNONYM_TABLE", synonymTableSql);

        res = StringUtils.getReplacedString(res, parameters);
        return res;
    }

    @Override
    public void setParameters(OraclePreparedStatement preparedStatement) throws SQLException {
        // Bind names OWNER0, OWNER1 and so on follow each set's iteration order, so they must line
        // up with the conditions built from the same sets in getSQLCommand.
        int i = 0;
        for (String schema : schemas) {
            schema = StringUtils.escapeSingleQuotesForSQL(schema);
            preparedStatement.setStringAtName("OWNER".concat(Integer.toString(i)), schema);
            i++;
        }
        // Synonym owners are bound only when the synonym text is part of the statement.
        if(!tablesOnly) {
            i = 0;
            for (String schema : synonymSchemas) {
                schema = StringUtils.escapeSingleQuotesForSQL(schema);
                preparedStatement.setStringAtName("SYNONYM_OWNER".concat(Integer.toString(i)), schema);
                i++;
            }
        }
        preparedStatement.setFetchSize(1000);
    }
}
