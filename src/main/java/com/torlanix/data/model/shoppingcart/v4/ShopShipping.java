package com.torlanix.data.model.shoppingcart.v4;

import java.util.ArrayList;

/**
 * Response with the shop's shipping terms.
 */
public class ShopShipping {
    public String ReturnCode;
    /** The terms of each shipping profile type the shop offers. */
    public ArrayList<ShopShippingDetail> Data;
}
