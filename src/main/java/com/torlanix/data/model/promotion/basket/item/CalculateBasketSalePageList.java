package com.torlanix.data.model.promotion.basket.item;

/**
 * One sale page SKU of the basket as the calculation takes it.
 */
public class CalculateBasketSalePageList {
    private long SalePageId;
    private long SaleProductSKUId;
    private int Qty;
    private double Price;
}
