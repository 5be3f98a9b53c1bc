/*
 * Fetches the shop's e-coupons and its coupon list for the shop id in AppConfig. The source is
 * either a CDN GraphQL query or a direct API call, chosen once per instance. Each branch maps the
 * raw response on the computation scheduler and then delivers on the Android main thread, so
 * subscribers can touch views in onNext.
 */
package com.torlanix.coupon2

import com.torlanix.base.config.AppConfig
import com.torlanix.data.bean.coupon.CouponItem
import com.torlanix.data.model.ecoupon.ECouponDetail
import com.torlanix.graphql.api.CouponListQuery
import com.torlanix.graphql.api.ECouponListQuery
import com.torlanix.retrofit.TorlaNixApiClient
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CouponRepository(private val useCdn: Boolean) {

    fun getECoupons(): Flowable<List<ECouponDetail>> {
        // useCdn is fixed at construction, so every call on one repository uses the same source,
        // and each source has its own mapper.
        return if (useCdn) {
            TorlaNixApiClient.queryCdn(
                ECouponListQuery.builder()
                    .shopId(AppConfig.getInstance().shopId)
                    .build()
            )
                .observeOn(Schedulers.computation())
                .map(ECouponCdnMapper)
                .observeOn(AndroidSchedulers.mainThread())
        } else {
            TorlaNixApiClient.getECouponList(AppConfig.getInstance().shopId)
                .observeOn(Schedulers.computation())
                .map(ECouponMapper)
                .observeOn(AndroidSchedulers.mainThread())
        }
    }

    fun getCouponList(): Flowable<List<CouponItem>> {
        return if (useCdn) {
            // Unlike the e-coupon query, this query also sets type "list".
            TorlaNixApiClient.queryCdn(
                CouponListQuery.builder()
                    .shopId(AppConfig.getInstance().shopId)
                    .type("list")
                    .build()
            )
                .observeOn(Schedulers.computation())
                .map(CouponListCdnMapper)
                .observeOn(AndroidSchedulers.mainThread())
        } else {
            TorlaNixApiClient.getShopCouponList(AppConfig.getInstance().shopId)
                .observeOn(Schedulers.computation())
                .map(CouponListMapper)
                .observeOn(AndroidSchedulers.mainThread())
        }
    }
}
