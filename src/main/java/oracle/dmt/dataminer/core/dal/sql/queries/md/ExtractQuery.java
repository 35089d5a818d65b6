package oracle.dmt.dataminer.core.dal.sql.queries.md;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.dmt.dataminer.core.dal.sql.queries.ParameterlessQuery;
import oracle.dmt.dataminer.core.model.common.xmlschema.OutputAttributeType;
import oracle.dmt.dataminer.core.utils.StringUtils;
import oracle.dmt.dataminer.workflow.xmlschema.AttributeType;
import oracle.dmt.dataminer.workflow.xmlschema.Attributes;
import oracle.javatools.util.Version;
import oracle.jdbc.OraclePreparedStatement;

/**
 * Base for queries built from a SQL template with {$...} placeholders. Subclasses fill
 * outputColumns in initializeColumns and supply the template in getSQLTemplate.
 */
public abstract class ExtractQuery extends ParameterlessQuery<Object, OraclePreparedStatement> {

    protected static final String VARCHAR2 = "VARCHAR2";
    protected static final String NUMBER = "NUMBER";

    static final String MODEL_SCHEMA = "MODEL_SCHEMA";
    static final String MODEL_NAME = "MODEL_NAME";
    static final String PARTITION_NAME = "PARTITION_NAME";
    static final String PREDICTION = "PREDICTION";
    static final String RECORD_COUNT = "RECORD_COUNT";
    static final String CONFIDENCE = "CONFIDENCE";
    static final String SUPPORT = "SUPPORT";
    protected static final String ATTRIBUTE_NAME = "ATTRIBUTE_NAME";
    static final String ATTRIBUTE_SUBNAME = "ATTRIBUTE_SUBNAME";
    protected static final String TABLE_NAME = "TABLE_NAME";
    static final String ID = "ID";
    static final String VALUE = "VALUE";
    static final String OPERATOR = "OPERATOR";
    static final String CATEGORICAL_VAL = "CATEGORICAL_VAL";
    static final String CLASS = "CLASS";
    static final String ATTRIBUTE_VALUE = "ATTRIBUTE_VALUE";
    static final String TARGET_ATTRIBUTE_VALUE = "TARGET_ATTRIBUTE_VALUE";
    static final String COEFFICIENT = "COEFFICIENT";
    static final String CLOB = "CLOB";
    static final String CHAR = "CHAR";
    static final String XMLTYPE = "XMLTYPE";
    static final String BINARY_DOUBLE = "BINARY_DOUBLE";
    static final String CLUSTER_ID = "CLUSTER_ID";
    static final String CLUSTER_NAME = "CLUSTER_NAME";
    static final String FEATURE_ID = "FEATURE_ID";
    static final String MATRIX_TYPE = "MATRIX_TYPE";
    static final String PROJECTION = "PROJECTION";
    static final String VARIANCE = "VARIANCE";
    static final String CASE_ID = "CASE_ID";
    static final String TARGET_VALUE = "TARGET_VALUE";
    static final String HAT = "HAT";
    static final String ATTRIBUTE_STR_VALUE = "ATTRIBUTE_STR_VALUE";
    static final String ATTRIBUTE_NUM_VALUE = "ATTRIBUTE_NUM_VALUE";
    static final String PROFILE_ID = "PROFILE_ID";
    static final String FULL_SIMPLE_RULE = "FULL_SIMPLE_RULE";
    static final String COMPONENT_ID = "COMPONENT_ID";
    static final String ITEM_NAME = "ITEM_NAME";
    static final String ITEM_VALUE = "ITEM_VALUE";
    static final String ITEMSET_ID = "ITEMSET_ID";
    static final String NUMBER_OF_ITEMS = "NUMBER_OF_ITEMS";
    static final String REVCONFIDENCE = "REVCONFIDENCE";
    static final String ANTECEDENT_ITEMS = "ANTECEDENT_ITEMS";
    static final String CONSEQUENT_ITEMS = "CONSEQUENT_ITEMS";
    static final String LIFT = "LIFT";
    static final String LENGTH = "LENGTH";
    static final String ANTECEDENT_SUPPORT = "ANTECEDENT_SUPPORT";
    static final String CONSEQUENT_SUPPORT = "CONSEQUENT_SUPPORT";

    /**
     * While this is null, getOutputColumnList returns an empty list even if outputColumns is set.
     */
    protected Enum outputType;
    /**
     * Rows of {name, SQL type}. generateCollection reads only [0] and [1], so every row needs at
     * least two elements.
     */
    protected String[][] outputColumns;
    protected StringBuilder _builder;
    /**
     * Per-instance map. Repeated puts for the same key keep only the last value.
     */
    protected Map<String, String> _replacements = new HashMap<String, String>();

    public ExtractQuery(Version dbVersion) {
        super(dbVersion, null);
    }

    protected abstract String getSQLTemplate();

