package com.torlanix.share;

import com.torlanix.data.model.salepagev2info.SalePageWrapper;

/**
 * The sale page the product page shares.
 */
public final class ShareHelper {
    public final SalePageWrapper salePageWrapper;

    public ShareHelper(SalePageWrapper salePageWrapper) {
        this.salePageWrapper = salePageWrapper;
    }
}
