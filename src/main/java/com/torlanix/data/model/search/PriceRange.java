package com.torlanix.data.model.search;

/**
 * The price range of a search result.
 */
public class PriceRange {
    public double Min;
    public double Max;
}
