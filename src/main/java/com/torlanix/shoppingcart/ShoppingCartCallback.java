package com.torlanix.shoppingcart;

import com.torlanix.data.model.shoppingcart.v4.ShoppingCartV4;

/**
 * Receives the cart a load or a recalculation brought.
 */
public interface ShoppingCartCallback {

    void onCartLoaded(ShoppingCartV4 shoppingCart);
}
