package com.torlanix.ecoupon.helper;

import android.content.Context;

import com.torlanix.base.config.AppConfig;

import app.constants.AppConstants;

/**
 * Whether the shop's coupons and e-coupons are locked: a kind the app's configuration leaves off
 * is locked, and the drawer never marks it.
 */
public class CouponStatus {

    public CouponStatus(Context context) {
    }

    public boolean isEcouponLocked() {
        return !AppConfig.hasECoupon();
    }

    public boolean isCouponLocked() {
        return !AppConstants.COUPON_ENABLED;
    }
}
