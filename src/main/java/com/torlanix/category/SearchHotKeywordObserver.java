package com.torlanix.category;

import com.torlanix.base.retrofit.ApiSubscriber;

import java.util.ArrayList;

/**
 * Shows the hot keywords as tags; once answered (or failed), the suggestions count as ready.
 */
class SearchHotKeywordObserver extends ApiSubscriber<ArrayList<String>> {

    private final SearchResultFragment fragment;

    SearchHotKeywordObserver(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(ArrayList<String> keywords) {
        SearchResultFragment.showHotSuggest(fragment, keywords);
    }

    @Override
    public void onComplete() {
        SearchResultFragment.markSuggestReady(fragment, true);
        SearchResultFragment.showListIfReady(fragment);
    }
}
