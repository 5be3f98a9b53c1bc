/*
 * Answers the recommended-pages request of the fragment it was made for, adding a header row plus
 * the results to that fragment's adapter and showing the ptr_layout view.
 */
package com.torlanix.category;

import android.view.View;

import com.torlanix.AppResources;
import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.category.newcategory.SalePageCategoryAdapter;
import com.torlanix.data.model.layout.RecommendSalePageListReturnCode;
import com.torlanix.data.model.salepage.SalePageShort;

import java.util.ArrayList;

/**
 * Lists the recommended sale pages under a heading, below the empty view of a search that found
 * nothing.
 */
class RecommendSalePageObserver extends ApiSubscriber<RecommendSalePageListReturnCode> {

    private final SearchResultFragment fragment;

    RecommendSalePageObserver(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(RecommendSalePageListReturnCode result) {
        // Nothing is added when the answer is empty or the fragment's view is already gone, since
        // the rows and the layout lookup need that view.
        if (result.Data == null || result.Data.isEmpty() || fragment.getView() == null) {
            return;
        }
        ArrayList<SalePageShort> data = new ArrayList<>();
        // The head item goes first; the header flags on the list and its decoration are set for
        // this first row.
        data.add(new SalePageCategoryAdapter.HeadSalePageShort());
        data.addAll(result.Data);
        fragment.recyclerView.setHasHeaderPicture(true);
        fragment.itemDecoration.hasHeader = true;
        fragment.adapter.addData(data);
        fragment.getView().findViewById(AppResources.id.ptr_layout).setVisibility(View.VISIBLE);
    }
}
