package com.torlanix.base.utils;

import com.crashlytics.android.Crashlytics;

/**
 * Adds a line to the log sent with a crash report.
 */
public final class CrashReporter {

    private CrashReporter() {
    }

    public static void log(String url, String message) {
        Crashlytics.log(message + url);
    }
}
