package com.torlanix;

import com.torlanix.base.config.AppConfig;

/**
 * Settings of the app's screens that follow from its build features.
 */
public final class AppSettings {

    /**
     * The product page invites non-members to join only when the app has the member module.
     */
    public boolean isProductMemberAlertEnabled() {
        return AppConfig.hasMemberModule();
    }

    /**
     * The main activity's class as Class.toString() gives it, with its "class " prefix.
     */
    public String getMainActivityClassName() {
        return AppContextHolder.module.getMainRouter().getAppFeatures().getMainClass().toString();
    }
}
