package com.torlanix.category;

import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.data.model.search.SearchFilterOptions;
import com.torlanix.searchview.ui.SearchFilterLayout;

/**
 * Hands the filter options to the filter dropdown; once answered (or failed), the filter counts as
 * ready.
 */
class SearchFilterOptionObserver extends ApiSubscriber<SearchFilterOptions> {

    private final SearchResultFragment fragment;

    SearchFilterOptionObserver(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(SearchFilterOptions options) {
        ((SearchFilterLayout) fragment.filterDropdown.getContent()).setFilterOptions(options);
    }

    @Override
    public void onComplete() {
        SearchResultFragment.markFilterReady(fragment, true);
        SearchResultFragment.showListIfReady(fragment);
    }
}
