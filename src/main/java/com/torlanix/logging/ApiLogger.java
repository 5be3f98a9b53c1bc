package com.torlanix.logging;

import android.util.Log;

import com.torlanix.base.hooks.api.ApiLogListener;

/**
 * Writes the API log lines to the Android log.
 */
public class ApiLogger implements ApiLogListener {
    private static final String TAG = "ApiLogger";

    @Override
    public void log(String message) {
        Log.d(TAG, message);
    }
}
