package com.torlanix.shopapp.theme.action;

import com.torlanix.data.model.shopapp.home.ShopHomeTemplateComponent;

/**
 * The home-template component an item was built from: its type is the component's name, which
 * decides what a tap on the item's section does.
 */
public class ThemeAction {

    public final ShopHomeTemplateComponent component;

    public ThemeAction(ShopHomeTemplateComponent component) {
        this.component = component;
    }

    public String getType() {
        return component.ComponentName;
    }
}
