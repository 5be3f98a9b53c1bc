/*
 * Turns the e-coupon list of an Apollo GraphQL response into ECouponDetail objects, one per entry.
 * A response with no data, or data with no list, maps to an empty list.
 */
package com.torlanix.coupon2

import com.apollographql.apollo.api.Response
import com.torlanix.data.model.ecoupon.ECouponDetail
import com.torlanix.graphql.api.ECouponListQuery
import io.reactivex.functions.Function

/**
 * The e-coupons of the CDN query's answer as the app's e-coupons.
 */
object ECouponCdnMapper : Function<Response<ECouponListQuery.Data>, List<ECouponDetail>> {
    override fun apply(response: Response<ECouponListQuery.Data>): List<ECouponDetail> =
            response.data?.eCouponList()?.map {
                // The constructor arguments are positional: id, name, discount, start, end, type,
                // description.
                ECouponDetail(it.id(), it.name(), it.discountPrice(), it.startDateTime(), it.endDateTime(),
                        it.typeDef(), it.description())
            } ?: emptyList()
}
