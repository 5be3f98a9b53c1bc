/*
 * Carries the e-coupons as the component's data, with the promotions in a separate field beside
 * them.
 */
package com.torlanix.component.data;

import com.torlanix.data.model.shopapp.home.ECoupon;
import com.torlanix.data.model.shopapp.home.Promotion;

import java.util.ArrayList;

/**
 * The running coupons and promotions the promotion flipper turns through.
 */
public class PromotionFlipperData extends ComponentData<ArrayList<ECoupon>> {

    public final ArrayList<Promotion> promotions;

    public PromotionFlipperData(ArrayList<ECoupon> eCoupons, ArrayList<Promotion> promotions) {
        // The flipper has no shop or label of its own, so the shop id is 0 and the label is empty.
        super(0, "", eCoupons);
        this.promotions = promotions;
    }
}
