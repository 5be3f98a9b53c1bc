package com.torlanix.category;

import android.view.View;

/**
 * Opens the filter dropdown, or closes it when it is open; the order dropdown closes.
 */
class FilterButtonClickListener implements View.OnClickListener {

    private final SearchResultFragment fragment;

    FilterButtonClickListener(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.orderDropdown.collapse(null);
        if (fragment.filterDropdown.isExpanded()) {
            fragment.filterDropdown.collapse(null);
        } else {
            fragment.filterDropdown.expand(null);
        }
    }
}
