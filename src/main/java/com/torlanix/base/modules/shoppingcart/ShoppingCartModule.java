package com.torlanix.base.modules.shoppingcart;

public interface ShoppingCartModule {

    void init();

    /**
     * The activity of the shopping cart.
     */
    Class<?> getShoppingCartActivityClass();
}
