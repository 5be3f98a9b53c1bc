package com.torlanix.sidebar.item;

/**
 * The title above a section of drawer rows; a tap does nothing.
 */
public class SideBarSectionTitle extends SideBarItem {

    public SideBarSectionTitle(String title) {
        super(title);
    }

    @Override
    public int getViewType() {
        return TYPE_SECTION;
    }
}
