package com.torlanix.data.model.search;

/**
 * One choice of the search filter: the key a search sends and the name shown.
 */
public class SearchFilterItem {
    public String Key;
    public String Name;
}
