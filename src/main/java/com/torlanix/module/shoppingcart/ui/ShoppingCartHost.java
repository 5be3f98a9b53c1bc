package com.torlanix.module.shoppingcart.ui;

import com.torlanix.module.shoppingcart.contract.ShoppingCartControl;
import com.torlanix.module.shoppingcart.ui.checksalepage.buyextra.BuyExtraController;
import com.torlanix.module.shoppingcart.ui.checksalepage.buyextra.PurchaseExtraController;
import com.torlanix.shoppingcart.ShoppingCartCallback;

/**
 * The activity of the cart's steps: it loads and recalculates the cart and holds the extra-purchase
 * modules the steps show.
 */
public interface ShoppingCartHost {

    BuyExtraController getBuyExtraController();

    PurchaseExtraController getPurchaseExtraController();

    void loadShoppingCart(ShoppingCartCallback callback);

    /**
     * Sends the cart held by ShoppingCartDataManager to the server to be recalculated; failed hears
     * of a failure.
     */
    void calculateShoppingCart(ShoppingCartCallback callback, ShoppingCartControl failed);

    /**
     * The first step stopped: its requests that still run are dropped.
     */
    void onCheckSalePageStop();
}
