package com.torlanix.ecoupon.helper;

import android.content.Context;

import com.torlanix.data.model.shopapp.home.ECoupon;

/**
 * Checks on the e-coupons the shop introduction lists.
 */
public final class CouponUtils {

    private CouponUtils() {
    }

    /**
     * A normal e-coupon is one any member can take; others (such as loyalty point coupons) are
     * not offered this way.
     */
    public static boolean isTypeValid(String typeDef) {
        return "Normal".equals(typeDef);
    }

    public static boolean isEcouponValid(Context context, ECoupon eCoupon) {
        return isTypeValid(eCoupon.TypeDef) && eCoupon.CouponTotalCount > 0;
    }
}
