package com.torlanix.deeplink;

import android.app.Activity;

import com.torlanix.base.modules.CoreModule;
import com.torlanix.base.modules.ModuleAccessor;

/**
 * Reaches the app's core module from an activity, through the application's module accessor.
 */
public final class CoreModuleProvider {

    private CoreModuleProvider() {
    }

    /**
     * Null without an activity.
     */
    public static CoreModule get(Activity activity) {
        if (activity == null) {
            return null;
        }
        return ((ModuleAccessor) activity.getApplication()).getCoreModule();
    }
}
