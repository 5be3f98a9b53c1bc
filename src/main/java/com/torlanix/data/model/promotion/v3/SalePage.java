/*
 * Describes one sale page of a promotion-engine promotion, read-only. Prices are BigDecimal and
 * may be null. SellingQty and BrandId are ints that default to 0.
 */
package com.torlanix.data.model.promotion.v3;

import java.math.BigDecimal;

/**
 * A sale page of a promotion-engine promotion.
 */
public class SalePage {
    /**
     * SalePageId is long, but the PromotionEngineCalculateSalePage constructor takes it as Int
     * before widening it. Passing this value there needs a narrowing cast.
     */
    private long SalePageId;
    private String Title;
    private String PicUrl;
    private BigDecimal Price;
    private BigDecimal SuggestPrice;
    private int SellingQty;
    private int BrandId;

    public long getSalePageId() {
        return SalePageId;
    }

    public String getTitle() {
        return Title;
    }

    public String getPicUrl() {
        return PicUrl;
    }

    public BigDecimal getPrice() {
        return Price;
    }

    public BigDecimal getSuggestPrice() {
        return SuggestPrice;
    }

    public int getSellingQty() {
        return SellingQty;
    }

    public int getBrandId() {
        return BrandId;
    }
}
