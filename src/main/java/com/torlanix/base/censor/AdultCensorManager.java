/*
 * Decides whether an adult-content censor is active from a mode fixed at init plus cancelable,
 * expire-time and version values. Those three values come from static fields that updateCensorInfo
 * fills; until it runs, each falls back to ApplicationHolder's getter. updateCensorInfo also
 * writes them to shared preferences. init must run before getInstance returns anything but null.
 */
package com.torlanix.base.censor;

import com.torlanix.base.config.AppConfig;
import com.torlanix.base.storage.ApplicationHolder;
import com.torlanix.base.storage.prefs.SharedPrefsHelper;
import com.torlanix.data.model.censor.CensorInfo;

public class AdultCensorManager {
	
	private static final String tag = "c";

    private static AdultCensorManager instance;
    /**
     * Null until updateCensorInfo runs; while null, the matching ApplicationHolder getter supplies
     * the value, and the same holds for the two fields below.
     */
    private static Boolean cancelable = null;
    private static Integer expireTime = null;
    private static Integer versionCode = null;
    private int state;
    
    private AdultCensorManager(int state) {
        this.state = state;
    }
    
    /**
     * Only the first call sets state; later calls are ignored, so the mode cannot change
     * afterwards.
     */
    public static void init(int state) {
        if(instance == null) {
            instance = new AdultCensorManager(state);
        }
    }
    
    public final boolean isCensorActive() {
        // Enabled, version-matched and unexpired are all required. A confirmed user turns it off
        // only when cancelable: confirmed and cancelable gives false, while confirmed but not
        // cancelable still gives true.
        return isEnabled() && (!CensorSettings.isUserConfirmed() || !isCancelable()) && isVersionMatched() && isNotExpired();
    }
    
    public static boolean isCancelable() {
        return cancelable != null ? cancelable : ApplicationHolder.getInstance().isCensorCancelable();
    }

    public static AdultCensorManager getInstance() {
        return instance;
    }
    
    public final boolean isEnabled() {
        // Only state 1 enables; 0 and every other value disable.
        switch(state) {
        case 0:
            return false;
            
        case 1:
            return true;
            
        default:
            return false;
        }
    }
    
    private static boolean isNotExpired() {
        int expired = expireTime != null ? expireTime : ApplicationHolder.getInstance().getCensorExpireTime();

        new StringBuilder("currentTime: ").append((int) (System.currentTimeMillis() / 1000));
        new StringBuilder("expireTime: ").append(expired);

        // Compares whole epoch seconds cast to int, so an expiry equal to the current second
        // already counts as expired.
        return expired > (int) (System.currentTimeMillis() / 1000);
    }
    
    private static boolean isVersionMatched() {
        
        int currentVersion = versionCode != null ? versionCode : ApplicationHolder.getInstance().getCensorVersionCode();

        AppConfig.getInstance();
              
        // Requires an exact match with 63; any other version code turns the censor off.
        return currentVersion == 63;
    }

    public static void updateCensorInfo(CensorInfo info) {
        int versionCode = info.getVersionCode();
        int expireTime = info.getExpireTime();
        boolean cancelable = info.isCancelable();

        new StringBuilder("versionCode: ").append(versionCode);
        new StringBuilder("expireTime: ").append(expireTime);
        new StringBuilder("cancelable: ").append(cancelable);
        
        // refresh memory cache.
        AdultCensorManager.expireTime = expireTime;
        // From here on these static values take precedence over ApplicationHolder for the rest of
        // the process.
        AdultCensorManager.versionCode = versionCode;
        AdultCensorManager.cancelable = cancelable;
        
        // update storage cache.
        SharedPrefsHelper.getInstance(ApplicationHolder.getInstance().context).preferences.edit()
                .putInt("com.torlanix.adultcensor.expiretime", expireTime)
                    .commit();
        // Each key is committed separately, so the three stored values are not written as one
        // unit.
        SharedPrefsHelper.getInstance(ApplicationHolder.getInstance().context).preferences.edit()
                .putInt("com.torlanix.adultcensor.versioncode", versionCode)
                    .commit();
        SharedPrefsHelper.getInstance(ApplicationHolder.getInstance().context).preferences.edit()
                .putBoolean("com.torlanix.adultcensor.cancelable", cancelable)
                    .commit();
    }
}
