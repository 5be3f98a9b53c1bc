/*
 * Declares three Retrofit GETs against the e-coupon server: a shop-wide list, a member list and
 * one coupon's detail, with the shop id in every path.
 */
package com.torlanix.retrofit.apiservice;

import com.torlanix.data.model.ecoupon.ECouponDetailResponse;
import com.torlanix.data.model.ecoupon.ECouponList;

import io.reactivex.Flowable;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * The e-coupon server (ecouponServer).
 */
public interface ECouponService {

    /**
     * Shares the ECouponList response model with getMemberECouponList.
     */
    @GET("ecoupon/{shopId}/list")
    Flowable<ECouponList> getECouponList(@Path("shopId") int shopId);

    /** The e-coupons of the member the session is for. */
    @GET("ecoupon/{shopId}/member")
    Flowable<ECouponList> getMemberECouponList(@Path("shopId") int shopId);

    /**
     * Both ids go in the path as decimal text, e.g. ecoupon/4/88. The id segment takes the same
     * position as the literal list and member segments above.
     */
    @GET("ecoupon/{shopId}/{eCouponId}")
    Flowable<ECouponDetailResponse> getECouponDetail(@Path("shopId") int shopId, @Path("eCouponId") int eCouponId);
}
