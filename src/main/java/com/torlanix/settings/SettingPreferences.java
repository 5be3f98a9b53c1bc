package com.torlanix.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.torlanix.AppResources;
import com.torlanix.IdManager;

/**
 * The settings kept on the device: the notification switches, whether choosing a referee needs a
 * login, and the referee the member chose (store and employee names).
 */
public class SettingPreferences {

    private final Context context;
    public final SharedPreferences sharedPreferences;

    public SettingPreferences(Context context) {
        this.context = context;
        this.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * A switch's stored value; off while nothing is stored.
     */
    public static boolean isEnabled(String key, SharedPreferences sharedPreferences) {
        return sharedPreferences.getBoolean(key, false);
    }

    public boolean isLoginRequired() {
        return sharedPreferences.getBoolean("pref_referee_login_required", false);
    }

    public void setLoginRequired(boolean loginRequired) {
        sharedPreferences.edit().putBoolean("pref_referee_login_required", loginRequired).apply();
    }

    /**
     * The referee is checked with the server only for a shop whose referee needs a login.
     */
    public boolean shouldCheckReferee() {
        return isLoginRequired();
    }

    /**
     * The code the server knows this device's referee by: the device's guid.
     */
    public String getReferralCode() {
        return new IdManager().getGuid();
    }

    public void setLocationName(String locationName) {
        sharedPreferences.edit().putString("newrefereeStore", locationName).apply();
    }

    public void setEmployeeName(String employeeName) {
        sharedPreferences.edit().putString("newrefereeName", employeeName).apply();
    }

    /**
     * The chosen referee (store, and employee when there is one), or a hint while none is chosen.
     */
    public String getRefereeInfoText() {
        String store = sharedPreferences.getString("newrefereeStore", null);
        String name = sharedPreferences.getString("newrefereeName", null);
        if (store == null || store.isEmpty()) {
            return context.getString(AppResources.string.setting_referee_msg1);
        }
        return String.format(context.getString(AppResources.string.setting_referee_msg2), store, name == null ? "" : name);
    }
}
