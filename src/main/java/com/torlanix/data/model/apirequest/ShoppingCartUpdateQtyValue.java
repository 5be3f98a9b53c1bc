package com.torlanix.data.model.apirequest;

/**
 * Request body that sets the quantity of one cart item.
 */
public class ShoppingCartUpdateQtyValue {
    public int SalePageId;
    public int ShopId;
    public int SaleProductSKUId;
    public int SalePageGroupSeq;
    public int Qty;
}
