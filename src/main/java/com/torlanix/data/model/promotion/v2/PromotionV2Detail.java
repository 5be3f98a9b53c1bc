/*
 * Wraps the detail of one promotion: ReturnCode and Message report the outcome, and Data holds the
 * promotion itself.
 */
package com.torlanix.data.model.promotion.v2;

/**
 * Response with the detail of one promotion.
 */
public class PromotionV2Detail {
    private String ReturnCode;
    private String Message;
    private PromotionV2Data Data;

    public String getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public PromotionV2Data getData() {
        return Data;
    }
}
