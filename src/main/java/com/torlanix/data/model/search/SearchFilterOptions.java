package com.torlanix.data.model.search;

import java.util.ArrayList;

/**
 * The pay types, shipping types and brands that a search's results offer.
 */
public class SearchFilterOptions {
    public ArrayList<SearchFilterItem> PayTypes;
    public ArrayList<SearchFilterItem> ShippingTypes;
    public ArrayList<SearchFilterItem> Brands;
}
