package com.torlanix.base.utils;

import android.content.Context;

import com.torlanix.base.config.AppConfig;

/**
 * Whether a feature of the shop is on for this app.
 */
public final class FeatureUtils {

    private FeatureUtils() {
    }

    public static boolean isRefereeEnabled(Context context) {
        return AppConfig.hasReferee();
    }
}
