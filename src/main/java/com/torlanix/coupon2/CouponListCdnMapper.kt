package com.torlanix.coupon2

import com.apollographql.apollo.api.Response
import com.torlanix.data.bean.coupon.CouponItem
import com.torlanix.graphql.api.CouponListQuery
import io.reactivex.functions.Function

/**
 * The coupons of the CDN query's answer as the app's coupons.
 */
object CouponListCdnMapper : Function<Response<CouponListQuery.Data>, List<CouponItem>> {
    override fun apply(response: Response<CouponListQuery.Data>): List<CouponItem> =
            response.data?.couponList()?.map { CouponItem(it.id(), it.title()) } ?: emptyList()
}
