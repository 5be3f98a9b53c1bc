package com.torlanix.module.coupon;

import android.app.Application;

/**
 * Coupon module, loaded by the application by class name.
 */
public class CouponModule implements com.torlanix.base.modules.coupon.CouponModule {

    @Override
    public final void init(Application application) {
        // The coupon module keeps no state of its own; its screens load the coupons when shown.
    }

    @Override
    public final String getCouponListFragmentClassName() {
        return "com.torlanix.ecoupon.ECouponListFragment";
    }
}
