package com.torlanix.shopapp;

import android.view.View;

import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.data.model.brand.OuterPoint;

/**
 * Shows the brand once its data (and the outer points, if any) are loaded or have failed: the
 * brand view and the O2O banner when the brand data came, then the header animation, whose end
 * binds the tabs.
 */
final class BrandSubscriber extends ApiSubscriber<OuterPoint> {

    private final ShopMainFragment fragment;
    private OuterPoint outerPoint;

    BrandSubscriber(ShopMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(OuterPoint outerPoint) {
        this.outerPoint = outerPoint;
    }

    @Override
    public void onComplete() {
        if (fragment.isViewDestroyed) {
            return;
        }
        if (fragment.customizeBrandData != null) {
            fragment.brandView.setVisibility(View.VISIBLE);
            if (fragment.o2oBannerView != null) {
                fragment.o2oBannerView.bind(fragment.getActivity(), fragment.customizeBrandData, outerPoint);
            }
        }
        fragment.scheduleHeaderAnimation();
    }
}
