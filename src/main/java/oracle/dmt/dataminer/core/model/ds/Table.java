/*
 * Describes a database table by schema and name, with an optional type string, optional synonym
 * target schema and name, and an optional map of columns keyed by string. A table counts as a
 * synonym only when its type equals the localized "SYNONYM_UP" resource text, and that check
 * decides whether the synonym accessors return the stored synonym values or the table's own schema
 * and name. Equality compares these effective values, while the hash code sums hashes of the raw
 * fields.
 */
package oracle.dmt.dataminer.core.model.ds;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import oracle.dmt.dataminer.core.res.CoreCommonLrb;
import oracle.dmt.dataminer.core.utils.ObjectUtils;
import oracle.dmt.dataminer.workflow.xmlschema.AttributeType;
import oracle.dmt.dataminer.workflow.xmlschema.TableType;

public class Table {
    private String schema;

    private String name;

    private String type;

    private String synonymName;

    private String synonymSchema;

    /**
     * May be null, because the TableType constructor never assigns it and the other constructors
     * pass whatever they are given.
     */
    private Map<String, AttributeType> columns;

    public Table() {
        this(null, null);
    }

    public Table(String schema, String name) {
        this(schema, name, null, null);
    }

    public Table(String schema, String name, String type) {
        this(schema, name, type, null);
    }

    public Table(String schema, String name, Map<String, AttributeType> columns) {
        this(schema, name, null, columns);
    }

    public Table(String schema, String name, String type, Map<String, AttributeType> columns) {
        this.schema = schema;
        this.name = name;
        this.type = type;

        this.columns = columns;
    }

    /**
     * Copies only schema and name. The type is set to the synonym marker only when isSynonym()
     * returns Boolean.TRUE, and a null result is treated as not a synonym. The columns and synonym
     * fields stay null.
     */
    public Table(TableType table) {
        this.schema = table.getSchema();
        this.name = table.getName();
        if (null != table.isSynonym() && table.isSynonym()) {
            this.type = CoreCommonLrb.get("SYNONYM_UP");
        }
    }

    public String getSchema() {
        return schema;
    }

    public void setSchema(String schema) {
        this.schema = schema;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Compares the resource text with type, so a null type yields false and needs no separate null
     * check.
     */
    public boolean isSynonym() {
        return CoreCommonLrb.get("SYNONYM_UP").equals(this.type);
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setSynonymName(String synonymName) {
        this.synonymName = synonymName;
    }

    /**
     * For a table that is not a synonym this returns the table's own name, e.g. a plain table
     * "SALES" gives "SALES" even after setSynonymName("X").
     */
    public String getSynonymName() {
        return (isSynonym() ? synonymName : getName());
    }

    public void setSynonymSchema(String synonymSchema) {
        this.synonymSchema = synonymSchema;
    }

    /**
     * Follows the same rule as getSynonymName and falls back to the schema when the table is not a
     * synonym.
     */
    public String getSynonymSchema() {
        return (isSynonym() ? synonymSchema : getSchema());
    }

    /**
     * Joins schema and name with a dot, e.g. "HR" and "EMP" give "HR.EMP". A null part is rendered
     * as the text "null".
     */
    public String getFullName() {
        return getSchema() + "." + getName();
    }

    /**
     * Copies the map's values into a new list in the map's iteration order, so changing the list
     * leaves the map untouched.
     */
    public List<AttributeType> getColumnList() {
        Collection<AttributeType> columnCollect = this.columns.values();
        List<AttributeType> columnList = new ArrayList<>(columnCollect.size());
        columnList.addAll(columnCollect);
        return columnList;
    }

    public Map<String, AttributeType> getColumns() {
        return columns;
    }

    public void setColumns(Map<String, AttributeType> columns) {
        this.columns = columns;
    }

    /**
     * Compares through the getters, so the two synonym parts are compared by their effective
     * values rather than by the stored fields.
     */
    @Override
    public boolean equals(Object o) {
        boolean isEqual = false;
        if (o instanceof Table) {
            Table table = (Table) o;
            isEqual =
                ObjectUtils.areEqual(getSchema(), table.getSchema()) &&
                ObjectUtils.areEqual(getName(), table.getName()) &&
                ObjectUtils.areEqual(getType(), table.getType()) &&
                ObjectUtils.areEqual(getSynonymSchema(), table.getSynonymSchema()) &&
                ObjectUtils.areEqual(getSynonymName(), table.getSynonymName());
        }
        return isEqual;
    }

    @Override
    public int hashCode() {
        return 7 + ObjectUtils.hashCode(schema) + ObjectUtils.hashCode(name) + ObjectUtils.hashCode(type) +
               ObjectUtils.hashCode(synonymSchema) + ObjectUtils.hashCode(synonymName);
    }

    @Override
    public String toString() {
        // Returns an empty string unless both schema and name are set, which avoids the "null"
        // text that getFullName would produce.
        if (getSchema() != null && getName() != null) {
            return getFullName();
        } else {
            return "";
        }
    }
}