    /**
     * Converts a List<OutputAttributeType> to a Attributes JAXB object
     *
     * @param output The List<OutputAttributeType> used for the conversion.
     * @return Attributes JAXB object
     */
    protected Attributes convertOutputColumnList(List<OutputAttributeType> output) {
        // Relies on getAttribute returning the live list held by attributes, so the adds below
        // land in the returned object. Input order is kept, and an empty input gives an empty
        // Attributes.
        Attributes attributes = new Attributes();
        List<AttributeType> attributeList = attributes.getAttribute();

        for (OutputAttributeType attribute : output) {
            attributeList.add(attribute.getAttributeType());
        }

        return attributes;
    }

    /**
     * Applies a replacement map to the column list, where each selected
     * column name is mapped to itself.
     *
     * @return String The column list after the replacements are applied.
     */
    protected String addColumnAlias(String columnList, List<OutputAttributeType> selectedColumns) {
        // Identity mapping, so duplicate names in selectedColumns collapse into one entry.
        Map<String, String> replacements = new HashMap<String, String>();
        selectedColumns.forEach((outputAttr) -> {
            replacements.put(outputAttr.getName(), outputAttr.getName());
        });

        return StringUtils.getReplacedString(columnList, replacements);
    }

    /**
     * Registers each selected column name, mapped to itself, in the
     * replacements map.
     */
    protected void addColumnAliasReplacements(List<OutputAttributeType> selectedColumns) {
        selectedColumns.forEach((outputAttr) -> {
            _replacements.put(outputAttr.getName(), outputAttr.getName());
        });
    }

    /**
     * Retrieves the Alias Name from the Attribute list passed in
     * If the alias is empty or null, then returns the attribute name
     *
     * @param outputAttr The OutputAttributeType containing the attribute name
     * @param attributes The Attribute list with the column property
     * @return The alias name if it isn't null; otherwise returns name
     */
    protected String getAliasName(OutputAttributeType outputAttr, List<AttributeType> attributes) {
        // Falls back to the attribute's own name. Only the first entry with an equal name is
        // consulted, and later duplicates are ignored. For example, for "AGE", an alias "A1" gives
        // "A1", while a null or "" alias gives "AGE".
        String colName = outputAttr.getName();

        for (AttributeType attribute : attributes) {
            if (outputAttr.getName().equals(attribute.getName())) {
                if (attribute.getAlias() != null && attribute.getAlias().length() > 0) {
                    colName = attribute.getAlias();
                }
                break;
            }
        }

        return colName;
    }

    /**
     * Verifies if <code>selectedColumns</code> contains the specified
     * <code>column</code>
     *
     * @param column
     * @param selectedColumns
     * @return boolean True if the column is in selectedColumns
     */
    protected boolean containsColumn(AttributeType column,
                                     List<OutputAttributeType> selectedColumns) {
        boolean containsColumn = false;

        for (OutputAttributeType selColumn : selectedColumns) {
            // Name and data type must both match exactly, case-sensitively. A null name or data
            // type on either side throws NullPointerException.
            if (column.getName().compareTo(selColumn.getName()) == 0 &&
                    column.getDataType().compareTo(selColumn.getDataType()) == 0) {
                containsColumn = true;
                break;
            }
        }

        return containsColumn;
    }

    /**
     * Verifies that <code>selectedColumns</code> contains the column(s) in
     * the <code>existingSelectedColumns</code> array
     *
     * @param selectedColumns
     * @param existingSelectedColumns
     * @return boolean True if <code>selectedColumns</code> contains all the
     * column(s) of <code>existingSelectedColumns</code>
     *
     */
    protected boolean validateOutputColumns(List<OutputAttributeType> selectedColumns,
                                            List<AttributeType> existingSelectedColumns) {
        // Starts true, so an empty existingSelectedColumns always validates. The loop stops at the
        // first column not found.
        boolean hasColumn = true;

        for (AttributeType col : existingSelectedColumns) {
            if (!containsColumn(col, selectedColumns)) {
                hasColumn = false;
                break;
            }
        }

        return hasColumn;
    }

    /**
     * Generates a List<OutputAttributeType> based on the Column and DataType
     * indicated in collection param.
     *
     * @param collection A 2D array where each row indicates what is the column
     *                   name (first element of each row) and what is the column's datatype (second element of
     *                   each row)
     * @param builtCols  The return list where each OutputAttributeType corresponds
     *                   to one element in collection
     */
    protected void generateCollection(String[][] collection, List<OutputAttributeType> builtCols) {
        // Appends to builtCols without clearing it, one OutputAttributeType per row, in row order.
        for (int sel = 0; sel < collection.length; sel++) {
            builtCols.add(new OutputAttributeType(collection[sel][0], collection[sel][1]));
        }
    }

    /**
     * Get the list of columns that are output by the set types.
     *
     * The types that are available are defined by each type of
     * ExtractQuery.
     *
     * @return list of output columns
     */
    public List<OutputAttributeType> getOutputColumnList() {
        // A new list on every call, so callers may modify it.
        List<OutputAttributeType> outputColumns = new ArrayList<OutputAttributeType>();
        if (this.outputType == null) {
            return outputColumns;
        }

        // When outputType is set, initializeColumns must already have assigned outputColumns,
        // since a null array throws here.
        generateCollection(this.outputColumns, outputColumns);

        return outputColumns;
    }

    /**
     * Must assign outputColumns, and may branch on dbVersion.
     */
    abstract protected void initializeColumns();
}
