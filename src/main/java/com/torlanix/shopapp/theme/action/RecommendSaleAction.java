package com.torlanix.shopapp.theme.action;

import com.torlanix.data.model.shopapp.home.ShopHomeTemplateComponent;

/**
 * The section of the recommended products (SpRcmdCatOfficial).
 */
public class RecommendSaleAction extends ThemeAction {

    public RecommendSaleAction(ShopHomeTemplateComponent component) {
        super(component);
    }
}
