/*
 * Receives the basket that BasketPresenter.calculate got from the server or from its cache.
 */
package com.torlanix.module.promotion.ui.basket;

import com.torlanix.data.model.promotion.basket.Basket;

public interface BasketCallback {
    void onCalculated(Basket basket);
}
