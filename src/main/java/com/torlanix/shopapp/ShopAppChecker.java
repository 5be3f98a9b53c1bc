/*
 * Reads shop flags from the app's private preferences file, opened through the context that
 * AppContextHolder holds.
 */
package com.torlanix.shopapp;

import android.content.Context;
import android.content.SharedPreferences;

import com.torlanix.AppContextHolder;

/**
 * The shop's contract settings as the start-up requests stored them.
 */
public class ShopAppChecker {

    public static SharedPreferences getPreferences() {
        return AppContextHolder.context.getSharedPreferences("com.torlanix.shopapp", Context.MODE_PRIVATE);
    }

    public static boolean isCrmEnabled() {
        // A key that was never stored reads as false.
        return getPreferences().getBoolean("com.torlanix.shopapp.iscrmenabled", false);
    }
}
