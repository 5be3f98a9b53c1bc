package com.torlanix.module.shoppingcart.contract;

import com.torlanix.shoppingcart.ShoppingCartCallback;

/**
 * Loads the cart for the cart screens: as the server holds it, or recalculated from the cart the
 * screens hold.
 */
public interface ShoppingCartDataProvider {

    void loadCart(ShoppingCartCallback callback);

    void fetchCart(ShoppingCartCallback callback, ShoppingCartControl shoppingCartControl);

    void clearRequests();
}
