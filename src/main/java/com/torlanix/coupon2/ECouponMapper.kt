package com.torlanix.coupon2

import com.torlanix.data.ApiReturnCode
import com.torlanix.data.model.ecoupon.ECouponDetail
import com.torlanix.data.model.ecoupon.ECouponList
import io.reactivex.functions.Function

/**
 * The e-coupons of the API's answer; none when it reports an error.
 */
object ECouponMapper : Function<ECouponList, List<ECouponDetail>> {
    override fun apply(list: ECouponList): List<ECouponDetail> =
            if (ApiReturnCode.API0001.name == list.returnCode) list.data ?: emptyList() else emptyList()
}
