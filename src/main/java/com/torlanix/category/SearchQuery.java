/*
 * Holds one search request as public Params plus a sort order that starts at DEFAULT and is read
 * back only as its API key. Callers fill Params directly or through the setters. The pay and
 * shipping type lists are joined with commas when read, so an empty list gives an empty string.
 */
package com.torlanix.category;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 * What a search asks for: the keyword, the order, the filters (price range, pay types, shipping
 * types, brands) and the page. Pay and shipping types go out comma-separated.
 */
public class SearchQuery {

    public static class Params {
        public int shopId;
        public String keyword;
        public String searchType;
        /**
         * Empty rather than null, so an unset price bound goes out as an empty string.
         */
        public String minPrice = "";
        public String maxPrice = "";
        public final ArrayList<String> payTypes = new ArrayList<>();
        public final ArrayList<String> shippingTypes = new ArrayList<>();
        public final ArrayList<String> brandIds = new ArrayList<>();
        public int startIndex;
        public int pageSize;
        public double scoreThreshold;
        public boolean newSearch;
        public String searchScope;
        public String searchSource;
    }

    public final Params params = new Params();
    private SearchOrderBy orderBy = SearchOrderBy.DEFAULT;

    public boolean hasKeyword() {
        // A keyword of only spaces counts as none, so "  " gives false.
        return params.keyword != null && !params.keyword.trim().isEmpty();
    }

    public void setOrderBy(SearchOrderBy orderBy) {
        this.orderBy = orderBy;
    }

    /**
     * Reads the key with no null check, so setOrderBy must not have been given null.
     */
    public String getOrderByKey() {
        return orderBy.key;
    }

    public void setScoreThreshold(double scoreThreshold) {
        params.scoreThreshold = scoreThreshold;
    }

    public void setNewSearch(boolean newSearch) {
        params.newSearch = newSearch;
    }

    public void setStartIndex(int startIndex) {
        params.startIndex = startIndex;
    }

    public void setPageSize(int pageSize) {
        params.pageSize = pageSize;
    }

    public String getPayTypeQuery() {
        return TextUtils.join(",", params.payTypes);
    }

    public String getShippingTypeQuery() {
        return TextUtils.join(",", params.shippingTypes);
    }
}
