package com.torlanix.shopapp.theme.action;

import com.torlanix.data.model.shopapp.home.ShopHomeTemplateComponent;

/**
 * The section of a hot-spot text (SpHotSpot?Text).
 */
public class HotSpotTextAction extends ThemeAction {

    public HotSpotTextAction(ShopHomeTemplateComponent component) {
        super(component);
    }
}
