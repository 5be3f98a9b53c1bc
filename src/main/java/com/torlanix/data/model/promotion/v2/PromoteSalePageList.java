/*
 * Describes one sale page of a promotion with read-only fields. Price and SuggestPrice are
 * BigDecimal, so decimal amounts stay exact and either can be null when absent.
 */
package com.torlanix.data.model.promotion.v2;

import java.math.BigDecimal;

/**
 * A sale page of a promotion.
 */
public class PromoteSalePageList {
    /**
     * Here SalePageId is an int, unlike the long in the v3 SalePage.
     */
    private int SalePageId;
    private String Title;
    private String SalePageImageUrl;
    private BigDecimal Price;
    private BigDecimal SuggestPrice;

    public int getSalePageId() {
        return SalePageId;
    }

    public String getTitle() {
        return Title;
    }

    public String getSalePageImageUrl() {
        return SalePageImageUrl;
    }

    public BigDecimal getPrice() {
        return Price;
    }

    public BigDecimal getSuggestPrice() {
        return SuggestPrice;
    }
}
