package com.torlanix.data.model.shoppingcart.v4;

/**
 * A delivery period a cart sale page can be shipped in.
 */
public class DeliveryPeriodList {
}
