package com.torlanix.module.promotion.ui.v2.item;

import com.torlanix.data.model.promotion.v2.PromoteSalePageList;

/**
 * A sale page of the promotion in the grid: its rank among the best sellers (0 for none) and
 * whether it is in the basket.
 */
public class BasketSalePageInfo extends PromotionItem {
    public final PromoteSalePageList salePage;
    public final int rank;
    public boolean isInBasket;

    public BasketSalePageInfo(PromoteSalePageList salePage, int rank) {
        this.salePage = salePage;
        this.rank = rank;
    }
}
