package com.torlanix.module.shoppingcart.ui.checksalepage.buyextra;

/**
 * Hears that the purchase-extra module has sale pages to show.
 */
public interface PurchaseExtraListener {

    void onPurchaseExtraInsert();
}
