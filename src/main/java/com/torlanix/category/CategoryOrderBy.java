package com.torlanix.category;

/**
 * Sort orders of a category's sale page list: the key the API sorts by, the one-letter code a
 * layout template's target property carries, and the name shown on the order button.
 */
public enum CategoryOrderBy implements OrderOption {
    Curator("Curator", "C", "推薦排序"),
    Newest("Newest", "N", "最新上架"),
    Sales("Sales", "S", "銷售排行"),
    PriceHighToLow("PriceHighToLow", "H", "價格高到低"),
    PriceLowToHigh("PriceLowToHigh", "L", "價格低到高");

    public final String sortKey;
    private final String code;
    private final String displayName;

    CategoryOrderBy(String sortKey, String code, String displayName) {
        this.sortKey = sortKey;
        this.code = code;
        this.displayName = displayName;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    /**
     * The order with that sort key, matched ignoring case (links arrive lowercased), or null.
     */
    public static CategoryOrderBy fromSortKey(String sortKey) {
        for (CategoryOrderBy orderBy : values()) {
            if (orderBy.sortKey.equalsIgnoreCase(sortKey)) {
                return orderBy;
            }
        }
        return null;
    }

    /**
     * The order with that one-letter code, matched ignoring case, or null.
     */
    public static CategoryOrderBy fromCode(String code) {
        for (CategoryOrderBy orderBy : values()) {
            if (orderBy.code.equalsIgnoreCase(code)) {
                return orderBy;
            }
        }
        return null;
    }
}
