package com.torlanix.category;

/**
 * Sort orders of a search result: the key the search API sorts by and the name shown on the
 * order button. DEFAULT is the search's own relevance order.
 */
public enum SearchOrderBy implements OrderOption {
    DEFAULT("Default", "最相關"),
    Newest("Newest", "最新上架"),
    Sales("Sales", "銷售排行"),
    PriceHighToLow("PriceHighToLow", "價格高到低"),
    PriceLowToHigh("PriceLowToHigh", "價格低到高");

    public final String key;
    private final String displayName;

    SearchOrderBy(String key, String displayName) {
        this.key = key;
        this.displayName = displayName;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    /**
     * The order with that key, matched ignoring case (links arrive lowercased), or null.
     */
    public static SearchOrderBy fromKey(String key) {
        for (SearchOrderBy orderBy : values()) {
            if (orderBy.key.equalsIgnoreCase(key)) {
                return orderBy;
            }
        }
        return null;
    }
}
