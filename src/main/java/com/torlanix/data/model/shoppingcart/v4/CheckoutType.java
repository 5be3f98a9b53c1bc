/*
 * Holds the results of the checkout limit checks: two primitive over-limit flags, plus boxed
 * fields for the lower-limit flag and the limit amounts. Nothing here compares prices; it only
 * reports what was set.
 */
package com.torlanix.data.model.shoppingcart.v4;

/**
 * Whether the cart total is outside the limits of the chosen shipping and pay type, and those
 * limits.
 */
public class CheckoutType {
    private boolean IsTotalPriceOverShippingLimit;
    private boolean IsTotalPriceOverPayTypeLimit;
    /**
     * Boxed, unlike the two flags above, so an unset value stays null. Callers must check these
     * four for null before unboxing them.
     */
    private Boolean TotalPriceUnderPayTypeLowerLimit;
    private Double ShippingMaxPriceLimit;
    private Double MaxOverLimitPayTypePrice;
    private Double MinUnderLimitPayTypePrice;

    public boolean getIsTotalPriceOverShippingLimit() {
        return IsTotalPriceOverShippingLimit;
    }

    public boolean getIsTotalPriceOverPayTypeLimit() {
        return IsTotalPriceOverPayTypeLimit;
    }

    public Boolean getTotalPriceUnderPayTypeLowerLimit() {
        return TotalPriceUnderPayTypeLowerLimit;
    }

    public Double getShippingMaxPriceLimit() {
        return ShippingMaxPriceLimit;
    }

    public Double getMaxOverLimitPayTypePrice() {
        return MaxOverLimitPayTypePrice;
    }

    public Double getMinUnderLimitPayTypePrice() {
        return MinUnderLimitPayTypePrice;
    }
}
