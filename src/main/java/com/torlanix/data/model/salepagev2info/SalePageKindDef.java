package com.torlanix.data.model.salepagev2info;

/**
 * How a sale page is reached: by id (Normal) or by code (Hidden).
 */
public enum SalePageKindDef {
    Normal,
    Hidden,
    Unknown;

    /**
     * The kind with this name; Unknown for null or any other name.
     */
    public static SalePageKindDef from(String name) {
        for (SalePageKindDef kind : values()) {
            if (kind.name().equals(name)) {
                return kind;
            }
        }
        return Unknown;
    }
}
