package com.torlanix.data.model.shoppingcart.v4;

/**
 * The member's loyalty points as the cart can use them.
 */
public class LoyaltyPoint {
    /** The points this order can use. */
    private int UsablePoint;
    /** What the usable points take off the order. */
    private double DiscountPrice;
    private boolean IsUseLoyaltyPoint;

    public int getUsablePoint() {
        return UsablePoint;
    }

    public double getDiscountPrice() {
        return DiscountPrice;
    }

    public boolean getIsUseLoyaltyPoint() {
        return IsUseLoyaltyPoint;
    }

    public void setIsUseLoyaltyPoint(boolean isUseLoyaltyPoint) {
        IsUseLoyaltyPoint = isUseLoyaltyPoint;
    }
}
