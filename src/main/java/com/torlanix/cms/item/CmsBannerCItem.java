package com.torlanix.cms.item;

import com.torlanix.data.model.cms.model.data.CmsBanner;

/**
 * A banner of style C: its pictures, 3 to a row.
 */
public class CmsBannerCItem extends CmsItem {

    public final CmsBanner banner;

    public CmsBannerCItem(CmsBanner banner) {
        this.banner = banner;
    }

    @Override
    public int getViewType() {
        return TYPE_BANNER;
    }

    public int getColumnCount() {
        return 3;
    }
}
