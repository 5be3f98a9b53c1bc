/*
 * A cart row that carries the shipping area setting. ShippingAreaHolder builds its radio buttons
 * from this setting and writes the user's choice back into it.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage;

import android.content.Context;

import com.torlanix.base.utils.display.DensityUtils;
import com.torlanix.cart.ShoppingCartItem;
import com.torlanix.module.shoppingcart.ui.checksalepage.shipping.ShippingAreaSetting;

/**
 * The cart row to choose the area the order is shipped to.
 */
public final class ShippingAreaItem implements ShoppingCartItem {
    public static final int TYPE = 10009;

    /**
     * Shared with the holder, which reads the areas and the selected id and calls select when the
     * user picks an area.
     */
    public final ShippingAreaSetting setting;
    private final int itemSpacing;

    public ShippingAreaItem(Context context, ShippingAreaSetting setting) {
        this.setting = setting;
        // The spacing is 10dp, converted to pixels once here with the context's display metrics,
        // so it is about 20 px at density 2.
        this.itemSpacing = DensityUtils.dpToPx(10f, context.getResources().getDisplayMetrics());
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
