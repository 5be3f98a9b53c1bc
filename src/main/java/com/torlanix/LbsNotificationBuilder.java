package com.torlanix;

import android.content.Context;

import androidx.core.app.NotificationCompat;

import com.torlanix.notification.NotificationHelper;

/**
 * The builder of a store notification, on the app's channel, closed when tapped.
 */
public class LbsNotificationBuilder {

    public final NotificationCompat.Builder notificationBuilder;

    public LbsNotificationBuilder(Context context) {
        notificationBuilder = new NotificationCompat.Builder(context, NotificationHelper.CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setAutoCancel(true);
    }
}
