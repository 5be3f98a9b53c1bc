package com.torlanix.module.shoppingcart.contract;

/**
 * Receives the shop's cart content setting, as the server's text.
 */
public interface CartContentCallback {

    void onCartContentLoaded(String content);
}
