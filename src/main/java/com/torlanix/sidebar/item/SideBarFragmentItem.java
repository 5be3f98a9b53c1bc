package com.torlanix.sidebar.item;

import android.os.Bundle;

/**
 * A row that opens a fragment page, named by its class.
 */
public class SideBarFragmentItem extends SideBarNavItem {

    public SideBarFragmentItem(String title, String className, Bundle bundle, SideBarTracking tracking) {
        super(title, className, bundle, tracking);
    }
}
