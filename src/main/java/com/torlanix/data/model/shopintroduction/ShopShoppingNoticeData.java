package com.torlanix.data.model.shopintroduction;

/**
 * The shop's shopping notice as HTML.
 */
public class ShopShoppingNoticeData {

    private String ShoppingNoticeHtml;

    public String getShoppingNoticeHtml() {
        return ShoppingNoticeHtml;
    }
}
