package com.torlanix.module.shoppingcart.ui.checksalepage.reachqty;

import com.torlanix.data.model.salepage.SalePageShort;
import com.torlanix.module.shoppingcart.ui.checksalepage.reachqty.item.ReachQtyItem;

/**
 * A sale page of the promotion, half the width of the page.
 */
public final class SalePageItem implements ReachQtyItem {
    public static final int TYPE = 5;

    public final SalePageShort salePage;

    public SalePageItem(SalePageShort salePage) {
        this.salePage = salePage;
    }

    @Override
    public int getViewType() {
        return TYPE;
    }
}
