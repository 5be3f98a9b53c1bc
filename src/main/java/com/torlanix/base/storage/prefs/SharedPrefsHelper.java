/*
 * Creates the preferences wrapper on the first request and returns that same object on every later
 * call.
 */
package com.torlanix.base.storage.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Gives the app's shared preference file. One instance per process, bound to the application
 * context.
 */
public class SharedPrefsHelper {

    private static SharedPrefsHelper instance;

    public final SharedPreferences preferences;

    private SharedPrefsHelper(Context context) {
        this.preferences = context.getSharedPreferences("com.torlanix.shared.preference", Context.MODE_PRIVATE);
    }

    public static synchronized SharedPrefsHelper getInstance(Context context) {
        if (instance == null) {
            // The first caller's context decides which context opens the file, preferring its
            // application context when non-null; contexts passed on later calls are ignored.
            instance = new SharedPrefsHelper(context.getApplicationContext() != null
                    ? context.getApplicationContext() : context);
        }
        return instance;
    }
}
