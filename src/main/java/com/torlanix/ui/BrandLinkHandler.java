package com.torlanix.ui;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A brand link waiting to be opened after the member logs in: its type, its url and the member
 * status when it was stored. It is kept in preferences, so it outlives the login screen.
 */
public final class BrandLinkHandler {

    private static final String KEY_TYPE = "com.torlanix.brandlink.type";
    private static final String KEY_STATUS = "com.torlanix.brandlink.status";
    private static final String KEY_URL = "com.torlanix.brandlink.url";

    private final SharedPreferences preferences;

    public BrandLinkHandler(Context context) {
        this.preferences = context.getSharedPreferences("com.torlanix.brandlink", Context.MODE_PRIVATE);
    }

    public void setPendingLink(String type, ShopBrandO2OView.MemberStatus memberStatus, String url) {
        preferences.edit()
                .putString(KEY_TYPE, type)
                .putString(KEY_STATUS, memberStatus.name())
                .putString(KEY_URL, url)
                .apply();
    }

    public boolean isAvailable() {
        return preferences.contains(KEY_URL);
    }

    public String getType() {
        return preferences.getString(KEY_TYPE, "");
    }

    public String getMemberStatusName() {
        return preferences.getString(KEY_STATUS, "");
    }

    public String getUrl() {
        return preferences.getString(KEY_URL, "");
    }

    public void clear() {
        preferences.edit().clear().apply();
    }
}
