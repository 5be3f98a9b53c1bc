/*
 * A cart row carrying the cart data whose totals SummaryHolder shows, plus the spacing its creator
 * chose.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage;

import com.torlanix.cart.ShoppingCartItem;
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartData;

/**
 * The cart's totals: subtotal, discounts, shipping fee and what is paid.
 */
public final class CartSummaryItem implements ShoppingCartItem {
    /**
     * ShoppingCartAdapter maps this type to the summary layout and SummaryHolder.
     */
    public static final int TYPE = 10006;

    public final ShoppingCartData data;
    /**
     * Given by the creator, unlike the fixed 10dp of the area row.
     */
    private final int itemSpacing;

    public CartSummaryItem(ShoppingCartData data, int itemSpacing) {
        this.data = data;
        this.itemSpacing = itemSpacing;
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
