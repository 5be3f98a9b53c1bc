package com.torlanix.shopapp.theme.action;

import com.torlanix.data.model.shopapp.home.ShopHomeTemplateComponent;

/**
 * The section of the promotion flipper (PromotionFlipper).
 */
public class PromotionFlipperAction extends ThemeAction {

    public PromotionFlipperAction(ShopHomeTemplateComponent component) {
        super(component);
    }
}
