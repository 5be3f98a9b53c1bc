/*
 * Keeps a promotion banner, an action-bar toggle and an optional bottom view in step. attachBanner
 * must run before createActionBarView, since the inflate takes the banner's context. After that,
 * the toggle flips the banner and a touch-down on the container hides a visible banner. showBanner
 * sets the toggle's text from the badge flags, with free gift taking precedence over promotion,
 * then hands the banner to BrandBannerHelper to fade in. release drops all held views.
 */
package com.torlanix.shopbrand;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.base.views.custom.TouchDetectRelativeLayout;
import com.torlanix.ui.SalePagePromoteBanner;

/**
 * The promotion banner under a list's action bar: the action bar's toggle shows and hides it, a
 * touch on the list hides it, and the toggle names the badges the promotions earn.
 */
public class ActionBarHelper {

    public View shopBrandBottom;
    public boolean hasPromotionBadge;
    public boolean hasFreeGiftBadge;
    private SalePagePromoteBanner banner;
    private TextView toggle;

    public void attachBanner(SalePagePromoteBanner banner, TouchDetectRelativeLayout container) {
        this.banner = banner;
        // The listener reads the field on each touch, so after release it does nothing.
        container.setOnTouchDownListener(() -> {
            if (this.banner != null && this.banner.getVisibility() == View.VISIBLE) {
                setBannerVisibility(View.GONE);
            }
        });
    }

    public View createActionBarView(int layoutResId, int toggleId) {
        View view = LayoutInflater.from(banner.getContext()).inflate(layoutResId, null);
        toggle = view.findViewById(toggleId);
        toggle.setOnClickListener(v -> setBannerVisibility(
                banner.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        return view;
    }

    public void setToggleVisibility(int visibility) {
        if (toggle != null) {
            toggle.setVisibility(visibility);
        }
    }

    public void setBannerVisibility(int visibility) {
        if (banner != null) {
            banner.setVisibility(visibility);
        }
        if (shopBrandBottom != null) {
            shopBrandBottom.setVisibility(visibility);
        }
    }

    /**
     * True once the banner and the toggle are both there.
     */
    public boolean canShowBanner() {
        return banner != null && toggle != null;
    }

    /**
     * Call only when canShowBanner() is true, since toggle is used without a null check.
     */
    public void showBanner(BrandBannerHelper brandBannerHelper) {
        if (hasFreeGiftBadge) {
            toggle.setText(R.string.salepage_toggle_free_gift);
        } else if (hasPromotionBadge) {
            toggle.setText(R.string.salepage_toggle_discount);
        } else {
            toggle.setText(R.string.salepage_toggle_promotion);
        }
        brandBannerHelper.show(banner);
    }

    public void release() {
        banner = null;
        toggle = null;
        shopBrandBottom = null;
    }
}
