package com.torlanix.data.model.salepage;

/**
 * A major item of a sale page.
 */
public class SalePageMajor {

    /** 7: regular order, 8: partial pickup. */
    public int ShippingTypeDef;
}
