/*
 * Keeps settings shared by several modules in a private preference file, reached through one
 * instance that is created on the first getInstance call.
 */
package com.torlanix.mutual;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings shared by the app's modules, kept in their own preference file.
 */
public class TorlanixMutual {

    private static TorlanixMutual instance;

    private final SharedPreferences preferences;

    private TorlanixMutual(Context context) {
        this.preferences = context.getSharedPreferences("com.torlanix.mutual", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that two threads cannot both create the instance. The application context is
     * kept when there is one, so the single instance does not hold an activity. Only the first
     * caller's context is ever used.
     */
    public static synchronized TorlanixMutual getInstance(Context context) {
        if (instance == null) {
            instance = new TorlanixMutual(context.getApplicationContext() != null
                    ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public void setUseThirdPartyLogin(boolean useThirdPartyLogin) {
        // apply writes to disk in the background, while later reads in this process see the value
        // at once.
        this.preferences.edit().putBoolean("com.torlanix.mutual.usethirdpartylogin", useThirdPartyLogin).apply();
    }
}
