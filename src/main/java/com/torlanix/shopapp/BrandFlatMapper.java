package com.torlanix.shopapp;

import android.text.TextUtils;

import com.torlanix.data.model.brand.CustomizeBrandData;
import com.torlanix.data.model.brand.OuterPoint;
import com.torlanix.retrofit.TorlaNixApiClient;

import org.reactivestreams.Publisher;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

/**
 * Keeps the brand data on the home and goes on to the member's outer points, when the brand has
 * an outer point code and the home shows an O2O banner; else there is nothing more to load.
 */
final class BrandFlatMapper implements Function<CustomizeBrandData, Publisher<OuterPoint>> {

    private final ShopMainFragment fragment;

    BrandFlatMapper(ShopMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Publisher<OuterPoint> apply(CustomizeBrandData brandData) {
        fragment.customizeBrandData = brandData;
        fragment.outerPointCode = brandData.OuterPointCode;
        if (TextUtils.isEmpty(brandData.OuterPointCode) || fragment.o2oBannerView == null) {
            return Flowable.empty();
        }
        return TorlaNixApiClient.getOuterPoint(brandData.OuterPointCode);
    }
}
