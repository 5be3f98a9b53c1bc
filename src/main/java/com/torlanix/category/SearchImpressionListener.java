/*
 * Passes each shown search result row to the fragment's page session along with a listener. When
 * the session reports the row, it is sent to the analytics tracker as a sale page impression with
 * the page id as a string, its title and its position.
 */
package com.torlanix.category;

import com.torlanix.analytics.AnalyticsTracker;
import com.torlanix.category.newcategory.SalePageCategoryAdapter;
import com.torlanix.data.model.salepage.SalePageShort;

/**
 * Reports each search result row once, when it is first shown.
 */
class SearchImpressionListener implements SalePageCategoryAdapter.OnItemShownListener {

    private final SearchResultFragment fragment;

    SearchImpressionListener(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onItemShown(SalePageShort salePage, int position) {
        // The position is the adapter position given by the binding adapter, so a count or heading
        // row above the results is counted in it.
        fragment.pageSession.track(salePage, position,
                (com.torlanix.analytics.ImpressionTracker.OnImpressionListener<SalePageShort>) (item, pos) ->
                        AnalyticsTracker.trackSalePageImpression(String.valueOf(item.SalePageId), item.Title, pos, null));
    }
}
