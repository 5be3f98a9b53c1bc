package com.torlanix.sidebar.item;

import com.torlanix.AppResources;

/**
 * The analytics event a tap on a drawer row sends; without a category the drawer's own category
 * is used.
 */
public class SideBarTracking {

    public final String category;
    public final String action;
    public final String label;

    public SideBarTracking(String action, String label) {
        this(AppResources.getContext().getString(AppResources.string.ga_sidebar_category), action, label);
    }

    public SideBarTracking(String category, String action, String label) {
        this.category = category;
        this.action = action;
        this.label = label == null ? "" : label;
    }
}
