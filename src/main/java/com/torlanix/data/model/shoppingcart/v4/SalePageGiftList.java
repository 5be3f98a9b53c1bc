package com.torlanix.data.model.shoppingcart.v4;

/**
 * A gift that comes with a cart sale page.
 */
public class SalePageGiftList {
}
