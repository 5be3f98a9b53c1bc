package com.torlanix.shopapp.theme.action;

import com.torlanix.data.model.shopapp.home.ShopHomeTemplateComponent;

/**
 * The section of a hot-spot ad (SpHotSpot?Ad).
 */
public class HotSpotAdAction extends ThemeAction {

    public HotSpotAdAction(ShopHomeTemplateComponent component) {
        super(component);
    }
}
