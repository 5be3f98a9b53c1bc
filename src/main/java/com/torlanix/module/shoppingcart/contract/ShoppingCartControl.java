package com.torlanix.module.shoppingcart.contract;

/**
 * Hears that a cart request failed.
 */
public interface ShoppingCartControl {

    void onLoadFailed();
}
