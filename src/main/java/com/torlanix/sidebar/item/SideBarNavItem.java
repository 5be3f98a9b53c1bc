package com.torlanix.sidebar.item;

import android.os.Bundle;

/**
 * A row that opens the page its navigation name names, with that bundle.
 */
public class SideBarNavItem extends SideBarItem {

    /**
     * The icon shown before the title; 0 for none.
     */
    public final int iconResId;

    public SideBarNavItem(String title, String navigateName, Bundle bundle, SideBarTracking tracking) {
        this(title, 0, navigateName, bundle, tracking);
    }

    public SideBarNavItem(String title, int iconResId, String navigateName, Bundle bundle, SideBarTracking tracking) {
        super(title);
        this.iconResId = iconResId;
        this.navigateName = navigateName;
        this.bundle = bundle;
        this.tracking = tracking;
    }
}
