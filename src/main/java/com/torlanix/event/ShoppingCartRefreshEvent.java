package com.torlanix.event;

/**
 * Posted when the cart has changed and the screens showing it should refresh.
 */
public class ShoppingCartRefreshEvent {
}
