/*
 * Coupon feature contract: set up with the application, and names its list fragment class.
 */
package com.torlanix.base.modules.coupon;

import android.app.Application;

public interface CouponModule {

    void init(Application application);

    String getCouponListFragmentClassName();
}
