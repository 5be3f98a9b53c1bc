package com.torlanix.data.model.promotion.discount;

import java.util.List;

/**
 * One page of promotions and the count of all of them.
 */
public class PromotionDiscountData {
    private List<PromotionList> PromotionList;
    private int PromotionCount;

    public List<PromotionList> getPromotionList() {
        return PromotionList;
    }

    public int getPromotionCount() {
        return PromotionCount;
    }
}
