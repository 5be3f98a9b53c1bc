package com.torlanix.shopapp.theme.action;

import com.torlanix.data.model.shopapp.home.ShopHomeTemplateComponent;

/**
 * The section of a theme product (SpTheme?Pd).
 */
public class ThemeProductAction extends ThemeAction {

    public ThemeProductAction(ShopHomeTemplateComponent component) {
        super(component);
    }
}
