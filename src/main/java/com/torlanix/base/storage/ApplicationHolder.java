package com.torlanix.base.storage;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.torlanix.base.storage.prefs.SharedPrefsHelper;

/**
 * Holds the application context and reads the values stored for it, such as the adult-content
 * censor info AdultCensorManager writes.
 */
public class ApplicationHolder {

    /**
     * Set once by the application at start.
     */
    public static ApplicationHolder application;

    public final Context context;

    public ApplicationHolder(Application application) {
        this.context = application;
    }

    public static ApplicationHolder getInstance() {
        return application;
    }

    public final boolean isCensorCancelable() {
        return getPreferences().getBoolean("com.torlanix.adultcensor.cancelable", false);
    }

    /**
     * Epoch seconds; 0 when no censor info was stored.
     */
    public final int getCensorExpireTime() {
        return getPreferences().getInt("com.torlanix.adultcensor.expiretime", 0);
    }

    public final int getCensorVersionCode() {
        return getPreferences().getInt("com.torlanix.adultcensor.versioncode", 0);
    }

    private SharedPreferences getPreferences() {
        return SharedPrefsHelper.getInstance(this.context).preferences;
    }
}
