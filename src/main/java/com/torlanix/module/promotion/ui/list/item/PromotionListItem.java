/*
 * Holds one promotion from the server as a row of the promotion list, read by the adapter on bind.
 */
package com.torlanix.module.promotion.ui.list.item;

import com.torlanix.data.model.promotion.discount.PromotionList;

/**
 * One row of the promotion list.
 */
public class PromotionListItem {
    public final PromotionList promotion;

    public PromotionListItem(PromotionList promotion) {
        this.promotion = promotion;
    }
}
