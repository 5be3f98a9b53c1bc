package com.torlanix.category;

import android.view.View;

/**
 * Opens the order dropdown, or closes it when it is open; the filter dropdown closes.
 */
class OrderButtonClickListener implements View.OnClickListener {

    private final SearchResultFragment fragment;

    OrderButtonClickListener(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.filterDropdown.collapse(null);
        if (fragment.orderDropdown.isExpanded()) {
            fragment.orderDropdown.collapse(null);
        } else {
            fragment.orderDropdown.expand(null);
        }
    }
}
