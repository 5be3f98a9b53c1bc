package com.torlanix.data.model.shopapp.home;

import java.util.ArrayList;

/**
 * The e-coupons and promotions of a discount event list.
 */
public class DiscountEventListData {

    private ArrayList<ECoupon> ECouponList;
    private ArrayList<Promotion> PromotionList;

    public ArrayList<ECoupon> getECouponList() {
        return ECouponList;
    }

    public ArrayList<Promotion> getPromotionList() {
        return PromotionList;
    }
}
