/*
 * Checks the text-token queries in two ways: by the exact SQL and binds they render, and by
 * feeding their mappers rows of the result shape selected from DUAL. It also reads thesaurus names
 * through GetAvailableThesaurusQuery after inserting two rows into CTXSYS.CTX_THESAURI.
 */
package oracle.dmt.dataminer.core.dal.sql.queries.common.build;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import oracle.dmt.dataminer.core.dal.sql.SqlDataAccessObject;
import oracle.dmt.dataminer.core.dal.sql.queries.RecordedBinds;
import oracle.dmt.dataminer.core.example.Example;
import oracle.dmt.dataminer.core.model.common.build.ModelDescriptor;
import oracle.dmt.dataminer.core.model.common.build.TextAttribute;
import oracle.dmt.dataminer.core.model.common.build.TextFeature;
import oracle.dmt.dataminer.core.utils.db.DbVersions;
import oracle.javatools.util.Version;

import org.junit.jupiter.api.Test;

/**
 * The text tokens of a model's text attributes (only Oracle runs their SQL: the SQL and binds they build,
 * and their mapper on rows of the shape Oracle returns) and the Oracle Text thesauri (on the stand-in database).
 */
class TextFeaturesTest {

    private static final Version V122 = DbVersions.V12_2_0_0.get();
    private static final Example.SettingsConnectionManager MANAGER =
        new Example.SettingsConnectionManager("jdbc:oracle:thin:@textfeatures", "DMUSER", "", V122);

    /**
     * One row for each type the mapper handles: 'NORMAL)' and STEM map to Word, THEME maps to
     * Theme, and NULL maps to Unknown.
     */
    private static final String ROWS = "SELECT 'DOC' ATTRIBUTE_NAME, 'oracle' FEATURE_NAME, 12 FREQUENCY, 'NORMAL)' TYPE"
        + " FROM DUAL UNION ALL SELECT 'DOC', 'data mining', 7, 'THEME' FROM DUAL"
        + " UNION ALL SELECT 'NOTE', 'mine', 3, 'STEM' FROM DUAL UNION ALL SELECT 'NOTE', 'x', 1, NULL FROM DUAL";

    @Test
    void listsTokensOfTextAttributesAndThesauri() throws Exception {
        // With a single attribute, owner and model are bound separately and joined with a dot
        // inside the SQL.
        GetTextFeaturesQuery query = new GetTextFeaturesQuery(V122, new ModelDescriptor("DMUSER", "SVM"), "DOC");
        // The SQL is compared whole, so any change in spacing or line breaks fails the test.
        assertEquals("select ATTRIBUTE_NAME, FEATURE_NAME, FREQUENCY, TYPE from\n(\n"
            + "  select t.ATTRIBUTE_NAME, t.FEATURE_NAME, t.FREQUENCY,          SUBSTR(s.ATTRIBUTE_SPEC, "
            + "INSTR(s.ATTRIBUTE_SPEC,'TOKEN_TYPE:',-1,1)+LENGTH('TOKEN_TYPE:'), 10) \"TYPE\" from\n"
            + "  table(ODM_UTIL.SYS_DM_TEXT_DF(:OWNER_NAME || '.' || :MODEL_NAME, :COLUMN_NAME)) t,"
            + " ALL_MINING_MODEL_ATTRIBUTES s\n"
            + "  where s.OWNER=:OWNER_NAME and s.MODEL_NAME=:MODEL_NAME and s.ATTRIBUTE_NAME=:COLUMN_NAME\n"
            + ") order by frequency desc, feature_name\n", query.toString());
        assertEquals(Map.of("OWNER_NAME", "DMUSER", "MODEL_NAME", "SVM", "COLUMN_NAME", "DOC"),
                     RecordedBinds.of(query::setParameters));
        // These rows are not reordered by the query's ORDER BY, so the mapper's output follows row
        // order.
        try (Connection c = MANAGER.getConnection(); ResultSet rs = c.createStatement().executeQuery(ROWS)) {
            assertEquals(List.of("DOC:oracle:Word:12", "DOC:data mining:Theme:7", "NOTE:mine:Word:3",
                                 "NOTE:x:Unknown:1"),
                         query.getMapper().mapAll(rs).stream().map(TextFeature::toString).collect(Collectors.toList()));
        }
        // Thesauri of both owners are listed by name, DEFAULT before MINE.
        Example.runScript(MANAGER, "INSERT INTO CTXSYS.CTX_THESAURI VALUES ('CTXSYS', 'DEFAULT'), ('DMUSER', 'MINE');");
        assertEquals(List.of("DEFAULT", "MINE"),
                     new SqlDataAccessObject(MANAGER).readItems(new GetAvailableThesaurusQuery(V122)));
    }

