package com.torlanix.shopapp.theme.action;

import com.torlanix.data.model.shopapp.home.ShopHomeTemplateComponent;

/**
 * The section of the carousel (SpCarousel).
 */
public class CarouselAction extends ThemeAction {

    public CarouselAction(ShopHomeTemplateComponent component) {
        super(component);
    }
}
