package com.torlanix.shopapp.theme.action;

import com.torlanix.data.model.shopapp.home.ShopHomeTemplateComponent;

/**
 * The section of a theme ad (SpTheme?Ad).
 */
public class ThemeAdAction extends ThemeAction {

    public ThemeAdAction(ShopHomeTemplateComponent component) {
        super(component);
    }
}
