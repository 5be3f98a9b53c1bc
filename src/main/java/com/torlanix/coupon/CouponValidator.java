package com.torlanix.coupon;

import com.torlanix.data.model.php.PhpCoupon;
import com.torlanix.data.model.php.PhpCouponItem;

import java.util.List;

/**
 * Tells whether a coupon can be taken or used now, and which coupon of a list is the best.
 */
public class CouponValidator {

    /**
     * Usable: enabled, and now within its period.
     */
    public static boolean isUsable(PhpCouponItem item) {
        if (item == null || item.coupon == null || !item.coupon.isEnabled()) {
            return false;
        }
        long now = System.currentTimeMillis();
        PhpCoupon coupon = item.coupon;
        return (coupon.start_time == null || coupon.start_time.getTimeLong() <= now)
                && (coupon.end_time == null || now < coupon.end_time.getTimeLong());
    }

    /**
     * Valid to take: usable, with coupons left.
     */
    public static boolean isValid(PhpCouponItem item) {
        return isUsable(item) && item.coupon.count_limit > item.coupon.usage_limit;
    }

    /**
     * The valid coupon with the largest discount; null when none is valid.
     */
    public PhpCouponItem findBestCoupon(List<PhpCouponItem> items) {
        PhpCouponItem best = null;
        if (items == null) {
            return null;
        }
        for (PhpCouponItem item : items) {
            if (isValid(item) && (best == null || item.coupon.discount_price > best.coupon.discount_price)) {
                best = item;
            }
        }
        return best;
    }
}