    @Test
    void tokensOfManyAttributesReadTheTokenTypeByVersion() throws Exception {
        // Two attributes give two UNION ALL blocks, whose bind names carry the index 0 or 1.
        List<TextAttribute> attributes = List.of(new TextAttribute("SVM", "DOC"), new TextAttribute("NMF", "NOTE"));
        // A format template: %1$s is the TYPE expression, %2$d the block index in bind names, %3$s
        // the view, and %4$s an extra condition.
        String block = "SELECT ATTRIBUTE_NAME, FEATURE_NAME, FREQUENCY, TYPE\nFROM (\n"
            + "  SELECT TOKENS.ATTRIBUTE_NAME, FEATURE_NAME, FREQUENCY, %1$s TYPE\n"
            + "  FROM TABLE(ODM_UTIL.SYS_DM_TEXT_DF(:MODEL_NAME%2$d, :ATTRIBUTE_NAME%2$d)) TOKENS,\n"
            + "       (SELECT * FROM %3$s\n       WHERE MODEL_NAME = :MODEL_NAME%2$d AND ATTRIBUTE_NAME = :ATTRIBUTE_NAME%2$d%4$s)\n)";
        // In 12.2 the query reads the token type with REGEXP_REPLACE from USER_MINING_MODEL_XFORMS
        // and skips null specs. In 11.2 it applies SUBSTR to USER_MINING_MODEL_ATTRIBUTES.
        String xform = "REGEXP_REPLACE(ATTRIBUTE_SPEC, '.*\\((TOKEN_TYPE|token_type):(.+)?\\)', '\\2')";
        String spec = "SUBSTR(ATTRIBUTE_SPEC, INSTR(ATTRIBUTE_SPEC,'TOKEN_TYPE:',-1,1)+LENGTH('TOKEN_TYPE:'), 10)";
        // A single ORDER BY follows the last block and sorts the whole union.
        String order = "\nORDER BY FREQUENCY DESC, FEATURE_NAME";
        String notNull = " AND ATTRIBUTE_SPEC IS NOT NULL";
        GetTextAttributesFeaturesQuery v122 = new GetTextAttributesFeaturesQuery(V122, attributes);
        assertEquals(String.format(block, xform, 0, "USER_MINING_MODEL_XFORMS", notNull) + "\nUNION ALL\n"
                     + String.format(block, xform, 1, "USER_MINING_MODEL_XFORMS", notNull) + order, v122.toString());
        assertEquals(String.format(block, spec, 0, "USER_MINING_MODEL_ATTRIBUTES", "") + "\nUNION ALL\n"
                     + String.format(block, spec, 1, "USER_MINING_MODEL_ATTRIBUTES", "") + order,
                     new GetTextAttributesFeaturesQuery(DbVersions.V11_2_0_4.get(), attributes).toString());
        // The model and attribute binds are set once per block index, with no owner bind.
        assertEquals(Map.of("MODEL_NAME0", "SVM", "ATTRIBUTE_NAME0", "DOC", "MODEL_NAME1", "NMF",
                            "ATTRIBUTE_NAME1", "NOTE"), RecordedBinds.of(v122::setParameters));
    }
}
