package com.torlanix.base.promotion;

import com.torlanix.data.model.shoppingcart.v4.PromotionTypeDef;

/**
 * What a promotion gives, from its type and its condition type: a discount when a total price is
 * reached, a discount when a quantity is reached, or a free gift.
 */
public class PromotionTypes {

    public static boolean isPriceDiscount(String promotionType, String conditionType) {
        return isDiscount(promotionType) && PromotionTypeDef.from(conditionType) == PromotionTypeDef.TotalPrice;
    }

    public static boolean isQuantityDiscount(String promotionType, String conditionType) {
        PromotionTypeDef condition = PromotionTypeDef.from(conditionType);
        return isDiscount(promotionType)
                && (condition == PromotionTypeDef.TotalQty || condition == PromotionTypeDef.ReachQty);
    }

    public static boolean isFreeGift(String promotionType, String conditionType) {
        return PromotionTypeDef.from(conditionType) == PromotionTypeDef.TotalPriceFreeGift;
    }

    private static boolean isDiscount(String promotionType) {
        return promotionType != null && promotionType.startsWith("Discount");
    }
}
