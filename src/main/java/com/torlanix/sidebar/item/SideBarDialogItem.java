package com.torlanix.sidebar.item;

import android.os.Bundle;

/**
 * A row that shows a dialog over the open drawer.
 */
public class SideBarDialogItem extends SideBarNavItem {

    public SideBarDialogItem(String title, String navigateName, Bundle bundle, SideBarTracking tracking) {
        super(title, navigateName, bundle, tracking);
    }
}
