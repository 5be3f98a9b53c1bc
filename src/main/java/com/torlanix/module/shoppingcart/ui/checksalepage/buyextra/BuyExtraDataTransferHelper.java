package com.torlanix.module.shoppingcart.ui.checksalepage.buyextra;

import com.torlanix.data.GsonProvider;
import com.torlanix.data.model.apirequest.ShoppingCartUpdateQtyValue;
import com.torlanix.data.model.shoppingcart.buyextra.SalePage;
import com.torlanix.module.shoppingcart.ui.ShoppingCartApiFragment;

/**
 * Turns a sale page of an extra-purchase module into the cart API's request for one piece of it.
 */
public final class BuyExtraDataTransferHelper {

    public String toAddToCartJson(SalePage salePage) {
        ShoppingCartUpdateQtyValue value = new ShoppingCartUpdateQtyValue();
        value.ShopId = ShoppingCartApiFragment.getShopId();
        value.SalePageId = salePage.SalePageId;
        value.SaleProductSKUId = salePage.SaleProductSKUId;
        value.Qty = 1;
        return GsonProvider.gson.toJson(value);
    }
}
