package com.torlanix.product.firstscreen.model;

/**
 * A promotion the sale page takes part in, as the first screen lists it.
 */
public final class ProductApplicableActivityDetailModel {
    public final int promotionId;
    public final String title;

    public ProductApplicableActivityDetailModel(int promotionId, String title) {
        this.promotionId = promotionId;
        this.title = title;
    }
}
