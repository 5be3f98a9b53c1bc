package com.torlanix.shopbrand;

import android.view.View;

/**
 * Brings a banner in by fading it in.
 */
public class BrandBannerHelper {

    private static final long FADE_MS = 200;

    public void show(View banner) {
        banner.setAlpha(0f);
        banner.setVisibility(View.VISIBLE);
        banner.animate().alpha(1f).setDuration(FADE_MS);
    }
}
