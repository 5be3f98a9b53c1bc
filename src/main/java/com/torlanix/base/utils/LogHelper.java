/*
 * Writes debug messages and one fixed Play services error to logcat, both under a single tag.
 */
package com.torlanix.base.utils;

import android.util.Log;

public class LogHelper {

    private static final String TAG = "LogHelper";

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void logPlayServicesError() {
        Log.e(TAG, "Google Play services are not available");
    }
}
