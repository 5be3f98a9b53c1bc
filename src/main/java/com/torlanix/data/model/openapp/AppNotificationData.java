package com.torlanix.data.model.openapp;

/**
 * Whether the app may open: Status "online", or another status with the message to show.
 */
public class AppNotificationData {
    public String Status;
    public String OfflineMessage;
}
