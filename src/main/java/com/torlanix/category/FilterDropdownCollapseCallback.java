/*
 * Holds the fragment and a list position until the dropdown reports it is done, then passes both
 * to SearchResultFragment.applyListMode.
 */
package com.torlanix.category;

import com.torlanix.searchview.ui.DropdownLayout;

/**
 * Switches the list mode once the filter dropdown has closed.
 */
class FilterDropdownCollapseCallback implements DropdownLayout.Callback {

    private final SearchResultFragment fragment;
    private final int position;

    FilterDropdownCollapseCallback(SearchResultFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    /**
     * The position is the one captured at construction, not one read when the dropdown closes.
     */
    @Override
    public void onDone() {
        SearchResultFragment.applyListMode(fragment, position);
    }
}
