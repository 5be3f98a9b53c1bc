/*
 * Turns one server page of promotions into list rows, one PromotionListItem for each entry,
 * keeping their order.
 */
package com.torlanix.module.promotion.ui.list;

import com.torlanix.data.model.promotion.discount.PromotionDiscount;
import com.torlanix.data.model.promotion.discount.PromotionList;
import com.torlanix.module.promotion.ui.list.item.PromotionListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of one page of the promotion list, in the order the server gave.
 */
final class PromotionItemList {
    private final List<PromotionListItem> items = new ArrayList<>();

    PromotionItemList(PromotionDiscount promotionDiscount) {
        List<PromotionList> promotions = promotionDiscount.getData().getPromotionList();
        // A null promotion list leaves the rows empty instead of failing.
        if (promotions != null) {
            for (PromotionList promotion : promotions) {
                items.add(new PromotionListItem(promotion));
            }
        }
    }

    /**
     * Returns the held list itself, not a copy.
     */
    List<PromotionListItem> getItems() {
        return items;
    }
}
