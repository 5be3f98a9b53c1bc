package com.torlanix.cms;

import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;

import com.torlanix.base.storage.ApplicationHolder;
import com.torlanix.base.storage.prefs.SharedPrefsHelper;
import com.torlanix.shopapp.theme.ThemeConfig;

/**
 * CMS context of the app. Which CMS domain is read (staging or not) is chosen at start from the
 * local CMS settings kept in preferences.
 */
public class CmsContext implements ICmsContext {

    /**
     * Null when no domain is chosen.
     */
    private static Boolean stagingDomain;

    public CmsContext() {
    }

    /**
     * The home is the shop's CMS main page.
     */
    @Override
    public Fragment createFragment(ThemeConfig themeConfig, int headerHeight) {
        return new CustomPageFragment();
    }

    public static void clear() {
        stagingDomain = null;
    }

    public static void setDomain(boolean staging) {
        stagingDomain = staging;
    }

    public static boolean useStagingCms() {
        return getPreferences().getBoolean("com.torlanix.cms.usestagingcms", false);
    }

    public static boolean useLocalCmsStage() {
        return getPreferences().getBoolean("com.torlanix.cms.uselocalcmsstage", false);
    }

    public static boolean getLocalCmsStage() {
        return getPreferences().getBoolean("com.torlanix.cms.localcmsstage", false);
    }

    private static SharedPreferences getPreferences() {
        return SharedPrefsHelper.getInstance(ApplicationHolder.getInstance().context).preferences;
    }
}
