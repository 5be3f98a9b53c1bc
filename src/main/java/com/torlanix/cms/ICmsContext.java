package com.torlanix.cms;

import androidx.fragment.app.Fragment;

import com.torlanix.shopapp.theme.ThemeConfig;

/**
 * The CMS part of the app, registered at start by class name (com.torlanix.cms.CmsContext).
 */
public interface ICmsContext {

    /**
     * The shop home's page when the CMS is there.
     */
    Fragment createFragment(ThemeConfig themeConfig, int headerHeight);
}
