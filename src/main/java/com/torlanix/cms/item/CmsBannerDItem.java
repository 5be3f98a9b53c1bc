package com.torlanix.cms.item;

import com.torlanix.data.model.cms.model.data.CmsBanner;

/**
 * A banner of style D: its pictures, 4 to a row.
 */
public class CmsBannerDItem extends CmsItem {

    public final CmsBanner banner;

    public CmsBannerDItem(CmsBanner banner) {
        this.banner = banner;
    }

    @Override
    public int getViewType() {
        return TYPE_BANNER;
    }

    public int getColumnCount() {
        return 4;
    }
}
