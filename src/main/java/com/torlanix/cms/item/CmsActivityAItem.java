package com.torlanix.cms.item;

import com.torlanix.data.model.cms.model.data.CmsActivityADetail;

/**
 * An activity: its title and the time left until it ends.
 */
public class CmsActivityAItem extends CmsItem {

    public final CmsActivityADetail detail;

    public CmsActivityAItem(CmsActivityADetail detail) {
        this.detail = detail;
    }

    @Override
    public int getViewType() {
        return TYPE_ACTIVITY;
    }
}
