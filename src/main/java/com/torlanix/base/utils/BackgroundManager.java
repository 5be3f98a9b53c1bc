/*
 * init stores one drawable resource and registers lifecycle callbacks on the application, so each
 * activity created afterwards has its window background set to that resource; the other callbacks
 * do nothing.
 */
package com.torlanix.base.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Gives every activity of the app the default window background.
 */
public final class BackgroundManager {

    /**
     * Read again at each activity creation, so a repeated init changes the background of
     * activities created after it.
     */
    private static int backgroundRes;

    private BackgroundManager() {
    }

    /**
     * Call this before the first activity is created, because activities created earlier keep
     * their background.
     */
    public static void init(Application application, int drawableRes) {
        backgroundRes = drawableRes;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activity.getWindow().setBackgroundDrawableResource(backgroundRes);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
