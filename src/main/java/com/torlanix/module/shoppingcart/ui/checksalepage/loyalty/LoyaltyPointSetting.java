/*
 * Exposes the cart's loyalty points and passes the member's choice to use them straight to the
 * listener. It stores no choice of its own, so whatever the choice changes is up to the listener.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.loyalty;

import com.torlanix.data.model.shoppingcart.v4.LoyaltyPoint;
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartData;

/**
 * The member's loyalty points on this cart and whether the order uses them.
 */
public final class LoyaltyPointSetting {

    public interface OnLoyaltyPointChangedListener {
        void onLoyaltyPointChanged(boolean shouldUseLoyaltyPoint);
    }

    private final ShoppingCartData data;
    private final OnLoyaltyPointChangedListener listener;

    public LoyaltyPointSetting(ShoppingCartData data, OnLoyaltyPointChangedListener listener) {
        this.data = data;
        this.listener = listener;
    }

    /**
     * Read from the cart data on each call, so it shows whatever that data holds now.
     */
    public LoyaltyPoint getLoyaltyPoint() {
        return data.getLoyaltyPoint();
    }

    public void setUseLoyaltyPoint(boolean useLoyaltyPoint) {
        listener.onLoyaltyPointChanged(useLoyaltyPoint);
    }
}
