package com.torlanix.discount.filter;

import com.torlanix.data.model.shopapp.home.ECoupon;
import com.torlanix.data.model.shopapp.home.Promotion;

import java.util.List;

/**
 * Picks the discount events worth showing: coupons that still have coupons to give, and every
 * promotion.
 */
public final class DiscountEventFilter {

    /**
     * Adds the events worth showing to validECoupons and validPromotions; true when there is at
     * least one. Null input lists count as empty.
     */
    public static boolean filter(List<ECoupon> validECoupons, List<Promotion> validPromotions,
            List<ECoupon> eCoupons, List<Promotion> promotions) {
        if (eCoupons != null) {
            for (ECoupon eCoupon : eCoupons) {
                if (eCoupon != null && eCoupon.CouponTotalCount > 0) {
                    validECoupons.add(eCoupon);
                }
            }
        }
        if (promotions != null) {
            for (Promotion promotion : promotions) {
                if (promotion != null) {
                    validPromotions.add(promotion);
                }
            }
        }
        return !validECoupons.isEmpty() || !validPromotions.isEmpty();
    }
}
