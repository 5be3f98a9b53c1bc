/*
 * Ties each home product list to its label string resource and builds a home tracking source named
 * by that label.
 */
package com.torlanix.base.utils.navigation.source;

import android.content.Context;

import com.torlanix.R;
import com.torlanix.base.utils.tracking.source.TrackingSource;

/**
 * Where a tapped product was listed, as reported with the tap.
 */
public enum SalePageSource {
    HomeHotSalePage(R.string.sale_page_source_home_hot_sale),
    HomeRecommendSalePage(R.string.sale_page_source_home_recommend);

    private final int labelResId;

    SalePageSource(int labelResId) {
        this.labelResId = labelResId;
    }

    /**
     * The list id stays empty; only the resolved label names the list.
     */
    public TrackingSource getLabel(Context context) {
        return TrackingSource.Home.build(context, context.getString(labelResId));
    }
}
