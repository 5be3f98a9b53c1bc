package com.torlanix.data.model.search;

import com.torlanix.data.model.salepage.SalePageShortBySearch;

import java.util.ArrayList;

/**
 * One page of search results with the total count, the score threshold the server used and the
 * price range of all results.
 */
public class SalePageBySearch {

    public ArrayList<SalePageShortBySearch> SalePageList;
    public int TotalSize;
    public double CurrentScoreThreshold;
    public PriceRange PriceRange;
}
