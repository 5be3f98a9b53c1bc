package com.torlanix.searchview.model;

/**
 * One row of the search page's list and what it shows.
 */
public class SearchItemWrapper<T> {

    private final int viewType;
    private final T data;

    public SearchItemWrapper(int viewType, T data) {
        this.viewType = viewType;
        this.data = data;
    }

    public int getViewType() {
        return viewType;
    }

    public T getData() {
        return data;
    }
}
