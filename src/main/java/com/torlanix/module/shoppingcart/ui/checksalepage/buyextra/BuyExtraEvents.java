package com.torlanix.module.shoppingcart.ui.checksalepage.buyextra;

/**
 * What the cart's extra-purchase modules tell the cart screen.
 */
public final class BuyExtraEvents {

    private BuyExtraEvents() {
    }

    public interface Listener {
        /**
         * A module put a sale page into the cart: the cart is loaded again.
         */
        void onReloadCart();

        /**
         * The buy-extra module has sale pages to show: its row goes into the list.
         */
        void onBuyExtraInsert();
    }
}
