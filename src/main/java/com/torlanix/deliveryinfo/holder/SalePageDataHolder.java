package com.torlanix.deliveryinfo.holder;

import com.torlanix.data.model.salepagev2info.SalePageWrapper;

/**
 * The payment and shipping types of one sale page, as the delivery block lists them.
 */
public final class SalePageDataHolder {
    public final SalePageWrapper salePageWrapper;

    public SalePageDataHolder(SalePageWrapper salePageWrapper) {
        this.salePageWrapper = salePageWrapper;
    }

    public int getPaymentTypeCount() {
        return salePageWrapper.getPayProfileTypeDefList() == null ? 0 : salePageWrapper.getPayProfileTypeDefList().size();
    }

    public int getShippingTypeCount() {
        return salePageWrapper.getShippingTypeList() == null ? 0 : salePageWrapper.getShippingTypeList().size();
    }

    /**
     * The display name of the shipping type at that position.
     */
    public String getShippingTypeName(int position) {
        return salePageWrapper.getShippingTypeList().get(position).Name;
    }
}
