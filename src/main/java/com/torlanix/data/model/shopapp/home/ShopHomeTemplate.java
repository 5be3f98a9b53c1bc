package com.torlanix.data.model.shopapp.home;

import java.util.ArrayList;

/**
 * Home page template: the components of the home page in display order.
 */
public class ShopHomeTemplate {

    public ArrayList<ShopHomeTemplateComponent> ComponentList;
}
