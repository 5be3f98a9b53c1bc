package com.torlanix.cms.item;

import com.torlanix.data.model.cms.model.data.CmsHeaderB;

/**
 * A header of style B: its title.
 */
public class CmsHeaderBItem extends CmsItem {

    public final CmsHeaderB data;

    public CmsHeaderBItem(CmsHeaderB data) {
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
