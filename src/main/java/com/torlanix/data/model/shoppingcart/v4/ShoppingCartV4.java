/*
 * Carries one shopping cart response: its return code, the server's message and the cart data,
 * readable only through getters since there are no setters.
 */
package com.torlanix.data.model.shoppingcart.v4;

/**
 * The shopping cart response.
 */
public class ShoppingCartV4 {
    private String ReturnCode;
    private String Message;
    private ShoppingCartData ShoppingCartData;

    public String getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public ShoppingCartData getShoppingCartData() {
        return ShoppingCartData;
    }
}
