package com.torlanix.module.shoppingcart.contract;

import com.torlanix.data.model.shoppingcart.v4.ShopShipping;

/**
 * Receives the shop's shipping terms; null when they could not be loaded.
 */
public interface ShopShippingCallback {

    void onShopShippingLoaded(ShopShipping shopShipping);
}
