package com.torlanix.cms;

/**
 * Hears that a CMS page shows its (re)loaded modules.
 */
public interface OnCmsViewRefreshedListener {

    void onRefreshed();
}
