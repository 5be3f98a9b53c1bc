package com.torlanix.product.delivery;

import android.view.View;
import android.view.ViewGroup;

import com.torlanix.R;
import com.torlanix.data.model.salepagev2info.SalePageWrapper;
import com.torlanix.product.FirstScreenItem;

/**
 * The first screen's payment and delivery block: a ProductDeliveryView of the sale page.
 */
public final class DeliveryBlock extends FirstScreenItem {
    private final SalePageWrapper wrapper;

    public DeliveryBlock(SalePageWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.viewholder_product_delivery;
    }

    /**
     * The view is made for this sale page each time, so it builds its rows when attached.
     */
    @Override
    public void bind(View view) {
        ViewGroup container = (ViewGroup) view;
        container.removeAllViews();
        ProductDeliveryView deliveryView = new ProductDeliveryView(view.getContext());
        deliveryView.salePageWrapper = wrapper;
        container.addView(deliveryView);
    }
}
