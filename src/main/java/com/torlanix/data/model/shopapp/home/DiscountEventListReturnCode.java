package com.torlanix.data.model.shopapp.home;

/**
 * The shop's current discount events: e-coupons and promotions.
 */
public class DiscountEventListReturnCode {

    private String ReturnCode;
    private DiscountEventListData Data;

    public String getReturnCode() {
        return ReturnCode;
    }

    public DiscountEventListData getData() {
        return Data;
    }
}
