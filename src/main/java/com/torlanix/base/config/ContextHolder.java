package com.torlanix.base.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.torlanix.base.storage.prefs.SharedPrefsHelper;

/**
 * The application context AppConfig keeps, with the app's shared preferences.
 */
public class ContextHolder {

    public final Context context;
    public final SharedPreferences preferences;

    public ContextHolder(Context context) {
        this.context = context;
        this.preferences = SharedPrefsHelper.getInstance(context).preferences;
    }
}
