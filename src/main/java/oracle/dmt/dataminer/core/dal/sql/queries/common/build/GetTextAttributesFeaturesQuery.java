/*
 * Builds one statement that returns text features, with frequency and token type, for several
 * model attributes at once, and binds its parameters. The outer class only forwards getSQLCommand
 * and setParameters to a generator picked in the constructor by database version. The generator
 * fills BASE_QUERY once per attribute, joins the copies with UNION ALL and sorts the result.
 * Binding then walks the same attribute list, so each bind name's index matches its copy.
 */
package oracle.dmt.dataminer.core.dal.sql.queries.common.build;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import oracle.dmt.dataminer.core.dal.sql.ISqlQuery;
import oracle.dmt.dataminer.core.dal.sql.SqlQuery;
import oracle.dmt.dataminer.core.dal.sql.mapping.common.build.GetTextFeaturesMapper;
import oracle.dmt.dataminer.core.model.common.build.TextAttribute;
import oracle.dmt.dataminer.core.model.common.build.TextFeature;
import oracle.dmt.dataminer.core.utils.StringUtils;
import oracle.dmt.dataminer.core.utils.db.DbVersionHelper;
import oracle.javatools.util.Version;
import oracle.jdbc.OraclePreparedStatement;

public class GetTextAttributesFeaturesQuery extends SqlQuery<TextFeature, OraclePreparedStatement>
{
    /**
     * Template with {$...} placeholders. TYPE_COLUMN and XFORM_TABLE are filled first, then MODEL
     * and ATTRIBUTE for each attribute, which also fills the MODEL and ATTRIBUTE placeholders
     * inside the inserted XFORM_TABLE text. TOKENS.ATTRIBUTE_NAME is qualified because the
     * metadata rows carry an ATTRIBUTE_NAME column too.
     */
    private static String BASE_QUERY = "SELECT ATTRIBUTE_NAME, FEATURE_NAME, FREQUENCY, TYPE\n" +
            "FROM (\n" +
            "  SELECT TOKENS.ATTRIBUTE_NAME, FEATURE_NAME, FREQUENCY, {$TYPE_COLUMN} TYPE\n" +
            "  FROM TABLE(ODM_UTIL.SYS_DM_TEXT_DF({$MODEL}, {$ATTRIBUTE})) TOKENS,\n" +
            "       ({$XFORM_TABLE})\n" +
            ")";

    private ISqlQuery<OraclePreparedStatement> queryGenerator;
    private List<TextAttribute> attributes;


    public GetTextAttributesFeaturesQuery(Version dbVersion, List<TextAttribute> attributes)
    {
        super(dbVersion, new GetTextFeaturesMapper());
        // Only null is rejected, and only when assertions are enabled.
        assert (attributes != null);
        this.attributes = attributes;
        // Different option can be used in different db versions
        this.queryGenerator = DbVersionHelper.isDB122Up(dbVersion)
                                       ? new Db122Query()
                                       : new DBOriginalQuery();
    }
    @Override
    protected String getSQLCommand()
    {
        return this.queryGenerator.getSQLCommand();
    }

    @Override
    protected void setParameters(OraclePreparedStatement preparedStatement) throws SQLException
    {
        this.queryGenerator.setParameters(preparedStatement);
    }

    /**
     * Generator used before 12.2. Its helper methods are protected so Db122Query can replace them
     * and still keep this statement assembly and binding.
     */
    private class DBOriginalQuery implements ISqlQuery<OraclePreparedStatement>
    {


        @Override
        public String getSQLCommand()
        {
            // Prepare data
            Map<String,String> dict = new HashMap<>();
            dict.put("TYPE_COLUMN",getTypeExpression());
            dict.put("XFORM_TABLE", getXformTable());
            // XFORM_TABLE must be inserted before the per-attribute pass, because its own {$MODEL}
            // and {$ATTRIBUTE} are filled there.
            String sqlCommand = StringUtils.getReplacedString(BASE_QUERY, dict);

            // Generate sql string for all attributes using templates
            String sqlStatement = IntStream
                    .range(0, GetTextAttributesFeaturesQuery.this.attributes.size())
                    .mapToObj(i -> {
                            Map<String, String> values = new HashMap<>();
                            // For two attributes this yields two copies, one using :MODEL_NAME0
                            // and :ATTRIBUTE_NAME0 and one using :MODEL_NAME1 and
                            // :ATTRIBUTE_NAME1, joined by UNION ALL.
                            values.put("MODEL", ":MODEL_NAME" + i);
                            values.put("ATTRIBUTE", ":ATTRIBUTE_NAME" + i);
                            return StringUtils.getReplacedString(sqlCommand, values);
                    })
                    .collect(Collectors.joining("\nUNION ALL\n"));
            // The ORDER BY is appended once, after the union, so it sorts the combined rows.
            return sqlStatement + "\nORDER BY FREQUENCY DESC, FEATURE_NAME";
        }

        protected String getXformTable()
        {
            return "SELECT * FROM USER_MINING_MODEL_ATTRIBUTES\n" +
                    "       WHERE MODEL_NAME = {$MODEL} AND ATTRIBUTE_NAME = {$ATTRIBUTE}";
        }

        protected String getTypeExpression()
        {
            // INSTR with start -1 searches backward, so this takes up to 10 characters right after
            // the last TOKEN_TYPE: in the spec.
            return "SUBSTR(ATTRIBUTE_SPEC, INSTR(ATTRIBUTE_SPEC,'TOKEN_TYPE:',-1,1)+LENGTH('TOKEN_TYPE:'), 10)";
        }
        @Override
        public void setParameters(OraclePreparedStatement preparedStatement) throws SQLException
        {
            List<TextAttribute> attrs = GetTextAttributesFeaturesQuery.this.attributes;
            // Index i follows the same list order as in getSQLCommand, so each bind name reaches
            // its own copy of the subquery.
            for (int i = 0; i < attrs.size(); i++)
            {
                TextAttribute attr = attrs.get(i);
                preparedStatement.setStringAtName("MODEL_NAME" + i, attr.getModel());
                preparedStatement.setStringAtName("ATTRIBUTE_NAME" + i, attr.getAttribute());
            }
            preparedStatement.setFetchSize(300);
        }
    }

    /**
     * Chosen when isDB122Up holds. It reads USER_MINING_MODEL_XFORMS instead and drops rows whose
     * ATTRIBUTE_SPEC is null.
     */
    private class Db122Query extends DBOriginalQuery
    {
        @Override
        protected String getXformTable()
        {
            return "SELECT * FROM USER_MINING_MODEL_XFORMS\n" +
                    "       WHERE MODEL_NAME = {$MODEL} AND ATTRIBUTE_NAME = {$ATTRIBUTE} AND ATTRIBUTE_SPEC IS NOT NULL";
        }

        @Override
        protected String getTypeExpression()
        {
            // Matches the whole spec up to a final parenthesised TOKEN_TYPE: or token_type: entry
            // and keeps only the text after the colon, so a spec ending in (TOKEN_TYPE:NORMAL)
            // yields NORMAL. The greedy .* picks the last such entry, and REGEXP_REPLACE returns a
            // spec that does not match unchanged.
            return "REGEXP_REPLACE(ATTRIBUTE_SPEC, '.*\\((TOKEN_TYPE|token_type):(.+)?\\)', '\\2')";
        }
    }

}
