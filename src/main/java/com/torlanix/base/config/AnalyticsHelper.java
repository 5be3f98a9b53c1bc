package com.torlanix.base.config;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Analytics switches. The two given at start-up come from the app configuration; the Pythia flag
 * is set on each launch from the server's config; the BFF switch is the user's and is kept in the
 * preferences.
 */
public class AnalyticsHelper {
    private static final String PREFERENCES_NAME = "com.torlanix.analytics";
    private static final String KEY_BFF_ENABLED = "com.torlanix.analytics.bff_enabled";

    private static AnalyticsHelper instance = new AnalyticsHelper();

    private SharedPreferences preferences;
    private boolean enabled;
    private boolean enabledByUser;
    private volatile boolean pythiaEnabled;

    public static void init(Application application, boolean enabled, boolean enabledByUser) {
        AnalyticsHelper helper = new AnalyticsHelper();
        helper.preferences = application.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        helper.enabled = enabled;
        helper.enabledByUser = enabledByUser;
        instance = helper;
    }

    public static AnalyticsHelper getInstance() {
        return instance;
    }

    /**
     * True once init has run with analytics enabled.
     */
    public boolean isReady() {
        return preferences != null && enabled;
    }

    public boolean isEnabledByUser() {
        return enabledByUser;
    }

    public void setPythiaEnabled(boolean pythiaEnabled) {
        this.pythiaEnabled = pythiaEnabled;
    }

    public boolean isPythiaEnabled() {
        return pythiaEnabled;
    }

    public void setBffEnabled(boolean bffEnabled) {
        preferences.edit().putBoolean(KEY_BFF_ENABLED, bffEnabled).apply();
    }

    public boolean isBffEnabled() {
        return preferences != null && preferences.getBoolean(KEY_BFF_ENABLED, false);
    }

    /**
     * Whether list pages offer their category tree as a filter; this build always does.
     */
    public boolean isCategoryTreeEnabled() {
        return true;
    }

    /**
     * The switches, as the API feature flags read them.
     */
    public AnalyticsHelper getConfig() {
        return this;
    }
}
