package com.torlanix.retrofit;

import android.util.Log;

/**
 * Collects API log lines in a buffer while enabled; the welcome page enables it for its start-up
 * requests.
 */
public class ApiLogger {

    private static final String TAG = "ApiLogger";

    private static final ApiLogger instance = new ApiLogger();

    public boolean enabled;

    public final StringBuilder buffer = new StringBuilder();

    public static ApiLogger getInstance() {
        return instance;
    }

    public synchronized void log(String message) {
        if (this.enabled) {
            this.buffer.append(message).append('\n');
            Log.d(TAG, message);
        }
    }
}
