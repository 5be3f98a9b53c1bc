package com.torlanix.sidebar.item;

/**
 * The title above the shop's categories.
 */
public class SideBarCategoryTitle extends SideBarSectionTitle {

    public SideBarCategoryTitle(String title) {
        super(title);
    }
}
