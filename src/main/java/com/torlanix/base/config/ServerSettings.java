package com.torlanix.base.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.torlanix.base.storage.prefs.SharedPrefsHelper;
import com.torlanix.preference.ShopPreferences;

/**
 * Server host settings kept in the app's preferences: a custom host that takes the place of the
 * shop host, and whether it is in use.
 */
public class ServerSettings {

    private final SharedPreferences preferences;
    private final SharedPreferences shopPreferences;

    public ServerSettings(Context context) {
        this.preferences = SharedPrefsHelper.getInstance(context).preferences;
        this.shopPreferences = new ShopPreferences(context).preferences;
    }

    public final boolean hasCustomHost() {
        return this.preferences.getBoolean("com.torlanix.serversettings.customhost.enabled", false);
    }

    /**
     * "" when no custom host is stored.
     */
    public final String getCustomHost() {
        return this.preferences.getString("com.torlanix.serversettings.customhost", "");
    }

    /**
     * The shop's official web site as the start-up stored it; "" when none is stored.
     */
    public final String getOfficialShopUrl() {
        return this.shopPreferences.getString("com.torlanix.official_url", "");
    }
}
