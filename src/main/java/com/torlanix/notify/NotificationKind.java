package com.torlanix.notify;

/**
 * The tabs of the notification list, in tab order: shop messages, member messages, announcements.
 */
public enum NotificationKind {
    NormalMessage,
    MemberMessage,
    Announcement
}
