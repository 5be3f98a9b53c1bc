package com.torlanix.data.model.shoppingcart.v4;

/**
 * Promotion types, named as the API's type strings. Unknown stands for any other string.
 */
public enum PromotionTypeDef {
    ReachQty,
    TotalPrice,
    TotalQty,
    TotalPriceFreeGift,
    PromotionEngine,
    CrmMemberTierTotalPrice,
    Unknown;

    public static PromotionTypeDef from(String typeDef) {
        for (PromotionTypeDef type : values()) {
            if (type.name().equals(typeDef)) {
                return type;
            }
        }
        return Unknown;
    }
}
