package oracle.dmt.dataminer.workflow.xmlschema;

/**
 * A table, view or synonym used as a data source.
 */
public class TableType {
    private String schema;
    private String name;
    private Boolean synonym;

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
     * Returns whether the table is a synonym; {@code null} when not known.
     */
    public Boolean isSynonym() {
        return synonym;
    }

    public void setSynonym(Boolean synonym) {
        this.synonym = synonym;
    }
}
