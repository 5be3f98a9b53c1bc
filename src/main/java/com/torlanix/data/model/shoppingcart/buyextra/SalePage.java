package com.torlanix.data.model.shoppingcart.buyextra;

/**
 * A sale page offered as a buy-extra item in the cart.
 */
public class SalePage {
    public int SalePageId;
    public int SaleProductSKUId;
    public String Title;
    public String PicUrl;
    public double Price;
}
