package com.torlanix.cms.item;

/**
 * One item of a CMS page's list; its view type picks the view holder that shows it.
 */
public abstract class CmsItem {

    public static final int TYPE_TEXT = 1;
    public static final int TYPE_BANNER = 2;
    public static final int TYPE_ACTIVITY = 3;
    public static final int TYPE_PRODUCT = 4;

    public abstract int getViewType();

    /**
     * The text a text item shows; other items have none.
     */
    public String getText() {
        return "";
    }
}
