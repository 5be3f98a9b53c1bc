/*
 * Holds two display titles from the calculation, readable only through getters. Either title stays
 * null when the response leaves out its key.
 */
package com.torlanix.data.model.promotion.basket;

/**
 * The discount and condition the basket reaches.
 */
public class BasketData {
    private String PromotionDiscountTitle;
    private String PromotionConditionTitle;

    public String getPromotionDiscountTitle() {
        return PromotionDiscountTitle;
    }

    public String getPromotionConditionTitle() {
        return PromotionConditionTitle;
    }
}
