/*
 * Wraps the discount promotion list response: ReturnCode and Message report the outcome, and Data
 * holds one page with the total count.
 */
package com.torlanix.data.model.promotion.discount;

/**
 * Response listing the shop's discount promotions.
 */
public class PromotionDiscount {
    private String ReturnCode;
    private String Message;
    private PromotionDiscountData Data;

    public String getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public PromotionDiscountData getData() {
        return Data;
    }
}
