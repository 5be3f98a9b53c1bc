package com.torlanix.sale.link;

import android.view.View;

import com.torlanix.base.config.AppConfig;
import com.torlanix.data.ApiStrings;
import com.torlanix.link.ActivityNavigator;

/**
 * Click handler that opens the delivery-info page for one sale page.
 */
public final class DeliveryInfoBuilder$1 implements View.OnClickListener {
    final DeliveryInfoBuilder this$0;
    final int val$salePageId;

    public DeliveryInfoBuilder$1(final DeliveryInfoBuilder this$0, final int val$salePageId) {
        this.this$0 = this$0;
        this.val$salePageId = val$salePageId;
    }

    @Override
    public final void onClick(final View v) {
        AppConfig.getInstance();
        // The URL is built from the fixed shop id 25894 and the sale page id captured when the
        // handler was created.
        final String url = ApiStrings.buildUrl(25894, this.val$salePageId);
        ActivityNavigator.openUrlFromCart(this.this$0.context, url, true);
    }
}
