package com.torlanix.data.bean.coupon;

/**
 * One coupon of the shop's coupon list.
 */
public class CouponItem {
    private final int id;
    private final String title;

    public CouponItem(int id, String title) {
        this.id = id;
        this.title = title;
    }
}
