package com.torlanix.data.model.sidebar;

import com.torlanix.sidebar.item.SideBarItem;

/**
 * The sidebar's activity menu: a parent row under the given title whose children are the shop's
 * activities.
 */
public class SideBarActivity extends SideBarItem {

    public SideBarActivity(String title) {
        super(title);
    }
}
