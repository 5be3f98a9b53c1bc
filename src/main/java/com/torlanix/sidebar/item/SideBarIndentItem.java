package com.torlanix.sidebar.item;

/**
 * A child link shown indented below its expanded custom link.
 */
public class SideBarIndentItem extends SideBarItem {

    public SideBarIndentItem(SideBarItem item) {
        super(item.title);
        this.navigateName = item.navigateName;
        this.bundle = item.bundle;
        this.tracking = item.tracking;
    }

    @Override
    public int getViewType() {
        return TYPE_INDENT;
    }
}
