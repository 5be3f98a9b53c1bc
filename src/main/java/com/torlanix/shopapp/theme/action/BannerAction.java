package com.torlanix.shopapp.theme.action;

import com.torlanix.data.model.shopapp.home.ShopHomeTemplateComponent;

/**
 * The section of a banner (SpBanner).
 */
public class BannerAction extends ThemeAction {

    public BannerAction(ShopHomeTemplateComponent component) {
        super(component);
    }
}
