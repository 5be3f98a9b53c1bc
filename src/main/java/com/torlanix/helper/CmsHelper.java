package com.torlanix.helper;

import android.content.Context;

import com.torlanix.R;

/**
 * Texts of the CMS pages.
 */
public class CmsHelper {

    private final Context context;

    public CmsHelper(Context context) {
        this.context = context;
    }

    /**
     * The title of a custom page that has none.
     */
    public String getDefaultTitle() {
        return context.getString(R.string.cms_custom_page_default_title);
    }
}
