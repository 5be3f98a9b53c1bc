package com.torlanix.data.type;

/**
 * How a category or search list lays out its sale pages. The order of BIG, SMALL and LIST is the
 * order of the layout buttons, which are picked by ordinal.
 */
public enum CategoryListMode {
    BIG("Big", "B"),
    SMALL("Small", "S"),
    LIST("List", "L"),
    DEFAULT(null, null);

    private final String value;
    private final String code;

    CategoryListMode(String value, String code) {
        this.value = value;
        this.code = code;
    }

    /**
     * The mode named by a category's layout value, or null when none matches.
     */
    public static CategoryListMode fromValue(String value) {
        for (CategoryListMode mode : values()) {
            if (mode.value != null && mode.value.equalsIgnoreCase(value)) {
                return mode;
            }
        }
        return null;
    }

    /**
     * The mode named by its one-letter code, or null when none matches. Links arrive lowercased,
     * so the letter is matched ignoring case.
     */
    public static CategoryListMode fromCode(String code) {
        for (CategoryListMode mode : values()) {
            if (mode.code != null && mode.code.equalsIgnoreCase(code)) {
                return mode;
            }
        }
        return null;
    }
}
