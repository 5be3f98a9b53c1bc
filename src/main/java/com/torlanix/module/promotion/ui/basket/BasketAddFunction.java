/*
 * RxJava Function that maps a selected basket sale page entry to an add-to-basket API call for the
 * configured shop. apply first notifies the optional listener with the sale page id, then returns
 * the result of TorlaNixApiClient.addBasketItem, built from the entry's sale page id, SKU id and
 * quantity.
 */
package com.torlanix.module.promotion.ui.basket;

import com.torlanix.base.config.AppConfig;
import com.torlanix.data.model.promotion.basket.item.BasicBasketSalePageList;
import com.torlanix.retrofit.TorlaNixApiClient;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

/**
 * Notifies the listener of the selected sale page and adds the item to the basket.
 */
public final class BasketAddFunction implements Function<BasicBasketSalePageList, Object> {

    final BasketPresenter presenter;

    final BasketItemListener listener;

    public BasketAddFunction(BasketPresenter presenter, BasketItemListener listener) {
        this.presenter = presenter;
        this.listener = listener;
    }

    @Override
    public final Object apply(@NonNull BasicBasketSalePageList item) throws Exception {
        // With a null listener the notification is skipped, but the item is still added.
        if (listener != null) {
            listener.onSalePageSelected(item.getSalePageId());
        }
        return TorlaNixApiClient.addBasketItem(AppConfig.getInstance().getShopId(),
                item.getSalePageId(), item.getSaleProductSKUId(), item.getQty());
    }

}
