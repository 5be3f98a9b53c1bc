package com.torlanix.sale.link;

import android.view.View;

import com.torlanix.base.config.AppConfig;
import com.torlanix.data.ApiStrings;
import com.torlanix.link.ActivityNavigator;

/**
 * Click handler that opens the delivery-info page for one sale page.
 */
public final class DeliveryInfoClickListener implements View.OnClickListener {
    final DeliveryInfoBuilder builder;
    final int salePageId;

    public DeliveryInfoClickListener(final DeliveryInfoBuilder builder, final int salePageId) {
        this.builder = builder;
        this.salePageId = salePageId;
    }

    @Override
    public final void onClick(final View v) {
        // The URL is built from the app's shop id and the sale page id captured when the
        // handler was created.
        final String url = ApiStrings.buildUrl(AppConfig.getInstance().getShopId(), this.salePageId);
        ActivityNavigator.openUrlFromCart(this.builder.context, url, true);
    }
}
