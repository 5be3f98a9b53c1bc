package com.torlanix.module.shoppingcart.ui.checksalepage;

import android.app.Activity;

import com.torlanix.base.utils.display.DensityUtils;
import com.torlanix.cart.ShoppingCartItem;

/**
 * The cart row of the purchase-extra module; its sale pages come from the host's
 * PurchaseExtraController.
 */
public final class PurchaseExtraItem implements ShoppingCartItem {
    public static final int TYPE = 10012;

    private final int itemSpacing;

    public PurchaseExtraItem(Activity activity) {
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
