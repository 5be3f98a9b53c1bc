package com.torlanix.module.promotion.ui.basket;

/**
 * Told of a sale page picked for the basket, before it is added.
 */
public interface BasketItemListener {
    void onSalePageSelected(long salePageId);
}
