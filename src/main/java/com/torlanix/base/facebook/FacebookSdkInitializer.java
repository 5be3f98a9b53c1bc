package com.torlanix.base.facebook;

import android.app.Application;

/**
 * Starts the Facebook SDK for the application.
 */
public class FacebookSdkInitializer {

    /**
     * The Facebook SDK is not part of this build, so there is nothing to start; the app's Facebook
     * calls go through FacebookApiService.
     */
    public static void init(Application application) {
    }
}
