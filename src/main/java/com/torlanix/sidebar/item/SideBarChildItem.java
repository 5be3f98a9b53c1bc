package com.torlanix.sidebar.item;

/**
 * A child row shown below its expanded parent; it opens what the child it stands for opens.
 * Level 0 draws it flush with its parent, level 1 one step in.
 */
public class SideBarChildItem extends SideBarItem {

    public final int level;

    public SideBarChildItem(SideBarItem item) {
        this(item, 1);
    }

    public SideBarChildItem(SideBarItem item, int level) {
        super(item.title);
        this.level = level;
        this.navigateName = item.navigateName;
        this.bundle = item.bundle;
        this.tracking = item.tracking;
    }

    @Override
    public int getViewType() {
        return TYPE_CHILD;
    }
}
