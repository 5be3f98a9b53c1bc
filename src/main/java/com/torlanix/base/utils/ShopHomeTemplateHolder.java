/*
 * A process-wide holder: one eagerly created instance whose public template any caller reads or
 * replaces.
 */
package com.torlanix.base.utils;

import com.torlanix.data.model.shopapp.home.ShopHomeTemplate;

/**
 * Holds the home page template in use.
 */
public class ShopHomeTemplateHolder {

    private static final ShopHomeTemplateHolder instance = new ShopHomeTemplateHolder();

    /**
     * Null until something sets it.
     */
    public ShopHomeTemplate template;

    public static ShopHomeTemplateHolder getInstance() {
        return instance;
    }
}
