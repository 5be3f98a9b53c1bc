// Stand-in for Crashlytics' core kit (com.crashlytics.android.core.CrashlyticsCore), a library no
// registry serves. It sends nothing: it keeps what it is given in memory (keys, user id, log lines,
// logged exceptions) and writes each to the Android log. A disabled core ignores every call.
package com.crashlytics.android.core;

import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CrashlyticsCore {
    private static final String TAG = "Crashlytics";

    private final boolean disabled;

    public final Map<String, String> keys = new LinkedHashMap<>();
    public final List<String> logLines = new ArrayList<>();
    public final List<Throwable> loggedExceptions = new ArrayList<>();
    public String userIdentifier;

    public CrashlyticsCore(boolean disabled) {
        this.disabled = disabled;
    }

    public synchronized void setInt(String key, int value) {
        setString(key, Integer.toString(value));
    }

    public synchronized void setString(String key, String value) {
        if (disabled) {
            return;
        }
        keys.put(key, value);
        Log.i(TAG, "key " + key + " = " + value);
    }

    public synchronized void setUserIdentifier(String identifier) {
        if (disabled) {
            return;
        }
        userIdentifier = identifier;
        Log.i(TAG, "user " + identifier);
    }

    public synchronized void log(String message) {
        if (disabled) {
            return;
        }
        logLines.add(message);
        Log.i(TAG, message);
    }

    public synchronized void logException(Throwable throwable) {
        if (disabled || throwable == null) {
            return;
        }
        loggedExceptions.add(throwable);
        Log.w(TAG, "non-fatal", throwable);
    }
}
