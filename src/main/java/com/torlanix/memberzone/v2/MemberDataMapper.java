package com.torlanix.memberzone.v2;

import com.torlanix.data.GsonProvider;
import com.torlanix.data.model.promotion.discount.PromotionDiscount;

import io.reactivex.functions.Function;

/**
 * Stores the card discount from MemberCardDiscountMapper on the wrapper and the cache, and hands
 * the wrapper on.
 */
final class MemberDataMapper implements Function<Object, Object> {

    final MemberzoneBaseFragment fragment;

    MemberDataMapper(MemberzoneBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object apply(Object o) throws Exception {
        PromotionDiscount discount = (PromotionDiscount) o;

        this.fragment.memberWrapper.memberCardDiscount = discount;
        this.fragment.dataSaver.save("com.torlanix.memberzone.v2.memberzonedatasaver.membercarddiscount",
                GsonProvider.gson.toJson(discount));
        return this.fragment.memberWrapper;
    }
}
