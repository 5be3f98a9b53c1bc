package com.torlanix.base.facebook;

import android.app.Activity;

/**
 * Holds the Facebook API service for the app and answers the deferred app-link look-up.
 */
public class FacebookServiceHolder {
    private static FacebookServiceHolder instance;

    private FacebookApiService service;

    /**
     * Starts a fresh holder; the service is set on it afterwards.
     */
    public static void init() {
        instance = new FacebookServiceHolder();
    }

    public static FacebookServiceHolder getInstance() {
        return instance;
    }

    public static void setService(FacebookApiService service) {
        instance.service = service;
    }

    public static FacebookApiService getService() {
        return instance.service;
    }

    /**
     * A deferred app link is known only to the Facebook SDK, which is not part of this build, so
     * the look-up ends at once with no link; the callback is still called, so a launch waiting
     * for it goes on.
     */
    public void fetchDeferredAppLink(Activity activity, FacebookCallback callback) {
        callback.onDeferredAppLink(null);
    }
}
