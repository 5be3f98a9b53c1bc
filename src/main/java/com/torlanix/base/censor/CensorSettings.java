package com.torlanix.base.censor;

import com.torlanix.base.storage.ApplicationHolder;
import com.torlanix.base.storage.prefs.SharedPrefsHelper;

/**
 * Read-only view of the adult-content censor state for screens.
 */
public final class CensorSettings {

    private CensorSettings() {
    }

    /**
     * Whether the censor gate is on for this app (set once at start).
     */
    public static boolean isEnabled() {
        AdultCensorManager manager = AdultCensorManager.getInstance();
        return manager != null && manager.isEnabled();
    }

    /**
     * Whether the gate applies now: enabled, matching version, not expired and not lifted by the
     * user's confirmation.
     */
    public static boolean isActive() {
        AdultCensorManager manager = AdultCensorManager.getInstance();
        return manager != null && manager.isCensorActive();
    }

    /**
     * Whether the user has confirmed the adult-content notice.
     */
    public static boolean isUserConfirmed() {
        return SharedPrefsHelper.getInstance(ApplicationHolder.getInstance().context).preferences
                .getBoolean("com.torlanix.adultcensor.userconfirmed", false);
    }
}
