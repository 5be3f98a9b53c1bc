package com.torlanix.coupon.list;

import com.torlanix.data.model.php.PhpCouponItem;

/**
 * A coupon row of the coupon list.
 */
final class CouponListItem {
    final PhpCouponItem coupon;

    CouponListItem(PhpCouponItem coupon) {
        this.coupon = coupon;
    }
}
