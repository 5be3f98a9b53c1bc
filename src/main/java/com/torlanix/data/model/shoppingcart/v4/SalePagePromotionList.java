package com.torlanix.data.model.shoppingcart.v4;

/**
 * A promotion a cart sale page takes part in.
 */
public class SalePagePromotionList {
    private int PromotionId;
    private String Title;
    /** The name of a PromotionTypeDef. */
    private String TypeDef;
    /** Whether the cart reaches the promotion's condition. */
    private boolean IsMatch;
    /** What the cart still lacks, or what it gets. */
    private String Message;
    private double DiscountPrice;

    public int getPromotionId() {
        return PromotionId;
    }

    public String getTitle() {
        return Title;
    }

    public String getTypeDef() {
        return TypeDef;
    }

    public boolean getIsMatch() {
        return IsMatch;
    }

    public String getMessage() {
        return Message;
    }

    public double getDiscountPrice() {
        return DiscountPrice;
    }
}
