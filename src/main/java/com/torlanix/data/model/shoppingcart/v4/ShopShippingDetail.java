package com.torlanix.data.model.shoppingcart.v4;

import java.math.BigDecimal;

/**
 * The shipping terms of one shipping profile type.
 */
public class ShopShippingDetail {
    /** The name of a ShippingProfileType. */
    public String ShippingProfileTypeDef;
    public BigDecimal Fee;
    /** Orders of at least this amount ship free; null when there is no such amount. */
    public BigDecimal FreeShippingOverPrice;
}
