package oracle.dmt.dataminer.workflow.xmlschema;

/**
 * The status of an attribute.
 */
public enum AttributeStatus {
    VALID("VALID");

    private final String value;

    private AttributeStatus(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }

    /**
     * Returns the status whose value is the given one.
     *
     * @throws IllegalArgumentException if no status has this value
     */
    public static AttributeStatus fromValue(String value) {
        for (AttributeStatus status : values()) {
            if (status.value.equals(value)) {
                return status;
            }
        }
        throw new IllegalArgumentException(value);
    }
}
