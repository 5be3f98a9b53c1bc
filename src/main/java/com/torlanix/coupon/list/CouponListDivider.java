package com.torlanix.coupon.list;

/**
 * The line between the regular coupons and the type-4 coupons below them.
 */
final class CouponListDivider {
}
