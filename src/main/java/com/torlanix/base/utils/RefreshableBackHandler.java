package com.torlanix.base.utils;

/**
 * A screen opened from the cart that may have changed it: it asks for the cart to be loaded again
 * when the user goes back or the host refreshes.
 */
public interface RefreshableBackHandler {

    /**
     * Called on a back press before the default handling; true when the press was used up.
     */
    boolean onBackPressed();

    void refreshShoppingCart();
}
