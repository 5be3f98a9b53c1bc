package com.torlanix.module.shoppingcart;

import com.torlanix.module.shoppingcart.ui.ShoppingCartActivity;

/**
 * Shopping cart module, loaded by the application by class name.
 */
public class ShoppingCartModule implements com.torlanix.base.modules.shoppingcart.ShoppingCartModule {

    @Override
    public final void init() {
        // The cart module keeps no state of its own; the cart screens load the cart when shown.
    }

    @Override
    public final Class<?> getShoppingCartActivityClass() {
        return ShoppingCartActivity.class;
    }
}
