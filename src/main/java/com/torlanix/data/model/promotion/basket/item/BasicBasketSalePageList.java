/*
 * One SKU line of the promotion basket, filled through setters and read back through getters.
 * SalePageId, SaleProductSKUId, Qty and Price match the fields that CalculateBasketSalePageList
 * keeps for the calculation. The image URL, SKU property and title only feed the display.
 */
package com.torlanix.data.model.promotion.basket.item;

/**
 * One sale page SKU in the promotion basket, with what the basket shows of it.
 */
public class BasicBasketSalePageList {
    /**
     * Ids are long here, while PromoteSalePageList holds SalePageId as an int.
     */
    private long SalePageId;
    private long SaleProductSKUId;
    /**
     * Qty has no bounds check, so a zero or negative quantity is stored as given.
     */
    private int Qty;
    private double Price;
    private String SalePageImageUrl;
    private String SkuProperty;
    private String Title;

    public long getSalePageId() {
        return SalePageId;
    }

    public void setSalePageId(long salePageId) {
        SalePageId = salePageId;
    }

    public long getSaleProductSKUId() {
        return SaleProductSKUId;
    }

    public void setSaleProductSKUId(long saleProductSKUId) {
        SaleProductSKUId = saleProductSKUId;
    }

    public int getQty() {
        return Qty;
    }

    public void setQty(int qty) {
        Qty = qty;
    }

    /**
     * Price is a double, not a BigDecimal as in the sale page models, so sums of it can pick up
     * binary rounding.
     */
    public void setPrice(double price) {
        Price = price;
    }

    public void setSalePageImageUrl(String salePageImageUrl) {
        SalePageImageUrl = salePageImageUrl;
    }

    public void setSkuProperty(String skuProperty) {
        SkuProperty = skuProperty;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public double getPrice() {
        return Price;
    }

    public String getSalePageImageUrl() {
        return SalePageImageUrl;
    }

    public String getSkuProperty() {
        return SkuProperty;
    }

    public String getTitle() {
        return Title;
    }
}
