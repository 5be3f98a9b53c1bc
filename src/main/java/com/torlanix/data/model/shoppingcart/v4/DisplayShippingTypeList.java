package com.torlanix.data.model.shoppingcart.v4;

/**
 * A shipping type group the cart can check out with.
 */
public class DisplayShippingTypeList {
    private String Name;
    private String ShippingProfileTypeDef;

    public String getName() {
        return Name;
    }

    public String getShippingProfileTypeDef() {
        return ShippingProfileTypeDef;
    }
}
