/*
 * Holds what the settings screen needs between calls. The presenter builds rows into items. Switch
 * values live in the default shared preferences reached through PreferenceHelper, so they outlive
 * the screen, while notifyProfile is held in memory. Push switches are keyed by "pref_push_" plus
 * a type name and e-mail and SMS switches by fixed keys. getEmailNotificationData merges these
 * switches into the e-mail settings last fetched.
 */
package com.torlanix.settings;

import android.content.SharedPreferences;

import com.torlanix.data.JsonUtils;
import com.torlanix.data.model.notify.EmailNotificationData;
import com.torlanix.data.model.notify.NotifyProfile;
import com.torlanix.data.model.notify.NotifyProfileReturnCode;
import com.torlanix.data.types.NotifyType;
import com.torlanix.settings.item.SettingListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The settings screen's state: the rows shown, the debug menu entries, the notify profile as the
 * server gave it, and the switches (push switches per NotifyType, e-mail and SMS switches) kept in
 * the stored settings.
 */
public class SettingState {

    final List<SettingItem> debugItems = new ArrayList<>();
    /**
     * Rebuilt in full by SettingPresenter.loadFromMemory; the view is handed a copy of it.
     */
    final List<SettingListItem> items = new ArrayList<>();
    /**
     * Null until a profile with a push list arrives.
     */
    NotifyProfileReturnCode notifyProfile;

    private final PreferenceHelper preferenceHelper;

    public SettingState(PreferenceHelper preferenceHelper) {
        this.preferenceHelper = preferenceHelper;
    }

    public String getString(int resId) {
        return preferenceHelper.context.getString(resId);
    }

    public SettingPreferences getPreferences() {
        return preferenceHelper.settingPreferences;
    }

    private SharedPreferences prefs() {
        return preferenceHelper.settingPreferences.sharedPreferences;
    }

    /**
     * Example: NotifyType.CustomerService gives the key "pref_push_CustomerService".
     */
    private static String pushKey(NotifyType type) {
        return "pref_push_" + type.name();
    }

    /**
     * Takes the switches of a notify profile the server gave.
     */
    void setNotifyProfile(NotifyProfileReturnCode profile) {
        this.notifyProfile = profile;
        SharedPreferences.Editor editor = prefs().edit();
        // All entries go into one editor that is applied once, so the switches change together. A
        // switch missing from the list keeps its stored value.
        for (NotifyProfile entry : profile.Data.APPPushProfileList) {
            editor.putBoolean("pref_push_" + entry.type, entry.switchValue);
        }
        editor.apply();
    }

    boolean isPushOn(NotifyType type) {
        // A switch that was never stored reads as off.
        return prefs().getBoolean(pushKey(type), false);
    }

    void togglePush(NotifyType type) {
        // Reads the current value and writes its opposite. apply updates the in-memory values at
        // once and writes to disk later.
        prefs().edit().putBoolean(pushKey(type), !isPushOn(type)).apply();
    }

    public boolean isCustomerServiceOn() {
        return isPushOn(NotifyType.CustomerService);
    }

    public boolean isActivityOn() {
        return isPushOn(NotifyType.Activity);
    }

    public boolean isTraceListOn() {
        return isPushOn(NotifyType.TraceList);
    }

    public boolean isTradesOrderOn() {
        return isPushOn(NotifyType.TradesOrder);
    }

    public boolean isECouponOn() {
        return isPushOn(NotifyType.ECoupon);
    }

    public void togglePromotionEmail() {
        toggleEmail("pref_email_promotion");
    }

    public void togglePriceDropEmail() {
        toggleEmail("pref_email_price_drop");
    }

    public void toggleTradesOrderEmail() {
        toggleEmail("pref_email_trades_order");
    }

    void toggleSmsPromote() {
        toggleEmail("pref_sms_promote");
    }

    private void toggleEmail(String key) {
        // commit writes to disk before returning, unlike the apply used for the push switches.
        prefs().edit().putBoolean(key, !SettingPreferences.isEnabled(key, prefs())).commit();
    }

    /**
     * The e-mail settings last fetched, with the switches as they stand now; null before the first
     * fetch.
     */
    public EmailNotificationData getEmailNotificationData() {
        String json = prefs().getString("pref_email_notify_data", null);
        // Null when the e-mail settings were never stored.
        if (json == null) {
            return null;
        }
        EmailNotificationData data = JsonUtils.gson.fromJson(json, EmailNotificationData.class);
        // Each stored switch then overrides the fetched flag, so a switch flipped since the fetch
        // is reported as it is now. For example, promotion fetched on and then flipped off comes
        // back with the EDM flag false.
        data.setIsEnableEDM(SettingPreferences.isEnabled("pref_email_promotion", prefs()));
        data.setIsEnablePriceReduction(SettingPreferences.isEnabled("pref_email_price_drop", prefs()));
        data.setIsEnableTradesOrder(SettingPreferences.isEnabled("pref_email_trades_order", prefs()));
        data.setIsEnableEdmSMS(SettingPreferences.isEnabled("pref_sms_promote", prefs()));
        return data;
    }
}
