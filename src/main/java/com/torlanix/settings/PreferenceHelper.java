package com.torlanix.settings;

import android.content.Context;

/**
 * The settings screen's context with its stored settings.
 */
public class PreferenceHelper {

    final Context context;
    final SettingPreferences settingPreferences;

    public PreferenceHelper(Context context, SettingPreferences settingPreferences) {
        this.context = context;
        this.settingPreferences = settingPreferences;
    }
}
