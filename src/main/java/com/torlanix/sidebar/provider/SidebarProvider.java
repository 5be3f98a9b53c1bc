package com.torlanix.sidebar.provider;

import android.content.Context;

/**
 * The side drawer as the login module is given it.
 */
public class SidebarProvider {

    private final Context context;

    public SidebarProvider(Context context) {
        this.context = context;
    }
}
