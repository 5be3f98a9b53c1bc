package com.torlanix.link;

import android.content.Context;
import android.content.SharedPreferences;

public class LinkHelper {

    private static final String PREFERENCES = "com.torlanix.linkhelper";

    private static final String KEY_LAUNCHED = "com.torlanix.linkhelper.launched";

    /**
     * True until the first call has been made on this install; that call records the launch.
     */
    public static boolean isFirstLaunch(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        if (preferences.getBoolean(KEY_LAUNCHED, false)) {
            return false;
        }
        preferences.edit().putBoolean(KEY_LAUNCHED, true).apply();
        return true;
    }

    /**
     * Whether the link is a web page address: https, or also http unless secureOnly.
     */
    public static boolean isWebUrl(String url, boolean secureOnly) {
        if (url == null) {
            return false;
        }
        String lower = url.toLowerCase();
        return lower.startsWith("https://") || (!secureOnly && lower.startsWith("http://"));
    }
}
