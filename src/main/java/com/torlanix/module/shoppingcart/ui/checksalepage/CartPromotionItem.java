package com.torlanix.module.shoppingcart.ui.checksalepage;

import com.torlanix.cart.ShoppingCartItem;
import com.torlanix.data.model.shoppingcart.v4.SalePagePromotionList;

/**
 * A cart row for a promotion the cart's sale pages take part in: whether the cart reaches it and
 * what it still lacks.
 */
public final class CartPromotionItem implements ShoppingCartItem {
    public static final int TYPE = 10005;

    public final SalePagePromotionList promotion;
    private final int itemSpacing;

    public CartPromotionItem(SalePagePromotionList promotion, int itemSpacing) {
        this.promotion = promotion;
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
