package com.torlanix.sidebar.item;

import android.os.Bundle;

import com.torlanix.AppResources;
import com.torlanix.referee.specify.WorkerFragment;

/**
 * The row that shows the member's referee, or lets the member choose one.
 */
public class SideBarRefereeItem extends SideBarItem {

    public SideBarRefereeItem(SideBarTracking tracking) {
        super(AppResources.getContext().getString(AppResources.string.referee));
        this.navigateName = WorkerFragment.class.getName();
        this.bundle = new Bundle();
        this.tracking = tracking;
    }
}
