package com.torlanix.shopapp.theme.action;

import com.torlanix.data.model.shopapp.home.ShopHomeTemplateComponent;

/**
 * The section of an image (SpImage).
 */
public class ImageAction extends ThemeAction {

    public ImageAction(ShopHomeTemplateComponent component) {
        super(component);
    }
}
