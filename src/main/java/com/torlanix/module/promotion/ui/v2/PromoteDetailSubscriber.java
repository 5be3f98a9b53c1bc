/*
 * Receives the first sale pages of the promotion and finishes the page's first load. On success it
 * puts the pages after the header rows. In any case it then hands the fragment's rows and a new
 * item listener to the adapter, updates the grid spacing and attaches the adapter.
 */
package com.torlanix.module.promotion.ui.v2;

import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.data.ApiReturnCode;
import com.torlanix.data.model.promotion.v2.PromotionV2SalePages;
import com.torlanix.module.promotion.R;

/**
 * The first page of the promotion's sale pages, after the header rows: both go into the list,
 * and taps on the rows go to a PromoteDetailItemListener.
 */
final class PromoteDetailSubscriber extends ApiSubscriber<PromotionV2SalePages> {
    final PromoteDetailFragment fragment;

    PromoteDetailSubscriber(PromoteDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(PromotionV2SalePages salePages) {
        fragment.hideProgress();
        // A non-success code skips the replacement, but the rows already held are still shown.
        if (ApiReturnCode.API0001.toString().equals(salePages.getReturnCode())) {
            int rankIconCount = fragment.getResources().obtainTypedArray(R.array.rank_icons).length();
            SalePageListSubscriber.replaceSalePages(fragment, salePages, rankIconCount);
        }
        fragment.adapter.items = fragment.items;
        fragment.adapter.listener = new PromoteDetailItemListener(this);
        fragment.updateItemDecoration(fragment.itemDecoration, fragment.items);
        // The adapter is attached only after its items, listener and decoration are set, so its
        // first layout sees them.
        fragment.recyclerView.setAdapter(fragment.adapter);
        fragment.isDetailLoaded = true;
    }

    @Override
    public void onError(Throwable e) {
        // Progress is hidden before the base class handles the error.
        fragment.hideProgress();
        super.onError(e);
    }
}
