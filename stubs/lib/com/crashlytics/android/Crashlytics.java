// Stand-in for Crashlytics (com.crashlytics.android.Crashlytics), a library no registry serves.
// Only the members this app calls. The kit is registered with the Fabric stand-in; the static calls
// reach the registered kit's core, which keeps and logs what it is given. Before Fabric.with they
// only write a warning, as the library does.
package com.crashlytics.android;

import android.util.Log;

import com.crashlytics.android.core.CrashlyticsCore;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
    private static final String TAG = "Crashlytics";

    public final CrashlyticsCore core;

    Crashlytics(CrashlyticsCore core) {
        this.core = core;
    }

    public static Crashlytics getInstance() {
        return Fabric.getKit(Crashlytics.class);
    }

    public static void setUserIdentifier(String identifier) {
        CrashlyticsCore core = registeredCore();
        if (core != null) {
            core.setUserIdentifier(identifier);
        }
    }

    public static void log(String message) {
        CrashlyticsCore core = registeredCore();
        if (core != null) {
            core.log(message);
        }
    }

    public static void logException(Throwable throwable) {
        CrashlyticsCore core = registeredCore();
        if (core != null) {
            core.logException(throwable);
        }
    }

    private static CrashlyticsCore registeredCore() {
        Crashlytics crashlytics = getInstance();
        if (crashlytics == null) {
            Log.w(TAG, "Crashlytics must be initialized with Fabric.with before use");
            return null;
        }
        return crashlytics.core;
    }

    public static class Builder {
        private boolean disabled;

        public Builder disabled(boolean disabled) {
            this.disabled = disabled;
            return this;
        }

        public Crashlytics build() {
            return new Crashlytics(new CrashlyticsCore(disabled));
        }
    }
}
