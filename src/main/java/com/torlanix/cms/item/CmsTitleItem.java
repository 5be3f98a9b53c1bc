package com.torlanix.cms.item;

import com.torlanix.data.model.cms.model.data.CmsTitle;

/**
 * The title a module shows above itself when its title is turned on.
 */
public class CmsTitleItem extends CmsItem {

    public final CmsTitle data;

    public CmsTitleItem(CmsTitle data) {
        this.data = data;
    }

    @Override
    public int getViewType() {
        return TYPE_TEXT;
    }

    /**
     * The text the item shows.
     */
    public String getText() {
        return data.getTitle();
    }
}
