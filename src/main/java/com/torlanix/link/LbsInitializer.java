package com.torlanix.link;

import android.content.Context;

import com.torlanix.notification.NotificationHelper;

/**
 * Readies the store notifications: their channel must exist before one can be shown.
 */
public class LbsInitializer {

    public static void init(Context context) {
        NotificationHelper.createNotificationChannel(context);
    }
}
