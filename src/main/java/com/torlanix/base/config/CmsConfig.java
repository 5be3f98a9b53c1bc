package com.torlanix.base.config;

/**
 * Settings the shop's CMS gives the app: whether the drawer lists the categories.
 */
public class CmsConfig {

    private static final CmsConfig instance = new CmsConfig();

    private boolean categoryMenuEnabled = true;

    public static CmsConfig getInstance() {
        return instance;
    }

    public boolean isCategoryMenuEnabled() {
        return categoryMenuEnabled;
    }

    public void setCategoryMenuEnabled(boolean categoryMenuEnabled) {
        this.categoryMenuEnabled = categoryMenuEnabled;
    }
}
