package com.torlanix;

import android.content.SharedPreferences;

import com.torlanix.base.storage.prefs.SharedPrefsHelper;

/**
 * The ids of the app's user kept in the app's preferences: the member card id, the member code
 * and the guid, written under their keys by the login and member screens.
 */
public class IdManager {

    private final SharedPreferences preferences;

    public IdManager() {
        this.preferences = SharedPrefsHelper.getInstance(AppContextHolder.context).preferences;
    }

    /**
     * -1 when no member card id is stored.
     */
    public final int getMemberCardId() {
        return this.preferences.getInt("com.login.member.member.card.id", -1);
    }

    public final int getId() {
        return getMemberCardId();
    }

    public final void setId(int memberCardId) {
        this.preferences.edit().putInt("com.login.member.member.card.id", memberCardId).apply();
    }

    /**
     * "" when no member code is stored.
     */
    public final String getMemberCode() {
        return this.preferences.getString("com.login.member.member.code", "");
    }

    /**
     * "" when no guid is stored.
     */
    public final String getGuid() {
        return this.preferences.getString("com.login.member.guid", "");
    }

    public final void setValue(String key, String value) {
        this.preferences.edit().putString(key, value).apply();
    }
}
