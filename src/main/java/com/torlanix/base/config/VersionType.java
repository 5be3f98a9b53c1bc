package com.torlanix.base.config;

/**
 * Version kinds named by config strings.
 */
public enum VersionType {
    Old("old"),
    New("new");

    private final String value;

    VersionType(String value) {
        this.value = value;
    }

    /**
     * Null when no kind has that name.
     */
    public static VersionType fromString(String value) {
        for (VersionType type : values()) {
            if (type.value.equalsIgnoreCase(value)) {
                return type;
            }
        }
        return null;
    }
}
