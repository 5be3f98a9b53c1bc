package com.torlanix.base.navigation.target;

import android.content.Context;

/**
 * A screen to open: built by a navigator or a link resolver, launched later by the caller.
 */
public interface LinkTarget {

    void launch(Context context);
}
