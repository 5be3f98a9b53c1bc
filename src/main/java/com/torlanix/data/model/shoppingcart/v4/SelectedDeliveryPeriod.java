package com.torlanix.data.model.shoppingcart.v4;

/**
 * The delivery period chosen for a cart sale page.
 */
public class SelectedDeliveryPeriod {
}
