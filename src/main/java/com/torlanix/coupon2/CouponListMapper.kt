package com.torlanix.coupon2

import com.torlanix.data.bean.coupon.CouponItem
import com.torlanix.data.model.php.PhpCouponList
import io.reactivex.functions.Function

/**
 * The coupons of the API's coupon list as the app's coupons.
 */
object CouponListMapper : Function<PhpCouponList, List<CouponItem>> {
    override fun apply(list: PhpCouponList): List<CouponItem> =
            list.feed?.map { CouponItem(it.id, it.coupon.title) } ?: emptyList()
}
