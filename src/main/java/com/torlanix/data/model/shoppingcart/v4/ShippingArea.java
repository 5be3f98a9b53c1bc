package com.torlanix.data.model.shoppingcart.v4;

/**
 * An area the cart can be shipped to; its shipping fee depends on it.
 */
public class ShippingArea {
    private String Id;
    private String Name;

    public String getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }
}
