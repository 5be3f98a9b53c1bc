/*
 * Takes the sale page fetched after a grid tap and opens BasketSkuPicker on it, reaching the
 * fragment through listener.subscriber.fragment. The progress shown for the fetch is hidden
 * whether the fetch succeeds or fails.
 */
package com.torlanix.module.promotion.ui.v2;

import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.data.model.salepagev2info.SalePageWrapper;
import com.torlanix.module.promotion.ui.basket.BasketItemListener;
import com.torlanix.module.promotion.ui.basket.BasketSkuPicker;
import com.torlanix.module.promotion.ui.v2.item.BasketSalePageInfo;

/**
 * Opens the SKU picker of the tapped sale page; what is picked goes into the cart and the basket.
 */
final class SalePageClickSubscriber extends ApiSubscriber<SalePageWrapper> {
    final PromoteDetailItemListener listener;
    final int changedItemPosition;
    final BasketSalePageInfo item;

    SalePageClickSubscriber(PromoteDetailItemListener listener, int changedItemPosition, BasketSalePageInfo item) {
        this.listener = listener;
        this.changedItemPosition = changedItemPosition;
        this.item = item;
    }

    @Override
    public void onNext(SalePageWrapper salePageWrapper) {
        final PromoteDetailFragment fragment = listener.subscriber.fragment;
        fragment.hideProgress();
        // Stored on the fragment before the picker opens, so the tapped row's position is on the
        // fragment while the picker is up.
        fragment.changedItemPosition = changedItemPosition;
        BasketSkuPicker.show(fragment.getActivity(), salePageWrapper, new BasketItemListener() {
            @Override
            public void onSalePageSelected(long salePageId) {
                // A pick starts a new wait; this listener only shows progress and does nothing
                // else with salePageId.
                fragment.showProgress();
            }
        });
    }

    @Override
    public void onError(Throwable e) {
        listener.subscriber.fragment.hideProgress();
        super.onError(e);
    }
}
