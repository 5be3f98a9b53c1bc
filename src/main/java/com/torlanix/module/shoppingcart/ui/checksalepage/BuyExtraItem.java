package com.torlanix.module.shoppingcart.ui.checksalepage;

import android.app.Activity;

import com.torlanix.base.utils.display.DensityUtils;
import com.torlanix.cart.ShoppingCartItem;

/**
 * The cart row of the buy-extra module; its sale pages come from the host's BuyExtraController.
 */
public final class BuyExtraItem implements ShoppingCartItem {
    public static final int TYPE = 10011;

    private final int itemSpacing;

    public BuyExtraItem(Activity activity) {
        this.itemSpacing = DensityUtils.dpToPx(10f, activity.getResources().getDisplayMetrics());
    }

    @Override
    public int getViewType() {
        return TYPE;
    }

    @Override
    public int getItemSpacing() {
        return itemSpacing;
    }
}
