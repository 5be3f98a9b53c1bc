package com.torlanix.data.model.php;

/**
 * One entry of a coupon list.
 */
public class PhpCouponItem {

    public int id;
    public int couponType;
    public PhpCoupon coupon;
}
