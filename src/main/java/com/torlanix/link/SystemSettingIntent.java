/*
 * Builds, without starting it, an intent to the system page for this package's notification
 * settings; the caller starts it.
 */
package com.torlanix.link;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/**
 * The system's notification settings page of this app.
 */
public final class SystemSettingIntent {

    private SystemSettingIntent() {
    }

    public static Intent create(Context context) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        return intent;
    }
}
