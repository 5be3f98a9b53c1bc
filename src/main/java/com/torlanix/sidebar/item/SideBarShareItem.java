package com.torlanix.sidebar.item;

import android.os.Bundle;

/**
 * The row that shares the app.
 */
public class SideBarShareItem extends SideBarNavItem {

    public SideBarShareItem(String title, String navigateName, Bundle bundle, SideBarTracking tracking) {
        super(title, navigateName, bundle, tracking);
    }
}
