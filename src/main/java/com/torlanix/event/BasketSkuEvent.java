package com.torlanix.event;

/**
 * Posted when a SKU picked on a promotion page is in the cart, so the page adds it to its
 * basket.
 */
public class BasketSkuEvent {
    private final int skuId;
    private final int qty;
    private final double price;
    private final String skuPropertyName;
    private final String title;

    public BasketSkuEvent(int skuId, int qty, double price, String skuPropertyName, String title) {
        this.skuId = skuId;
        this.qty = qty;
        this.price = price;
        this.skuPropertyName = skuPropertyName;
        this.title = title;
    }

    public int getSkuId() {
        return skuId;
    }

    public int getQty() {
        return qty;
    }

    public double getPrice() {
        return price;
    }

    public String getSkuPropertyName() {
        return skuPropertyName;
    }

    public String getTitle() {
        return title;
    }
}
