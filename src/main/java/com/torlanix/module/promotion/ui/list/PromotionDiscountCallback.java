package com.torlanix.module.promotion.ui.list;

import com.torlanix.data.model.promotion.discount.PromotionDiscount;

/**
 * Receives one page of the promotion list.
 */
interface PromotionDiscountCallback {
    void onResult(PromotionDiscount promotionDiscount);
}
