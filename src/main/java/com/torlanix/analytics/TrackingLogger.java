package com.torlanix.analytics;

import android.util.Log;

import com.torlanix.base.tracking.ga.GaLogger;

import java.util.Map;

/**
 * Writes each analytics hit to the Android log.
 */
public class TrackingLogger implements GaLogger {
    private static final String TAG = "TrackingLogger";

    @Override
    public void logHit(Map<String, String> hit) {
        Log.d(TAG, String.valueOf(hit));
    }
}
