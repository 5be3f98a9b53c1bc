package com.torlanix.cms.item;

import com.torlanix.data.model.cms.model.data.CmsBanner;

/**
 * A banner of style A: its pictures, 1 to a row.
 */
public class CmsBannerAItem extends CmsItem {

    public final CmsBanner banner;

    public CmsBannerAItem(CmsBanner banner) {
        this.banner = banner;
    }

    @Override
    public int getViewType() {
        return TYPE_BANNER;
    }

    public int getColumnCount() {
        return 1;
    }
}
