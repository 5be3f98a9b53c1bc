package com.torlanix.notify;

import android.os.Bundle;

/**
 * One tab of the notification page: the fragment it shows with its arguments, its title, and
 * whether it has something new (a dot on the tab).
 */
class NotifyTabInfo {

    final String fragmentName;
    final Bundle bundle;
    final String title;
    final boolean hasNew;

    NotifyTabInfo(String fragmentName, Bundle bundle, String title, boolean hasNew) {
        this.fragmentName = fragmentName;
        this.bundle = bundle;
        this.title = title;
        this.hasNew = hasNew;
    }
}
