package com.torlanix.data.model.promotion.v2;

/**
 * Response with one page of a promotion's sale pages.
 */
public class PromotionV2SalePages {
    private String ReturnCode;
    private String Message;
    private PromotionV2SalePagesData Data;

    public String getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public PromotionV2SalePagesData getData() {
        return Data;
    }
}
