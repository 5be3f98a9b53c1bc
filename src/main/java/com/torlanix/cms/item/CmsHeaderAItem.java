package com.torlanix.cms.item;

import com.torlanix.data.model.cms.model.data.CmsHeaderA;

/**
 * A header of style A: its title.
 */
public class CmsHeaderAItem extends CmsItem {

    public final CmsHeaderA data;

    public CmsHeaderAItem(CmsHeaderA data) {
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
