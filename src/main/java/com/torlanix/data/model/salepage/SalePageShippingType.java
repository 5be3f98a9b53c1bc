package com.torlanix.data.model.salepage;

/**
 * A shipping type a sale page offers.
 */
public class SalePageShippingType {
    public int Id;
    public String ShippingProfileTypeDef;
    /** The type's display name. */
    public String Name;
}
