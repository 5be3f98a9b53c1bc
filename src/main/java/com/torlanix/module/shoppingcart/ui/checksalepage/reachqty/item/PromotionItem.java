/*
 * Wraps a promotion's detail as a row of the reach-quantity page. Its view type 3 makes
 * ReachQtyAdapter build a PromotionViewHolder for it.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.reachqty.item;

import com.torlanix.data.model.promotion.PromotionDetail;

/**
 * The promotion: its title and rule.
 */
public final class PromotionItem implements ReachQtyItem {
    public static final int TYPE = 3;

    public final PromotionDetail promotion;

    public PromotionItem(PromotionDetail promotion) {
        this.promotion = promotion;
    }

    @Override
    public int getViewType() {
        return TYPE;
    }
}
