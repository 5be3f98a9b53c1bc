package com.torlanix.base.utils;

import android.util.Log;

/**
 * Logs a request that failed: an error the app reports, or a load that could not finish.
 */
public final class LogUtils {

    private static final String TAG = "LogUtils";

    private LogUtils() {
    }

    public static void logError(Throwable throwable) {
        Log.e(TAG, "error", throwable);
    }

    public static void logFailure(Throwable throwable) {
        Log.w(TAG, "load failed", throwable);
    }
}
