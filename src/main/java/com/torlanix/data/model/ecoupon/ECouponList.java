package com.torlanix.data.model.ecoupon;

import java.util.List;

/**
 * Response with e-coupons of the shop or of the member.
 */
public class ECouponList {
    private String ReturnCode;
    private List<ECouponDetail> Data;

    public String getReturnCode() {
        return ReturnCode;
    }

    public List<ECouponDetail> getData() {
        return Data;
    }
}
