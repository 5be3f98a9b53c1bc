package com.torlanix.data.model.search;

/**
 * The answer of a sale page search in a shop.
 */
public class ShopSalePageBySearch {

    public SalePageBySearch Data;
}
