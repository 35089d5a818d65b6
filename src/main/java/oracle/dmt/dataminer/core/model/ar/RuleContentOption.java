package oracle.dmt.dataminer.core.model.ar;

import java.util.HashMap;
import java.util.Map;

import oracle.dmt.dataminer.core.model.CoreModelLrb;

/**
 * Choices for how rule content is displayed. toString returns the localized text, not the constant
 * name.
 */
public enum RuleContentOption {

    NAME_SUBNAME_VALUE(CoreModelLrb.get("RC_NAME_SUBNAME_VALUE")),
    SUBNAME_VALUE(CoreModelLrb.get("RC_SUBNAME_VALUE")),
    NAME_SUBNAME(CoreModelLrb.get("RC_NAME_SUBNAME")),
    SUBNAME(CoreModelLrb.get("RC_SUBNAME"));

    /** The translation of a enum. */
    private final String translation;

    /**
     * Constructor that initializes the enum's fields.
     *
     * @param translation
     *         translation of the enum.
     */
    RuleContentOption(String translation) {
        this.translation = translation;

    }

    /** A map that holds the string representation of an enum. */
    private static final Map<String, RuleContentOption> stringToEnum = new HashMap<String, RuleContentOption>();

    static {
        // The map is keyed by the translated text. If two constants had the same text, the later
        // one would win.
        for (RuleContentOption orderEnum : values()) {
            stringToEnum.put(orderEnum.toString(), orderEnum);
        }
    }

    /**
     * Returns an enum for a given string
     *
     * @param orderEnum
     *         a string
     *
     * @return an {@code RuleContentOption} enum.
     */
    public static RuleContentOption fromString(String orderEnum) {
        // Expects display text, not the constant name. Any other string returns null.
        return stringToEnum.get(orderEnum);
    }

    /**
     * Returns a string representation of this enum.
     *
     * @return a string representation of this enum.
     */
    @Override
    public String toString() {
        return translation;
    }
}
