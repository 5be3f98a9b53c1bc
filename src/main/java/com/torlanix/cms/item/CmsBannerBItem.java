package com.torlanix.cms.item;

import com.torlanix.data.model.cms.model.data.CmsBanner;

/**
 * A banner of style B: its pictures, 2 to a row.
 */
public class CmsBannerBItem extends CmsItem {

    public final CmsBanner banner;

    public CmsBannerBItem(CmsBanner banner) {
        this.banner = banner;
    }

    @Override
    public int getViewType() {
        return TYPE_BANNER;
    }

    public int getColumnCount() {
        return 2;
    }
}
