package com.torlanix.module.shoppingcart.ui.checksalepage;

import com.torlanix.cart.ShoppingCartItem;

/**
 * A cart row that shows one line of text: the cart's head, a notice, the end of the sale pages
 * (10015), the end of the unavailable sale pages (10019) or the way back to shopping.
 */
public final class CartTextItem implements ShoppingCartItem {
    public static final int TYPE_TOP = 10001;
    public static final int TYPE_NOTICE = 10002;
    public static final int TYPE_BOTTOM = 10008;
    public static final int TYPE_SALE_PAGE_END = 10015;
    public static final int TYPE_UNAVAILABLE_END = 10019;

    private final int viewType;
    public final CharSequence text;
    private final int itemSpacing;

    public CartTextItem(int viewType, CharSequence text, int itemSpacing) {
        this.viewType = viewType;
        this.text = text;
        this.itemSpacing = itemSpacing;
    }

    @Override
    public int getViewType() {
        return viewType;
    }

    @Override
    public int getItemSpacing() {
        return itemSpacing;
    }
}
