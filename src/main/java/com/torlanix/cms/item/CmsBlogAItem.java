/*
 * Wraps one entry of a style-A blog module for the CMS list, together with its module's title and
 * key; the entry shows as a text row with its title.
 */
package com.torlanix.cms.item;

import com.torlanix.data.model.cms.model.data.CmsBlogItem;
import com.torlanix.data.model.cms.model.data.CmsTitle;

/**
 * An entry of a blog module of style A: its title.
 */
public class CmsBlogAItem extends CmsItem {

    public final CmsBlogItem blog;
    public final CmsTitle title;
    public final String moduleKey;

    public CmsBlogAItem(CmsBlogItem blog, CmsTitle title, String moduleKey) {
        this.blog = blog;
        this.title = title;
        this.moduleKey = moduleKey;
    }

    @Override
    public int getViewType() {
        return TYPE_TEXT;
    }

    /**
     * Reads the entry's title on each call, so blog must not be null.
     */
    public String getText() {
        return blog.getTitle();
    }
}
