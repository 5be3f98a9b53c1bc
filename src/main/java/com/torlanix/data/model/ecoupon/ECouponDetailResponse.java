/*
 * Pairs one e-coupon with the API's return code and message; nothing in this class sets the
 * fields, which start null.
 */
package com.torlanix.data.model.ecoupon;

/**
 * Response with one e-coupon.
 */
public class ECouponDetailResponse {
    private String ReturnCode;
    private String Message;
    private ECouponDetail Data;

    public String getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public ECouponDetail getData() {
        return Data;
    }
}
