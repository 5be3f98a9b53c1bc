package com.torlanix.module.shoppingcart.ui.checksalepage.reachqty.item;

/**
 * The head of the promotion's sale pages.
 */
public final class ReachQtyTitleItem implements ReachQtyItem {
    public static final int TYPE = 4;

    @Override
    public int getViewType() {
        return TYPE;
    }
}
