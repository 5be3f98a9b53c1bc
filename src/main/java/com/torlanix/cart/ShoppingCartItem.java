package com.torlanix.cart;

/**
 * One row of the cart list; the adapter picks the row's layout by its view type.
 */
public interface ShoppingCartItem {

    int getViewType();

    /**
     * The gap above the row, in pixels; rows without a gap of their own have none.
     */
    default int getItemSpacing() {
        return 0;
    }
}
