package com.torlanix.sidebar.item;

import android.os.Bundle;

import com.torlanix.AppResources;

/**
 * The row that adds the shop's LINE account as a friend.
 */
public class SideBarLineItem extends SideBarItem {

    public SideBarLineItem(SideBarTracking tracking) {
        super(AppResources.getContext().getString(AppResources.string.sidebar_item_add_line));
        this.navigateName = "sidebaraddLine";
        this.bundle = new Bundle();
        this.tracking = tracking;
    }
}
