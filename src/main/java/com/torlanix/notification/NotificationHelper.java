/*
 * Registers the app's default-importance notification channel under CHANNEL_ID, named from a
 * string resource, on Android versions that have channels.
 */
package com.torlanix.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.torlanix.R;

/**
 * The app's notification channel, which Android 8 and later need before a notification shows.
 */
public class NotificationHelper {

    public static final String CHANNEL_ID = "torlanix-notification";

    public static void createNotificationChannel(Context context) {
        // Channels exist only from API 26 (O). On older versions nothing is created, and
        // notifications are posted without a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.notification_channel_name), NotificationManager.IMPORTANCE_DEFAULT);
            // Creating a channel with an id that already exists does not make a second one, so
            // this can be called each time the app starts.
            context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
    }
}
