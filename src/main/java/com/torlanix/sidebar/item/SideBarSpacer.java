package com.torlanix.sidebar.item;

/**
 * The drawer's first row: the top area with its shortcuts (coupons, promotions, announcements,
 * history).
 */
public class SideBarSpacer extends SideBarItem {

    public SideBarSpacer() {
        super(null);
    }

    @Override
    public int getViewType() {
        return TYPE_TOP_AREA;
    }
}
