package com.torlanix.module.shoppingcart.ui.checksalepage;

import com.torlanix.cart.ShoppingCartItem;
import com.torlanix.module.shoppingcart.ui.checksalepage.loyalty.LoyaltyPointSetting;

/**
 * The cart row to use the member's loyalty points on this order.
 */
public final class LoyaltyPointItem implements ShoppingCartItem {
    public static final int TYPE = 10010;

    public final LoyaltyPointSetting setting;

    public LoyaltyPointItem(LoyaltyPointSetting setting) {
        this.setting = setting;
    }

    @Override
    public int getViewType() {
        return TYPE;
    }
}
