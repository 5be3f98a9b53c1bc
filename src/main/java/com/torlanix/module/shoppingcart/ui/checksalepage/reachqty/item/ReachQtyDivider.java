package com.torlanix.module.shoppingcart.ui.checksalepage.reachqty.item;

/**
 * The line under the cart's progress.
 */
public final class ReachQtyDivider implements ReachQtyItem {
    public static final int TYPE = 2;

    @Override
    public int getViewType() {
        return TYPE;
    }
}
