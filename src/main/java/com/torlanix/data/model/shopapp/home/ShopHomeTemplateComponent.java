package com.torlanix.data.model.shopapp.home;

/**
 * One component of the shop home template, named by its component name.
 */
public class ShopHomeTemplateComponent {

    public String ComponentName;
}
