package oracle.dmt.dataminer.core.model.fe.common;

/**
 * Represents a source token, its text representation and given weight
 */
public interface Tag {
    /**
     * @return the token from which a textual representation was derived
     */
    String getSource();

    /**
     * @return a textual representation of the token
     */
    String getText();

    /**
     * @return the weight of the token
     */
    double getWeight();

    /**
     * Indicates whether the tag has been discarded for some reason
     * @return true if the tag has been filtered out, false otherwise
     */
    boolean isFiltered();

    /**
     * @param filtered whether the tag is filtered out
     */
    void setFiltered(boolean filtered);
}
